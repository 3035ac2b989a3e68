/*
 * Stand-in for the Umeng push SDK: no push service is reached. enable() gives this install a
 * random registration id and hands it to the callback on the main looper.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

	private static PushAgent instance;

	private String registrationId;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable(final IUmengRegisterCallback callback) {
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
		}
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onRegistered(registrationId);
				}
			});
		}
	}

	/**
	 * This does nothing here; in the Umeng SDK it turns on debug logging.
	 */
	public void setDebugMode(boolean debugMode) {
	}

	/** The id given by enable(), or null before. */
	public String getRegistrationId() {
		return registrationId;
	}
}
