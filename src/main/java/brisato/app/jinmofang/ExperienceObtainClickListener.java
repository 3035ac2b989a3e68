/*
 * Popup menu entry that opens the list of obtained trial funds and then dismisses the popup it
 * sits in.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class ExperienceObtainClickListener implements View.OnClickListener {
    final FinancialExperienceActivity activity;
    final PopupWindow popupWindow;

    ExperienceObtainClickListener(FinancialExperienceActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The Intent is built from activity.activity and started from the activity. The popup is
        // dismissed only after the new screen is requested.
        Intent it = new Intent(activity.activity, ExperienceObtainListActivity.class);
        activity.startActivity(it);
        popupWindow.dismiss();
    }
}
