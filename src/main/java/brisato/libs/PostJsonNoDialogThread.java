/*
 * Worker for postJsonWithDialog when the activity is null. It posts the form body and dispatches
 * the parsed map with no dialog to dismiss.
 */
package brisato.libs;

import brisato.app.callback.ResponseCallback;

final class PostJsonNoDialogThread extends Thread {
	final String		 script;
	final String		 postData;
	final ResponseCallback	   callback;

	PostJsonNoDialogThread(String script, String postData, ResponseCallback callback) {
		this.script = script;
		this.postData = postData;
		this.callback = callback;
	}

	@Override
	public void run() {
		String result = HttpUtil.httpPostFormInternal(script, postData);
		HttpUtil.dispatchJsonInternal(result, callback);
	}
}
