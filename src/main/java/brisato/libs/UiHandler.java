/*
 * Delivers parsed JSON responses on its looper thread. It dismisses the request's progress dialog
 * if there is one, then calls the callback with the map, which may be null.
 */
package brisato.libs;

import android.os.Handler;
import android.os.Message;

import brisato.app.model.RequestHolder;

final class UiHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		RequestHolder holder = (RequestHolder) msg.obj;
		if (holder.dialog != null) {
			holder.dialog.dismiss();
		}
		if (holder.callback != null) {
			holder.callback.onResponse(holder.params);
		}
	}
}
