/*
 * Stand-in for the xUtils HTTP library: the HTTP request (obfuscated name d.b.c_2), of which only
 * the method enum a is used.
 */
package com.lidroid.xutils.d.b;

public class c_2 {

	/** HTTP methods; the name is sent as the request method. */
	public enum a {
		POST
	}
}
