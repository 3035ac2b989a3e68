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
        if (this.activity.countdownSeconds > 0) {
            this.activity.captchaEdit.setText(this.activity.countdownSeconds + "");
        } else {
            this.activity.captchaEdit.setText("重新获取");
        }
        this.activity.countdownSeconds--;
    }
}
