/*
 * Stand-in for the xUtils HTTP library: its logger (LogUtils), writing to android.util.Log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "xUtils";

	/** Logs msg at debug level. */
	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
