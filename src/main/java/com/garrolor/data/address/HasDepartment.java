/*
 * Exposes a department string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasDepartment {
	String get_department();
}
