/*
 * Turns an int index into the string to be shown for it.
 */
package com.garrolor.data.address;

public interface IndexFormatter {
	String formatIndex(int index);
}
