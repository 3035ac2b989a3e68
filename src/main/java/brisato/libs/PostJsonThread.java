/*
 * Worker for postJson. It posts the form body, logs the raw response under the tag InfoLog, and
 * dispatches the parsed map to the callback.
 */
package brisato.libs;

import android.util.Log;

import brisato.app.callback.ResponseCallback;

final class PostJsonThread extends Thread {
	final String		 script;
	final String		 postData;
	final ResponseCallback	   callback;

	PostJsonThread(String script, String postData, ResponseCallback callback) {
		this.script = script;
		this.postData = postData;
		this.callback = callback;
	}

	@Override
	public void run() {
		String result = HttpUtil.httpPostFormInternal(script, postData);
		Log.i("InfoLog", "返回数据：" + result);
		HttpUtil.dispatchJsonInternal(result, callback);
	}
}
