/*
 * Exposes order status both as an int flag and a display string.
 */
package com.garrolor.data.address;

public interface HasOrderStatus {
	int get_orderStatusFlag();
	String get_orderStatusString();
}
