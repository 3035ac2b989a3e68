/*
 * Splits one response map between two MapCallbacks. The finish callback runs first, then either
 * the success callback runs or an error alert is shown on the given activity. HttpUtil's
 * signed-post methods build it.
 */
package brisato.libs;

import android.app.Activity;

import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.app.widget.CustomDialog;

final class CallbackWithErrorDialog implements ResponseCallback {
	 final HttpUtil.MapCallback finishCallback;
	 CallbackWithErrorDialog(HttpUtil.MapCallback finishCallback,HttpUtil.MapCallback successCallback,Activity activity) {
		super();
		this.finishCallback = finishCallback;
		this.successCallback = successCallback;
		this.activity = activity;
	}

	final HttpUtil.MapCallback successCallback;
	 final Activity activity;
	@Override
	public void onResponse(Map result) {
		finishCallback.onResult(result);
		String errMessage;
		if (result != null) {
			// Only a status of exactly "0" counts as an error. A missing status also goes to the
			// success callback.
			if (!"0".equals(((String) result.get("status")))) {
				successCallback.onResult(result);
				return;
			} else {
				errMessage = (String) result.get("msg");
			}
		} else {
			// A null map means the request or its JSON parse failed, so a fixed connectivity
			// message is shown instead of a server message.
			errMessage = "请确认您已经联网";
		}
		CustomDialog.normalAlert("错误", errMessage, "知道了", activity);
	}
}
