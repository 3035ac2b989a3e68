/*
 * Finishes MainActivity when its dialog button is clicked, so this choice on the update prompt
 * closes the screen.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final MainActivity.UpdateCheckTask owner;

    UpdateCancelListener(MainActivity.UpdateCheckTask check) {
        owner = check;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.finish();
    }
}
