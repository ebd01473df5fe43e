/*
 * Callback contract with a single run method taking and returning nothing.
 */
package com.garrolor.data.address;

public interface Action {
	void run();
}
