package com.garrolor.data.address;

import com.garrolor.request.RequestHandle;

/**
 * Takes the handle of the request in flight.
 */
public interface ItemSetter {
	void setRequest(RequestHandle request);
}
