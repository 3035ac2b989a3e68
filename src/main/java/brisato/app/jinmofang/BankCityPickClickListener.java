/*
 * Opens the wheel picker for the branch address once addrList holds entries. While the list is
 * still empty, it shows a retry alert instead.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.application.MyApplication;
import brisato.app.widget.CustomDialog;
import brisato.app.widget.wheel.activity.WheelWidgetActivity;

class BankCityPickClickListener implements View.OnClickListener {
    final FundBankCardActivity activity;

    BankCityPickClickListener(FundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.addrList.size() == 0) {
            CustomDialog.normalAlert("错误", "请稍后重试", "知道了", activity, true);
        } else {
            Intent it = new Intent(activity, WheelWidgetActivity.class);
            // The list is handed over through the static MyApplication.addressList, not through
            // the Intent, so it is set before the activity starts. Request code 0 is the code that
            // comes back in onActivityResult.
            MyApplication.addressList = activity.addrList;
            activity.startActivityForResult(it, 0);
        }
    }
}
