/*
 * Click handler that opens ImputNumberActivity on top of BuyInsuranceActivity. It passes no extras
 * and does not ask for a result back.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class BuyInsuranceInputListener implements View.OnClickListener {
    final BuyInsuranceActivity activity;

    BuyInsuranceInputListener(BuyInsuranceActivity buyInsuranceActivity) {
        this.activity = buyInsuranceActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ImputNumberActivity.class);
        activity.startActivity(intent);
    }
}
