/*
 * Opens the wheel-based area picker for SetInformationActivity. It passes the loaded province list
 * through a static field on MyApplication and starts the picker with request code 0.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.application.MyApplication;
import brisato.app.widget.CustomDialog;
import brisato.app.widget.wheel.activity.WheelWidgetActivity;

class AreaPickerClickListener implements View.OnClickListener {
    final SetInformationActivity activity;

    AreaPickerClickListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no provinces available the picker is not opened; an alert asks the user to try
        // again later.
        if (activity.provinces.size() == 0) {
            CustomDialog.normalAlert("错误", "请稍后重试", "知道了", activity, true);
        } else {
            final Intent intent = new Intent(activity, WheelWidgetActivity.class);
            // The static field must be set before the picker starts so the picker can read it.
            MyApplication.provinceList = activity.provinces;
            activity.startActivityForResult(intent, 0);
        }
    }
}
