/*
 * Exposes an amount as a float through a single getter.
 */
package com.garrolor.data.address;

public interface HasAmount {
	float get_amount();
}
