package brisato.libs;

import android.app.Activity;
import android.widget.Toast;

/**
 * Posted by ToastUtils from other threads; the 0 passed here is Toast.LENGTH_SHORT, so both paths
 * show the same duration.
 */
final class ToastRunnable implements Runnable {
    final Activity activity;
    final String text;

    ToastRunnable(Activity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.text, 0).show();
    }
}
