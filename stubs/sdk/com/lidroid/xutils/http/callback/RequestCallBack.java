/*
 * Stand-in for the xUtils HTTP library: the request callback (RequestCallBack). The library
 * calls one of the two methods on the main thread when the request ends.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * The RequestCallBack of xUtils also has onStart, onLoading and onCancelled; this stub has only
 * the two methods below.
 */
public abstract class RequestCallBack<T> {

	/** Called with the response when the server answered with a 2xx status. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** Called when the request failed; msg describes the failure. */
	public abstract void onFailure(HttpException error, String msg);
}
