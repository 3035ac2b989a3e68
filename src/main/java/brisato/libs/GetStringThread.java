/*
 * Runs a GET on a background thread and posts the raw body, null on failure, to
 * HttpUtil.callbackHandler, which calls the listener.
 */
package brisato.libs;

import android.os.Message;

import brisato.app.callback.StringListener;
import brisato.app.model.ListEntry;

final class GetStringThread extends Thread {
	final String	   url;
	final StringListener callback;
	 GetStringThread(String url, StringListener callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		String string = HttpUtil.httpGet(url);
		ListEntry holder = new ListEntry(callback, string);
		// StringCallbackHandler does not check the what code 123; only the ListEntry object
		// matters.
		Message message = HttpUtil.callbackHandler.obtainMessage(123, holder);
		HttpUtil.callbackHandler.sendMessage(message);
	}
}
