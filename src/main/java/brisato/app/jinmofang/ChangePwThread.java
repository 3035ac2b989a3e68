/*
 * Sends the password change request off the main thread. It URL-encodes the three password fields
 * as UTF-8 and builds a form body with the session's mobile and uid. It signs that body with
 * HMAC-SHA256, keyed by the session token, and posts it. The result goes to the activity's handler
 * as message 1 carrying the body, or as an empty message 0 when postData returns null.
 */
package brisato.app.jinmofang;

import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ChangePwThread extends Thread {
    final SetPwActivity activity;

    ChangePwThread(SetPwActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final String oldPw = URLEncoder.encode(activity.oldPwInput.getText().toString(), "utf-8");
            final String newPw = URLEncoder.encode(activity.newPwInput.getText().toString(), "utf-8");
            final String repeatPw = URLEncoder.encode(activity.repeatPwInput.getText().toString(), "utf-8");

            // The signature covers this exact string, so the field order and encoding must match
            // what is verified. The sign parameter is appended only after signing. Mobile and uid
            // are inserted without encoding.
            final String params = "username=" + activity.sessionHelper.getMobile(activity) +
                    "&newpw=" + newPw +
                    "&pw=" + oldPw +
                    "&repw=" + repeatPw +
                    "&uid=" + activity.sessionHelper.getUid(activity);

            final String token = activity.sessionHelper.getToken(activity);
            final String sign = StringUtils.hmacSha256(params, token);
            final String url = ApiUrls.CHANGE_PASSWORD;
            final String postBody = params + "&sign=" + sign;
            final String responseBody = HttpUtils.postData(url, postBody);

            if (responseBody != null) {
                LogUtils.debug("cccSetPwActivity  " + responseBody);
                activity.handler.sendMessage(activity.handler.obtainMessage(1, responseBody));
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
