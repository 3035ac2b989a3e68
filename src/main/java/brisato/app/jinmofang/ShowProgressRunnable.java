/*
 * Shows the loading dialog of the activity that owns a LoadProvincesTask; DismissProgressRunnable
 * hides it again.
 */
package brisato.app.jinmofang;

class ShowProgressRunnable implements Runnable {
    final SetInformationActivity.LoadProvincesTask host;

    ShowProgressRunnable(SetInformationActivity.LoadProvincesTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.loadingDialog.show();
    }
}
