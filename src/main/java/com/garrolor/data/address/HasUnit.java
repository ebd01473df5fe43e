/*
 * Exposes a unit string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasUnit {
	String get_unit();
}
