/*
 * Exposes a good number string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasGoodNumber {
	String get_goodNumber();
}
