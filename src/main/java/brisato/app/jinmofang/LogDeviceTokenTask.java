package brisato.app.jinmofang;

/**
 * Calls logDeviceToken on whatever thread runs it. UmengRegisterCallback posts it to the UI
 * thread.
 */
class LogDeviceTokenTask implements Runnable {
    final UmengRegisterCallback host;
    LogDeviceTokenTask(UmengRegisterCallback host) {
        this.host = host;
    }

    public void run() {
        host.activity.logDeviceToken();
    }
}
