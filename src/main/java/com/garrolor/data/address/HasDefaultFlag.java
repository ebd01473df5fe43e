/*
 * Exposes a boolean flag telling whether the item is the default.
 */
package com.garrolor.data.address;

public interface HasDefaultFlag {
	boolean is_default();
}
