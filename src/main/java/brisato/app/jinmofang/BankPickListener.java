/*
 * Opens a list dialog over the activity's bankAdapter; tapping a row goes to
 * BankItemClickListener. The builder is stored on the activity and replaced on every click.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.view.View;

class BankPickListener implements View.OnClickListener {
    final PayInsuranceActivity activity;

    BankPickListener(PayInsuranceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        activity.dialogBuilder.setAdapter(activity.bankAdapter, new BankItemClickListener(this)).show();
    }
}
