/*
 * Stand-in for the Heepay payment SDK (billing). No payment service is reached and nothing is
 * paid: a started payment answers "not completed" (bill_status -2) unless a test has called
 * setPaidForTest(true), in which case it answers "paid" (bill_status 1).
 * Messages sent to the app's handler: 1048581 once the service is ready (after a(Handler)),
 * 1048579 with the result JSON {"bill_status":..,"agent_bill_id":..} (after a(Bundle, Handler, int)).
 * Paying needs the Heepay service app (package com.junnet.heepay) on the device; without it a
 * payment does not start, and the app falls back to the web cashier.
 */
package com.junnet.heepay.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

public class HeepayServiceHelper {

	private static final int MSG_PAY_RESULT = 1048579;
	private static final int MSG_SERVICE_READY = 1048581;
	private static final int BILL_PAID = 1;
	private static final int BILL_NOT_COMPLETED = -2;

	private static boolean paidForTest;

	private static final String SERVICE_PACKAGE = "com.junnet.heepay";

	private final Context context;

	public HeepayServiceHelper(Context context) {
		this.context = context;
	}

	/** Only a test calls this: later payments answer paid (true) or not completed (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Connects to the payment service and tells handler when it is ready. */
	public void a(Handler handler) {
		handler.sendEmptyMessage(MSG_SERVICE_READY);
	}

	/** A setting the app turns on before paying; the stand-in has no use for it. */
	public void a(boolean flag) {
	}

	/**
	 * Starts paying the bill in payInfo (tid = token id, bn = agent bill id, aid, hidden) and sends
	 * the result to handler. Returns false, sending nothing, when the token id or bill id is
	 * missing or the Heepay service app is not installed.
	 */
	public boolean a(Bundle payInfo, Handler handler, int requestCode) {
		String tokenId = payInfo.getString("tid");
		String billNo = payInfo.getString("bn");
		if (TextUtils.isEmpty(tokenId) || TextUtils.isEmpty(billNo)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		int status = paidForTest ? BILL_PAID : BILL_NOT_COMPLETED;
		String result = "{\"bill_status\":" + status + ",\"agent_bill_id\":"
				+ JSONObject.quote(billNo) + "}";
		handler.obtainMessage(MSG_PAY_RESULT, result).sendToTarget();
		return true;
	}
}
