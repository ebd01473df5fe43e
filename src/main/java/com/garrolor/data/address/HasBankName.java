/*
 * Exposes a bank name string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasBankName {
	String get_bankName();
}
