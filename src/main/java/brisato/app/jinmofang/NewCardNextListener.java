/*
 * Opens FundBankCardActivity and finishes the current screen; both branches of the
 * isRealNameVerified check do the same, so the result does not depend on the flag.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class NewCardNextListener implements View.OnClickListener {
    final NewBankCardActivity activity;

    NewCardNextListener(NewBankCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.isRealNameVerified) {
            Intent intent = new Intent(activity, FundBankCardActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, FundBankCardActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
