/*
 * Exposes a family id, typed as a string through one getter.
 */
package com.garrolor.data.address;

public interface HasFamilyId {
	String get_familyId();
}
