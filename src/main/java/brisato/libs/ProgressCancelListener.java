/*
 * Dialog cancel listener whose onCancel does nothing.
 */
package brisato.libs;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    ProgressCancelListener() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
