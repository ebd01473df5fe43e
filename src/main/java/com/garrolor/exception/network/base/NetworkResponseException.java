/*
 * IOException root for network errors whose constructor logs each message, so every subclass
 * instance is logged when created.
 */
package com.garrolor.exception.network.base;

import com.garrolor.util2.ViewUtils;

import java.io.IOException;

public abstract class NetworkResponseException extends IOException {

	protected NetworkResponseException(String message) {
		super(message);
		ViewUtils.log("Network response exception: " + message);
	}
}
