/*
 * Exposes a duty string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasDuty {
	String get_duty();
}
