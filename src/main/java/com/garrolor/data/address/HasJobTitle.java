/*
 * Exposes a job title string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasJobTitle {
	String get_jobTitle();
}
