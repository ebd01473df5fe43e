/*
 * Contract for items whose checked flag can be both read and set.
 */
package com.garrolor.data.address;

public interface CheckableItem {
	boolean is_checked();
	void set_checked(boolean checked);
}
