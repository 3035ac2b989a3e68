package brisato.app.jinmofang;

import java.util.TimerTask;

/**
 * Each run shows the remaining seconds, or the retry label at zero or below, then decrements. The
 * counter keeps going below zero.
 */
class CountdownTask extends TimerTask {
    final RegisterActivity activity;

    CountdownTask(RegisterActivity registerActivity) {
        super();
        this.activity = registerActivity;
    }

    @Override
    public void run() {
        // The Timer calls this on its own thread, so the view and the counter change on the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.countdownSeconds > 0) {
                    activity.captchaEdit.setText(activity.countdownSeconds + "");
                } else {
                    activity.captchaEdit.setText("重新获取");
                }
                activity.countdownSeconds--;
            }
        });
    }
}
