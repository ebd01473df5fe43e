/*
 * Network exception with a fixed unavailable message, also shown as a toast.
 */
package com.garrolor.exception.network;

import com.garrolor.exception.network.base.AppNetworkException;

public class NetworkUnavailableException extends AppNetworkException {
	
	public NetworkUnavailableException() {
		super("网络不可用");
	}

}
