/*
 * Exposes an order number string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasOrderNumber {
	String get_orderNumber();
}
