/*
 * Exposes a boolean telling whether the integral is valid.
 */
package com.garrolor.data.address;

public interface HasIntegralValid {
	boolean is_integralValid();
}
