/*
 * Handles the two-button gesture dialog on UcenterActivity. The positive button opens
 * GestureVerifyRevisePwdActivity with modify set to true, and the negative button opens
 * GestureVerifyRemoveActivity with modify set to false. Both pass the masked mobile number and the
 * stored gesture, and fall back to a fixed default when the prefs hold none.
 */
package brisato.app.jinmofang;

import android.content.Intent;

import brisato.app.widget.CustomDialog;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;

class GestureChoiceCallback implements CustomDialog.BothCallBack {
    final UcenterActivity activity;

    GestureChoiceCallback(UcenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
        final Intent intent = new Intent(activity, GestureVerifyRevisePwdActivity.class);
        intent.putExtra("modify", true);
        intent.putExtra("mobile", StringUtils.maskPhone(activity.accountHelper.getMobile(activity)));
        intent.putExtra("gesture", activity.prefs.getString("gesture", "1235789"));
        activity.startActivity(intent);
        LogUtils.debug("ccccverify");
    }

    @Override
    public void onNegativeButtonClick() {
        final Intent intent = new Intent(activity, GestureVerifyRemoveActivity.class);
        intent.putExtra("modify", false);
        intent.putExtra("mobile", StringUtils.maskPhone(activity.accountHelper.getMobile(activity)));
        intent.putExtra("gesture", activity.prefs.getString("gesture", "1235789"));
        activity.startActivity(intent);
        LogUtils.debug("ccccverify");
    }
}
