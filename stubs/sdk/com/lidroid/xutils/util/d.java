/*
 * Stand-in for the xUtils HTTP library: its logger (obfuscated name util.d), writing to
 * android.util.Log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class d {

	private static final String TAG = "xUtils";

	/** Logs msg at debug level. */
	public static void b(String msg) {
		Log.d(TAG, msg);
	}
}
