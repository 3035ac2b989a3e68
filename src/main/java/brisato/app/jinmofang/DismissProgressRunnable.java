/*
 * Hides the loading dialog of the activity that owns a LoadProvincesTask; ShowProgressRunnable is
 * its counterpart that shows it.
 */
package brisato.app.jinmofang;

class DismissProgressRunnable implements Runnable {
    final SetInformationActivity.LoadProvincesTask host;

    DismissProgressRunnable(SetInformationActivity.LoadProvincesTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.loadingDialog.dismiss();
    }
}
