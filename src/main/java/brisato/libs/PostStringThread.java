/*
 * Worker for postString. It posts the form body and sends the raw response, null on failure,
 * together with the listener in a ListEntry to HttpUtil.callbackHandler, which calls the listener
 * on its looper thread.
 */
package brisato.libs;

import android.os.Message;

import brisato.app.callback.StringListener;
import brisato.app.model.ListEntry;

final class PostStringThread extends Thread {
	final String		       url;
	final String			   postData;
	final StringListener	   callback;
	PostStringThread(String url, String postData, StringListener callback) {
		this.url = url;
		this.postData = postData;
		this.callback = callback;
	}
	@Override
	public void run() {
		String string = HttpUtil.httpPostFormInternal(url, postData);
		ListEntry holder = new ListEntry(callback, string);
		Message message = HttpUtil.callbackHandler.obtainMessage(123, holder);
		HttpUtil.callbackHandler.sendMessage(message);
	}
}
