/*
 * Turns payment messages for the recharge screen into visible results. For code 1048579 it reads
 * bill_status from the JSON text in msg.obj and shows an alert with a matching title and text.
 * Code 1048581 starts the payment flow on the activity.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import brisato.app.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ImputNumberHandler extends Handler {
	private ImputNumberActivity subject;

	ImputNumberHandler(ImputNumberActivity subject) {
		this.subject = subject;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stays true for status 1 and 0 and becomes false for -2, -1 and any other code; it is
		// passed as the alert's last argument.
		boolean payFailure = true;
		switch (msg.what) {
		case 1048579:
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				int resultCode = jsonObject.getInt("bill_status");
				String title = "";
				String message = "";

				switch (resultCode) {
				case 1:
					title = "恭喜您";
					message = "支付成功";
					break;
				case -2:
					title = "出错啦";
					message = "支付未完成";
					payFailure = false;
					break;
				case -1:
					title = "出错啦";
					message = "支付失败";
					payFailure = false;
					break;
				case 0:
					title = "请等待";
					message = "处理中..." + "\n" + "1-3分钟后可去资产明细页面查看充值记录";
					break;
				// An unknown status shows an alert with an empty title and message.
				default:
					payFailure = false;
					title = "";
					break;
				}

				CustomDialog.normalAlert(title, message, "知道了", subject, payFailure);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1048581:
			subject.startHeepayPay();
			break;
		default:
			break;
		}
	}

}
