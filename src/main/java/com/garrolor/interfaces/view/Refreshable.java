/*
 * Contract for anything that can reload itself through one refresh call.
 */
package com.garrolor.interfaces.view;

public interface Refreshable {
	void refresh();
}
