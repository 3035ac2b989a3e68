/*
 * Click handler for the close control that closes the CheckInsuranceActivity it holds; it changes
 * no other state.
 */
package brisato.app.jinmofang;

import android.view.View;

class CheckInsuranceCloseListener implements View.OnClickListener {
    final CheckInsuranceActivity activity;

    CheckInsuranceCloseListener(CheckInsuranceActivity checkInsuranceActivity) {
        this.activity = checkInsuranceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
