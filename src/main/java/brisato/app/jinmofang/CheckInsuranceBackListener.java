/*
 * Click handler for the back control that closes the CheckInsuranceActivity it holds; it changes
 * no other state.
 */
package brisato.app.jinmofang;

import android.view.View;

class CheckInsuranceBackListener implements View.OnClickListener {
    final CheckInsuranceActivity activity;

    CheckInsuranceBackListener(CheckInsuranceActivity checkInsuranceActivity) {
        this.activity = checkInsuranceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
