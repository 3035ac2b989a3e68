package brisato.app.jinmofang;

import android.view.View;

class PayInsuranceCloseListener implements View.OnClickListener {
    final PayInsuranceActivity activity;
    PayInsuranceCloseListener(PayInsuranceActivity activity) {
        this.activity = activity;
    }
    /**
     * Closes the payment screen and does nothing else.
     */
    public void onClick(View view) {
        activity.finish();
    }
}
