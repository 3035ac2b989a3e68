/*
 * Closes SurrenderInsuranceActivity when the attached view is clicked, returning to the previous
 * screen.
 */
package brisato.app.jinmofang;

import android.view.View;

class SurrenderCloseClickListener implements View.OnClickListener {
    final SurrenderInsuranceActivity activity;

    SurrenderCloseClickListener(SurrenderInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
