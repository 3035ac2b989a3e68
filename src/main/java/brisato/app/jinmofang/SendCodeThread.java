/*
 * Requests a verification code for the activity's orderId off the UI thread. It signs the
 * parameters with StringUtils.hmacSha256, keyed by the session token, and adds the result as sign.
 * The reply goes to the handler as what 1 with the text, or as an empty what 0 when postData
 * returns null.
 */
package brisato.app.jinmofang;

import android.os.Message;

import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;

class SendCodeThread extends Thread {
    final SendCodeListener owner;

    SendCodeThread(SendCodeListener listener) {
        this.owner = listener;
    }

    public void run() {
        String postParams = "id=" + owner.activity.orderId;
        String sign = StringUtils.hmacSha256(postParams, owner.activity.session.getToken(owner.activity));

        String response = HttpUtils.postData(ApiUrls.SEND_CODE_URL, postParams + "&sign=" + sign);
        LogUtils.log("cccbankresponse 18" + postParams + "response" + response + "sign=" + sign);
        if (response != null) {
            Message message = this.owner.activity.handler.obtainMessage(1, response);
            this.owner.activity.handler.sendMessage(message);
        } else {
            this.owner.activity.handler.sendEmptyMessage(0);
        }
    }
}
