/*
 * Sends messages to Logcat under one fixed tag: debug at level D, log at level I.
 */
package brisato.libs;

import android.util.Log;

/**
 * Debug logging under one tag. A null message is logged as "null".
 */
public class LogUtils {

	private static final String TAG = "InfoLog";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
