/*
 * Closes the pay screen by finishing PayInsuranceActivity when the attached view is clicked.
 */
package brisato.app.jinmofang;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PayInsuranceActivity activity;
    CloseClickListener(PayInsuranceActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        activity.finish();
    }
}
