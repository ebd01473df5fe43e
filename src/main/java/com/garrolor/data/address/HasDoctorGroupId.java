/*
 * Exposes a doctor group id, typed as a string through one getter.
 */
package com.garrolor.data.address;

public interface HasDoctorGroupId {
	String get_doctorGroupId();
}
