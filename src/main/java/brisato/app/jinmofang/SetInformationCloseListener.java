/*
 * Closes the SetInformationActivity it was built with, by calling finish on it when its view is
 * clicked.
 */
package brisato.app.jinmofang;

import android.view.View;

class SetInformationCloseListener implements View.OnClickListener {
    final SetInformationActivity activity;

    SetInformationCloseListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
