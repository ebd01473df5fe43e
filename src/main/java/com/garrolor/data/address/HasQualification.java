/*
 * Exposes a qualification string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasQualification {
	String get_qualification();
}
