/*
 * Stand-in for the xUtils HTTP library: the HTTP request (HttpRequest), of which only the method
 * enum HttpMethod is used.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** HTTP methods; the name is sent as the request method. */
	public enum HttpMethod {
		/**
		 * Only POST is here; xUtils also has GET, PUT, DELETE and others.
		 */
		POST
	}
}
