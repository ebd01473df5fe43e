/*
 * Exposes the actual pay price as a float through one getter.
 */
package com.garrolor.data.address;

public interface HasActualPayPrice {
	float get_actualPayPrice();
}
