/*
 * Opens PoPNumberActivity when the bound view is clicked, passing the host activity's totalAmount
 * as the "memberTotal" extra.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class AccountAmountClickListener implements View.OnClickListener {
    final AccountAmountActivity activity;

    AccountAmountClickListener(AccountAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, PoPNumberActivity.class);
        // totalAmount is read at click time, so the value sent is whatever the activity holds when
        // the user taps.
        i.putExtra("memberTotal", activity.totalAmount);
        activity.startActivity(i);
    }
}
