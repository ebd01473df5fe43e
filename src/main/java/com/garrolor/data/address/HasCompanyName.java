/*
 * Exposes a company name string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasCompanyName {
	String get_companyName();
}
