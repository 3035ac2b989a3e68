/*
 * Popup menu entry that opens the trial investment list and then closes the popup it belongs to.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class ExperienceInvestmentClickListener implements View.OnClickListener {
    final FinancialExperienceActivity activity;
    final PopupWindow popupWindow;

    ExperienceInvestmentClickListener(FinancialExperienceActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The Intent's context comes from activity.activity, while startActivity is called on the
        // activity itself. Dismissing the popup afterwards means it is gone when the user comes
        // back.
        Intent it = new Intent(activity.activity, ExperienceInvestmentListActivity.class);
        activity.startActivity(it);
        popupWindow.dismiss();
    }
}
