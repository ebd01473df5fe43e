/*
 * Exposes a brand string through one getter for implementing beans.
 */
package com.garrolor.data.address;

public interface HasBrand {
	String get_brand();
}
