/*
 * Exposes a thumbnail image URL string through one getter method.
 */
package com.garrolor.data.address;

public interface HasThumbImageUrl {
	String get_thumbImageUrl();
}
