/*
 * Reloads the captcha image for the mobile number currently typed; the millisecond timestamp
 * parameter makes each URL different, so a cached image is not shown again.
 */
package brisato.app.jinmofang;

import android.view.View;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;

import brisato.app.config.ApiUrls;

class CaptchaRefreshListener implements View.OnClickListener {
    final LoginActivity activity;

    CaptchaRefreshListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        BitmapUtils bitmapUtils = new BitmapUtils(activity);
        bitmapUtils.display(activity.captchaImage, ApiUrls.CAPTCHA_URL + activity.mobileInput.getText().toString() + "?a=" + new Date().getTime());
    }
}
