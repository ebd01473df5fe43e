/*
 * Exposes an account name as a string through one getter.
 */
package com.garrolor.data.address;

public interface HasAccountName {
	String get_accountName();
}
