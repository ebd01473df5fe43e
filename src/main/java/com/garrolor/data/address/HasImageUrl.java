/*
 * Exposes an image URL string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasImageUrl {
	String get_imageUrl();
}
