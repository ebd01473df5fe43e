/*
 * Exposes a manufacturer string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasManufacturer {
	String get_manufacturer();
}
