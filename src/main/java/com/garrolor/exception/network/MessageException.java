/*
 * Network exception with a caller-given message, also shown as a toast by its base.
 */
package com.garrolor.exception.network;

import com.garrolor.exception.network.base.AppNetworkException;

public class MessageException extends AppNetworkException {

	public MessageException(String message) {
		super(message);
	}

}
