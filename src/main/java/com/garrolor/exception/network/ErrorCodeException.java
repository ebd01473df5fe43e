/*
 * Network exception pairing a message with an int error code.
 */
package com.garrolor.exception.network;

import com.garrolor.exception.network.base.AppNetworkException;

public class ErrorCodeException extends AppNetworkException {
	
	/**
	 * Set once in the constructor and read back only through getCode.
	 */
	private final int code;

	public ErrorCodeException(int code, String message) {
		super(message);
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}

}
