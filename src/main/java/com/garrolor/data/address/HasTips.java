/*
 * Exposes a tips string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasTips {
	String get_tips();
}
