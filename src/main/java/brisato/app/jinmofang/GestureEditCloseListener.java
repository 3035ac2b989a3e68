/*
 * Close button for the gesture edit screen. A click finishes GestureEditActivity, and nothing here
 * is saved.
 */
package brisato.app.jinmofang;

import android.view.View;

class GestureEditCloseListener implements View.OnClickListener {
    final GestureEditActivity activity;

    GestureEditCloseListener(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
