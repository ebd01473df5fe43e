/*
 * Exposes a weight typed as a string rather than a number.
 */
package com.garrolor.data.address;

public interface HasWeight {
	String get_weight();
}
