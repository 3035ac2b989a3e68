/*
 * Starts sending a verification code. It refuses while another countdown view still has time left,
 * and checks that the mobile number is 11 characters long. It then disables the resend view,
 * starts a 60-second countdown and posts a signed request with uid, mobile and type sms or voice.
 * ResendCountdownListener restores the view when the countdown ends. SmsSentCallback shows a toast
 * when the server replies.
 */
package brisato.libs;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;

public class SmsCodeSender {
	public static void sendSmsCode(Activity activity, final MyCountdownTextView resend,
								   MyCountdownTextView other,
								   final String countdown, final EditText etMobile, boolean voice) {
		// -1 stands for "no other countdown", so the wait check below is skipped.
		int ret = -1;
		if (other != null) {
			ret = other.getTime();
		}


		// For example, if other.getTime() returns 42, the user sees "42秒后重试" and no request is
		// sent.
		if (ret > 0) {
			ToastUtils.showToast(activity, ret + "秒后重试");
		} else {
			String mobile = etMobile.getText().toString().trim();
			// Only the length is checked after trimming, so any 11-character text passes.
			if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
				CustomDialog.normalAlert("错误", "手机号错误", "知道了", activity);
			} else {
				// The countdown starts before the request is posted, and runs its full 60 seconds
				// whatever the request's outcome.
				resend.setEnabled(false);
				resend.setAffterMessage("后重新发送");
				resend.setTime(60);
				resend.setOnFinishListener(new ResendCountdownListener(resend, countdown));
				resend.start();

				String type = "sms";
				if (voice)
					type = "voice";
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", UserSession.getInstance().getUid(activity));
				params.put("mobile", etMobile.getText().toString().trim());
				params.put("type", type);
				
				HttpUtil.postSigned(activity, ApiUrls.SEND_VERIFY_CODE, params,
						new SmsSentCallback(activity));
			}
		}
	}

	/**
	 * Passes null for the other view, so ret stays -1 and the wait check never blocks.
	 */
	public static void sendSmsCodeSimple(Activity activity,
			MyCountdownTextView resend, String countdown, EditText etMobile,
			boolean voice) {
		sendSmsCode(activity, resend, null, countdown, etMobile, voice);

	}


}
