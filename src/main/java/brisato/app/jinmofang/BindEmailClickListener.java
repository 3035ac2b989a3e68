/*
 * Opens BindEmailActivity from UcenterActivity with a category of "email" and the isBinded flag
 * set to true. BindEmailViewClickListener starts the same screen from the user-info task.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class BindEmailClickListener implements View.OnClickListener {
    final UcenterActivity activity;

    BindEmailClickListener(UcenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(activity, BindEmailActivity.class);
        intent.putExtra("category", "email");
        intent.putExtra("isBinded", true);
        activity.startActivity(intent);
    }
}
