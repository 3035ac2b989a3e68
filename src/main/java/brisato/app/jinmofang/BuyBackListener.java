/*
 * Click handler that closes the BuyActivity it holds, so the purchase screen ends without
 * submitting.
 */
package brisato.app.jinmofang;

import android.view.View;

class BuyBackListener implements View.OnClickListener {
    final BuyActivity activity;

    BuyBackListener(BuyActivity buyActivity) {
        this.activity = buyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
