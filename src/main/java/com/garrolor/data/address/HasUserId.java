/*
 * Exposes a user id, typed as a string through one getter.
 */
package com.garrolor.data.address;

public interface HasUserId {
	String get_userId();
}
