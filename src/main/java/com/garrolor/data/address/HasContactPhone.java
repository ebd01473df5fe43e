/*
 * Exposes a contact phone string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasContactPhone {
	String get_contactPhone();
}
