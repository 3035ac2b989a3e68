/*
 * Worker for postJsonWithDialog when an activity is given. It posts the form body, then hands the
 * response and the already-shown dialog to the dispatch, so UiHandler dismisses the dialog before
 * calling back.
 */
package brisato.libs;

import android.app.ProgressDialog;

import brisato.app.callback.ResponseCallback;

final class PostJsonDialogThread extends Thread {
	final String		 script;
	final String		 postData;
	final ResponseCallback	   callback;
	final ProgressDialog	   dialog;

	PostJsonDialogThread(String script, String postData, ResponseCallback callback,
			ProgressDialog dialog) {
		this.script = script;
		this.postData = postData;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String result = HttpUtil.httpPostFormInternal(script, postData);
		HttpUtil.dispatchJsonWithDialogInternal(result, callback, dialog);
	}
}
