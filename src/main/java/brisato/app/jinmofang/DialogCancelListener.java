/*
 * Cancel listener for a dialog on SetInformationActivity; cancelling takes no action and leaves
 * the activity's selections as they were.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SetInformationActivity activity;

    DialogCancelListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
