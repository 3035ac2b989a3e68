/*
 * Stand-in for the xUtils HTTP library: the request callback (obfuscated name d.a.d). The
 * library calls one of the two methods on the main thread when the request ends.
 */
package com.lidroid.xutils.d.a;

public abstract class d<T> {

	/** Called with the response when the server answered with a 2xx status. */
	public abstract void a(com.lidroid.xutils.d.e<T> responseInfo);

	/** Called when the request failed; msg describes the failure. */
	public abstract void a(com.lidroid.xutils.c.c error, String msg);
}
