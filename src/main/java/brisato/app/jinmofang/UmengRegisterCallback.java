package brisato.app.jinmofang;

import com.umeng.message.IUmengRegisterCallback;

class UmengRegisterCallback implements IUmengRegisterCallback {
    final MainActivity activity;

    UmengRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId) {
        // Moves the work to the UI thread instead of the calling thread. registrationId is not
        // used.
        activity.runOnUiThread(new LogDeviceTokenTask(this));
    }
}
