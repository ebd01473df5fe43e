/*
 * Receives an int index pushed in by the caller through setIndex.
 */
package com.garrolor.data.address;

public interface IndexSetter {
	void setIndex(int index);
}
