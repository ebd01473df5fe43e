/*
 * Exposes a description string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasDescription {
	String get_description();
}
