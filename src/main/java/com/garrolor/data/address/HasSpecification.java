/*
 * Exposes a specification string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasSpecification {
	String get_specification();
}
