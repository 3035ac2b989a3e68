/*
 * Opens GestureEditActivity from the gesture settings screen. GestureSetActivity is not finished,
 * so it stays on the back stack.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class GestureSetEditClickListener implements View.OnClickListener {

    final GestureSetActivity activity;

    GestureSetEditClickListener(GestureSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GestureEditActivity.class));
    }
}
