/*
 * Stand-in for the WeChat SDK: makes API handles. WeChat is not reached; a handle keeps the app id
 * it was registered with and every request sent through it, and the factory keeps the last handle
 * made, so a test can read what the app handed to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	private static Api lastCreated;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		Api api = new Api();
		lastCreated = api;
		return api;
	}

	/** The handle made last, or null. */
	public static Api getLastCreated() {
		return lastCreated;
	}

	public static class Api implements IWXAPI {
		private String registeredAppId;
		private final List<SendMessageToWX.Req> sentRequests = new ArrayList<SendMessageToWX.Req>();

		@Override
		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			// This always returns true; the SDK's sendReq returns false when the request cannot be
			// handed to WeChat, for example when WeChat is not installed.
			sentRequests.add(req);
			return true;
		}

		public String getRegisteredAppId() {
			return registeredAppId;
		}

		public List<SendMessageToWX.Req> getSentRequests() {
			return sentRequests;
		}
	}
}
