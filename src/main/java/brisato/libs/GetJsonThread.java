/*
 * Runs a GET on its own thread and passes the body, or null on failure, to HttpUtil's JSON
 * dispatch.
 */
package brisato.libs;

import brisato.app.callback.ResponseCallback;

final class GetJsonThread extends Thread {
	final String	       url;
	final ResponseCallback callback;

	GetJsonThread(String url, ResponseCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		String json = HttpUtil.httpGet(url);
		HttpUtil.dispatchJsonInternal(json, callback);
	}
}
