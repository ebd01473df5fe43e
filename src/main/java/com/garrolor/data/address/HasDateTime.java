/*
 * Exposes a date-time value as a plain string, not a date type.
 */
package com.garrolor.data.address;

public interface HasDateTime {
	String get_dateTime();
}
