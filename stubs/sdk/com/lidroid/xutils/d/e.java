/*
 * Stand-in for the xUtils HTTP library: the response info (obfuscated name d.e) handed to a
 * request callback; field a holds the response body.
 */
package com.lidroid.xutils.d;

public class e<T> {

	public T a;

	public e(T result) {
		this.a = result;
	}
}
