/*
 * Exposes an original price as a float through one getter.
 */
package com.garrolor.data.address;

public interface HasOriginalPrice {
	float get_originalPrice();
}
