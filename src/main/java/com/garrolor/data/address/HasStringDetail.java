/*
 * Exposes a detail text string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasStringDetail {
	String get_stringDetail();
}
