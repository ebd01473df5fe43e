/*
 * Exposes the maximum usable integral as an int through one getter.
 */
package com.garrolor.data.address;

public interface HasMaxUseIntegral {
	int get_maxUseIntegral();
}
