/*
 * Exposes a name string; several coupon, user and wallet interfaces extend it.
 */
package com.garrolor.data.address;

public interface HasName {
	String get_name();
}
