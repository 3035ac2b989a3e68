/*
 * Stand-in for the xUtils HTTP library: the HTTP exception (HttpException) passed to a failed
 * request's callback.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	/**
	 * Unlike the xUtils HttpException, no exception code is kept; the HTTP status appears only in
	 * the message.
	 */
	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
