/*
 * Exposes an id typed as a string; Coupon, UserInfo and BankAccount extend it.
 */
package com.garrolor.data.address;

public interface HasId {
	String get_id();
}
