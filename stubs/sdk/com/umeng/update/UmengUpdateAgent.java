/*
 * Stand-in for the Umeng update SDK: no update service is reached and no update is ever found.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/**
	 * The argument is ignored; in the SDK it limits update checks to Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/** Checks for an update; there is none. */
	public static void forceUpdate(Context context) {
	}
}
