/*
 * Click handler that closes the list screen it was built with whenever the attached view is
 * clicked.
 */
package brisato.app.jinmofang;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
    /**
     * Screen this listener finishes; fixed at construction.
     */
    final UInsuranceListActivity activity;

    ListBackClickListener(UInsuranceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
