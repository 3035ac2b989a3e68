/*
 * Posts the registration form from RegisterActivity's fields to the register URL on a background
 * thread. It reports to the activity's handler with what 3 and the reply text, or with an empty
 * what 0 when postData returns null.
 */
package brisato.app.jinmofang;

import android.os.Message;

import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtils;

class RegisterThread extends Thread {
    final RegisterActivity activity;
    final String inviteCode;

    RegisterThread(RegisterActivity registerActivity, String inviteCode) {
        super();
        this.activity = registerActivity;
        this.inviteCode = inviteCode;
    }

    @Override
    public void run() {
        // Both passwords and the invite code are URL-encoded; the mobile number and captcha are
        // sent as typed.
        String response = HttpUtils.postData(ApiUrls.REGISTER_URL, ("username=" + this.activity.mobileEdit.getText().toString() + "&pw=" + HttpUtils.urlEncode(this.activity.pwEdit.getText().toString()) + "&repw=" + HttpUtils.urlEncode(this.activity.pwRepeatEdit.getText().toString()) + "&validate=" + this.activity.captchaEdit.getText().toString() + "&yxinvitecode=" + HttpUtils.urlEncode(this.inviteCode)));
        if (response != null) {
            Message message = this.activity.handler.obtainMessage(3, response);
            this.activity.handler.sendMessage(message);
            return;
        }
        this.activity.handler.sendEmptyMessage(0);
    }
}
