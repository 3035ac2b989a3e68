/*
 * Validates the address form on SetInformationActivity and starts the activity's
 * SubmitInsuranceTask against the insurance submit endpoint only when every check passes. The
 * checks run in a fixed order and stop at the first failure, each showing its own short toast.
 */
package brisato.app.jinmofang;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import brisato.app.config.ApiUrls;
import brisato.libs.StringUtils;

class AddressSubmitClickListener implements View.OnClickListener {
    final SetInformationActivity activity;

    AddressSubmitClickListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The raw field text is stored on the activity before any check runs, so the stored
        // address keeps any surrounding spaces.
        activity.address = activity.locationText.getText().toString();
        if (activity.address == null || TextUtils.isEmpty(activity.address.trim())) {
            Toast.makeText(activity, "您的地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (activity.address.length() < 6) {
            Toast.makeText(activity, "您的地址长度小于6位", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isPostalCode(activity.mailcodeText.getText().toString().trim())) {
            Toast.makeText(activity, "您的邮编不正确", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isEmail(activity.emailText.getText().toString())) {
            Toast.makeText(activity, "您的邮箱不正确", Toast.LENGTH_SHORT).show();
        } else {
            activity.new SubmitInsuranceTask().execute(ApiUrls.SUBMIT_INSURANCE);
        }
    }
}
