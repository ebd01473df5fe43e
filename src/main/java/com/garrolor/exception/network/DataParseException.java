/*
 * Response exception with a fixed parse-error message, logged by its base.
 */
package com.garrolor.exception.network;

import com.garrolor.exception.network.base.ResponseException;

public class DataParseException extends ResponseException {
	
	public DataParseException() {
		super("数据解析错误");
	}

}
