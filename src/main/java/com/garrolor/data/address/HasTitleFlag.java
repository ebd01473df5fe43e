/*
 * Exposes a boolean telling whether the item is a title entry.
 */
package com.garrolor.data.address;

public interface HasTitleFlag {
	boolean is_title();
}
