/*
 * Worker thread that posts the reset-password form (mobile, captcha, new password) to
 * FORGET_PW_URL. It reports to activity.handler: message 3 carries the reply, and empty message 0
 * is sent when postData returns null.
 */
package brisato.app.jinmofang;

import android.os.Message;

import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;

class ForgetPwRequestThread extends Thread {
    final ForgetPwActivity activity;

    ForgetPwRequestThread(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The password is URL-encoded, so characters such as & or = in it stay inside its own form
        // field.
        final String postBody = "username=" + activity.mobileInput.getText().toString()
                + "&" + "validate=" + activity.captchaInput.getText().toString()
                + "&" + "pw=" + HttpUtils.urlEncode(activity.pwInput.getText().toString());
        String result = HttpUtils.postData(ApiUrls.FORGET_PW_URL, postBody);
        if (result != null) {
            LogUtils.debug("cccc" + "ForgetPw " + result);
            Message msg = activity.handler.obtainMessage(3, result);
            activity.handler.sendMessage(msg);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
