/*
 * Reacts on the UI thread to what 1 by toasting that the download finished and calling installApk;
 * other codes are ignored. A NameNotFoundException from installApk is printed and skipped.
 */
package brisato.app.jinmofang;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class InstallResultHandler extends Handler {
    final MainActivity activity;

    InstallResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    Toast.makeText(activity, "下载完成", Toast.LENGTH_SHORT).show();
                    activity.installApk();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
