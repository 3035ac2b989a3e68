/*
 * Dialog button handler that runs the activity's downloadTask on a new thread, keeping the
 * download off the main thread. Every click starts another thread.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class StartDownloadClickListener implements DialogInterface.OnClickListener {
    final UcenterActivity.VersionCheckTask host;

    StartDownloadClickListener(UcenterActivity.VersionCheckTask host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(host.activity.downloadTask).start();
    }
}
