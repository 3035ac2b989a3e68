/*
 * Finishes PayPwActivity when the attached view is clicked.
 */
package brisato.app.jinmofang;

import android.view.View;

class PayPwCloseListener implements View.OnClickListener {
    final PayPwActivity activity;

    PayPwCloseListener(PayPwActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
