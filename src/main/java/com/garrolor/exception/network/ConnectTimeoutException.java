/*
 * Network exception with a fixed timeout message; its base also shows a toast.
 */
package com.garrolor.exception.network;

import com.garrolor.exception.network.base.AppNetworkException;

public class ConnectTimeoutException extends AppNetworkException {

	public  ConnectTimeoutException() {
		super("连接超时");
	}

}
