/*
 * Exposes a start time kept as a plain string, not a date.
 */
package com.garrolor.data.address;

public interface HasStartTime {
	String get_startTime();
}
