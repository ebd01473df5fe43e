/*
 * Exposes a price as a float through a single getter method.
 */
package com.garrolor.data.address;

public interface HasPrice {
	float get_price();
}
