/*
 * Click handler that copies BuyInsuranceActivity's cnyBalance text into its amount field, filling
 * it with the stored balance in one tap.
 */
package brisato.app.jinmofang;

import android.view.View;

class BuyInsuranceFillListener implements View.OnClickListener {
    final BuyInsuranceActivity activity;

    BuyInsuranceFillListener(BuyInsuranceActivity buyInsuranceActivity) {
        this.activity = buyInsuranceActivity;
    }

    @Override
    public void onClick(View view) {
        activity.amountText.setText(activity.cnyBalance);
    }
}
