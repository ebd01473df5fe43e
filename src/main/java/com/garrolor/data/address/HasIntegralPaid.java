/*
 * Exposes the paid integral as an int through one getter.
 */
package com.garrolor.data.address;

public interface HasIntegralPaid {
	int get_integralPaid();
}
