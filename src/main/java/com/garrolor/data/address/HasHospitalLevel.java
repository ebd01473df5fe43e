/*
 * Exposes a hospital level as an int code through one getter.
 */
package com.garrolor.data.address;

public interface HasHospitalLevel {
	int get_hospitalLevel();
}
