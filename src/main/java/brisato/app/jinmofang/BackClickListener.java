/*
 * Closes SetInformationActivity when the attached view is clicked, returning to the previous
 * screen.
 */
package brisato.app.jinmofang;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SetInformationActivity activity;

    BackClickListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
