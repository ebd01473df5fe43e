/*
 * Runtime exception thrown where a call path must not be reached.
 */
package com.garrolor.exception;

import android.text.TextUtils;

public class ShouldNotInvokeException extends RuntimeException {
	
	public ShouldNotInvokeException() {
		this("");
	}
	
	public ShouldNotInvokeException(String message) {
		// A null or empty message gives the bare prefix; otherwise it follows a colon.
		super("should not invoke here" + (TextUtils.isEmpty(message) ? "" : (": " + message)));
	}

}
