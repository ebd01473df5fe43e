/*
 * Exposes an order id, typed as an int rather than a string.
 */
package com.garrolor.data.address;

public interface HasOrderId {
	int get_orderId();
}
