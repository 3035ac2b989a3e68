package brisato.app.jinmofang;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity.UpdateCheckTask owner;

    UpdateConfirmListener(MainActivity.UpdateCheckTask ask) {
        owner = ask;
    }

    /**
     * Every click starts downloadTask on a new thread, so repeated clicks run it again.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        new Thread(owner.activity.downloadTask).start();
        owner.activity.updateShown = false;
    }
}
