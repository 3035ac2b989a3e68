/*
 * Click handler that closes the BuyInsuranceActivity it was built with; it changes no other state.
 */
package brisato.app.jinmofang;

import android.view.View;

class BuyInsuranceBackListener implements View.OnClickListener {
    final BuyInsuranceActivity activity;

    BuyInsuranceBackListener(BuyInsuranceActivity buyInsuranceActivity) {
        this.activity = buyInsuranceActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
