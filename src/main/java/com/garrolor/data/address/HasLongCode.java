/*
 * Exposes two code strings, through get_longCode and get_raLongCode respectively.
 */
package com.garrolor.data.address;

public interface HasLongCode {
	String get_longCode();
	String get_raLongCode();
}
