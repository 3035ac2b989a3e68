/*
 * Runs when an experience-fund investment request returns. It broadcasts EXPERIENCE_INVEST_ACTION
 * to registered receivers, then shows a success alert that carries an intent for
 * ExperienceInvestmentListActivity.
 */
package brisato.app.jinmofang;

import android.content.Intent;

import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;

class ExperienceBuyCallback implements RequestHelper.RawCallback {
    final BuyFinanicialExperienceActivity activity;

    ExperienceBuyCallback(BuyFinanicialExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String rawData) {
        // rawData is never read; reaching this callback is enough to report success.
        Intent broadcast = new Intent(ApiUrls.EXPERIENCE_INVEST_ACTION);
        activity.sendBroadcast(broadcast);
        Intent listIntent = new Intent(activity, ExperienceInvestmentListActivity.class);
        CustomDialog.normalAlert("恭喜您", "体验金投资成功", "知道了", activity, true, listIntent);
    }
}
