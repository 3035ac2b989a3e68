/*
 * Closes QRActivity by calling finish() when the view this is attached to is clicked.
 */
package brisato.app.jinmofang;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final QRActivity activity;

    FinishClickListener(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
