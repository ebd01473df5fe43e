package com.garrolor.exception.network.base;

import com.garrolor.app.MyApp;

/**
 * Subclasses show their message to the user; ResponseException subclasses do not.
 */
public abstract class AppNetworkException extends NetworkResponseException {

	/**
	 * Side effects run in the constructor: super logs first, then the toast shows, whether or not
	 * the exception is thrown.
	 */
	protected AppNetworkException(String message) {
		super(message);
		// shows the message to the user as well
		MyApp.showToast(message);
	}
}
