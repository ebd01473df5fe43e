/*
 * Exposes gender both as an int code and as a display string.
 */
package com.garrolor.data.address;

public interface HasGender {
	int get_genderCode();
	String get_genderString();
}
