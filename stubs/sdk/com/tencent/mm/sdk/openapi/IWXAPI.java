/*
 * Stand-in for the WeChat SDK: the API handle the app registers its app id with and sends
 * requests through.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * The SDK's IWXAPI has more methods, such as isWXAppInstalled and handleIntent.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
