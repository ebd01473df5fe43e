/*
 * Exposes a validate time kept as a plain string, not a date.
 */
package com.garrolor.data.address;

public interface HasValidateTime {
	String get_validateTime();
}
