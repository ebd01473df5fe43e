/*
 * Exposes the full account number string plus a separate get_last4AccountNumber string.
 */
package com.garrolor.data.address;

public interface HasAccountNumber {
	String get_accountNumber();
	String get_last4AccountNumber();
}
