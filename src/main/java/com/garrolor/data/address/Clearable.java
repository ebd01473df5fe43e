package com.garrolor.data.address;

/**
 * Cancels the request in flight, if any.
 */
public interface Clearable {
	void cancelRequest();
}
