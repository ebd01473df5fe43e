/*
 * Abstract layer that only passes the message up, adding no toast.
 */
package com.garrolor.exception.network.base;

public abstract class ResponseException extends NetworkResponseException {

	protected ResponseException(String message) {
		super(message);
	}
}
