/*
 * Stand-in for the xUtils HTTP library: the HTTP exception (obfuscated name c.c) passed to a
 * failed request's callback.
 */
package com.lidroid.xutils.c;

public class c extends Exception {

	public c(String msg, Throwable cause) {
		super(msg, cause);
	}
}
