package brisato.libs;

import android.app.Activity;
import android.widget.Toast;

/**
 * Posted by ToastUtils from other threads; both paths show the toast for the same short duration.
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
        Toast.makeText(this.activity, this.text, Toast.LENGTH_SHORT).show();
    }
}
