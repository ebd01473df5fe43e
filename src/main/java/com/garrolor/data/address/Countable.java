/*
 * Contract for objects holding an int count that callers read and overwrite.
 */
package com.garrolor.data.address;

public interface Countable {
	int get_count();
	void set_count(int count);
}
