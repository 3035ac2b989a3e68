/*
 * Delivers raw string responses. It unpacks the ListEntry, calls its listener with the body, and
 * skips entries with a null listener.
 */
package brisato.libs;

import android.os.Handler;
import android.os.Message;

import brisato.app.model.ListEntry;

	final class StringCallbackHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ListEntry holder = (ListEntry) msg.obj;
			if (holder.payload != null) {
				holder.payload.onReceive(holder.key);
			}
		}
	}
