/*
 * Exposes a resident id, typed as a string through one getter.
 */
package com.garrolor.data.address;

public interface HasResidentId {
	String get_residentId();
}
