/*
 * Exposes contact name, mobile phone and address strings together as one contract.
 */
package com.garrolor.data.address;

public interface HasContactInfo {

	String get_contactName();
	String get_contactMobilePhone();
	String get_contactAddress();
}
