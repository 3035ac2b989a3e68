/*
 * Stand-in for the xUtils HTTP library: the response info (ResponseInfo) handed to a request
 * callback; field result holds the response body.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/**
	 * Only the body is kept; the ResponseInfo of xUtils also carries the status code and headers.
	 */
	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
