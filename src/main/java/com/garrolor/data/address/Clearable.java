package com.garrolor.data.address;

/**
 * A single reset hook; what gets cleared is up to implementers.
 */
public interface Clearable {
	void clear();
}
