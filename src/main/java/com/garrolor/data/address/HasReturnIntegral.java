/*
 * Exposes a return integral as an int through one getter.
 */
package com.garrolor.data.address;

public interface HasReturnIntegral {
	int get_returnIntegral();
}
