/*
 * Stand-in for the WeChat SDK: the "send a message to WeChat" request. scene 0 shares to a chat,
 * 1 to the moments timeline.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	/**
	 * Unlike the SDK's Req, this one extends no BaseReq and has no scene constants.
	 */
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
