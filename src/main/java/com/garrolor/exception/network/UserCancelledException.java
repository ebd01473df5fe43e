/*
 * Response exception with a fixed cancel message; its chain logs it without a toast.
 */
package com.garrolor.exception.network;

import com.garrolor.exception.network.base.ResponseException;

public class UserCancelledException extends ResponseException {
	
	public UserCancelledException() {
		super("用户取消");
	}

}
