/*
 * Exposes an id card string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasIdCard {
	String get_idCard();
}
