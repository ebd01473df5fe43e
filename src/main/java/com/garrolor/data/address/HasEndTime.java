/*
 * Exposes an end time kept as a plain string, not a date.
 */
package com.garrolor.data.address;

public interface HasEndTime {
	String get_endTime();
}
