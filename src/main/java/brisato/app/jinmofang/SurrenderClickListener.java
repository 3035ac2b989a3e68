/*
 * Sends a surrender request for the activity's orderId. It builds the uid and id parameters, signs
 * them with HMAC-SHA256 keyed by the session token, appends the signature and posts the body with
 * HttpUtil.postJson. SurrenderResultCallback receives the parsed reply.
 */
package brisato.app.jinmofang;

import android.view.View;

import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtil;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

class SurrenderClickListener implements View.OnClickListener {
    final SurrenderInsuranceActivity activity;

    SurrenderClickListener(SurrenderInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String params = "uid=" + UserSession.getInstance().getUid(activity) + "&id=" + activity.orderId;
        // The signature covers only uid and id in this order; sign is added after signing.
        final String sign = StringUtils.hmacSha256(params, UserSession.getInstance().getToken(activity));
        final String body = params + "&sign=" + sign;

        HttpUtil.postJson(ApiUrls.SURRENDER_INSURANCE, body, new SurrenderResultCallback(this));
    }
}
