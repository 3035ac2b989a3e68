/*
 * Handles the login reply. It dismisses the progress dialog and reports a null response as a
 * network error. Any status other than "0" stores uid, name, mobile, email, token and hfb_id in
 * the user session, sends CART_BROADCAST locally and closes the screen. A "0" status shows the
 * server's message and, when data carries error_time, shows or hides the captcha row and reloads
 * its image.
 */
package brisato.app.jinmofang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.callback.ResponseCallback;
import brisato.app.widget.CustomDialog;

class LoginResponseCallback implements ResponseCallback {
    final LoginActivity activity;
    final ProgressDialog dialog;

    LoginResponseCallback(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Map response) {
        Log.i("InfoLog", "response:" + (response != null ? response.get("status") : null));

        // The dialog is only dismissed while the activity is alive, because dismissing after its
        // window is gone can throw.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }

        if (response == null) {
            CustomDialog.normalAlert("网络错误", "请检查网络后重试", "知道了", activity);
            return;
        }

        if (!"0".equals(response.get("status").toString())) {
            Map<String, Object> data = (Map<String, Object>) response.get("data");

            activity.userSession.setUid(activity, data.get("uid").toString());
            activity.userSession.setName(activity, data.get("name").toString());
            activity.userSession.setMobile(activity, data.get("mobile").toString());
            activity.userSession.setEmail(activity, data.get("email").toString());
            activity.userSession.setToken(activity, data.get("token").toString());
            activity.userSession.setHfbid(activity, LoginActivity.trimTrailingZeros(data.get("hfb_id").toString()));

            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            activity.finish();
        } else {
            CustomDialog.normalAlert("登录失败", response.get("msg").toString(), "知道了", activity);

            String errorMsg = response.get("msg").toString();
            // This exact lockout message ends handling before the captcha logic, so the captcha
            // row keeps its current state.
            if ("您错误次数已超过6次，请与2小时后重新操作！".equals(errorMsg)) {
                return;
            }

            if ((response.get("data") instanceof Map)) {
                Map<String, Object> data = (Map<String, Object>) response.get("data");
                if ((data.containsKey("error_time"))) {
                    // The cast requires error_time to be a Double; a value of 3.0 or more shows
                    // the captcha row, while 2.0 hides it.
                    if (((Double) data.get("error_time")).doubleValue() >= 3.0D) {
                        activity.captchaItem.setVisibility(View.VISIBLE);
                    } else {
                        activity.captchaItem.setVisibility(View.GONE);
                    }
                    BitmapUtils bitmapUtils = new BitmapUtils(activity);
                    bitmapUtils.display(activity.captchaImage, ApiUrls.CAPTCHA_URL + activity.mobileInput.getText().toString() + "?a=" + new Date().getTime());
                }
            }
        }
    }
}
