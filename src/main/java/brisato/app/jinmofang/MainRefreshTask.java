/*
 * Runs on the UI thread through UmengRegisterCallback and only calls the activity's
 * logDeviceToken.
 */
package brisato.app.jinmofang;

class MainRefreshTask implements Runnable {
    final UmengRegisterCallback host;
    MainRefreshTask(UmengRegisterCallback host) {
        this.host = host;
    }

    public void run() {
        host.activity.logDeviceToken();
    }
}
