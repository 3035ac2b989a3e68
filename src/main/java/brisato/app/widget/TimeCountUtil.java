/*
 * Keeps the button and its text as they are at construction; onFinish restores that text, so text
 * set later is lost.
 */
package brisato.app.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Resend countdown on a button: while it runs the button is disabled and shows the seconds left
 * ("59秒后重发"); at the end its own text comes back and it is enabled again.
 */
public class TimeCountUtil extends CountDownTimer {
    private final TextView button;
    private final CharSequence text;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division floors, so 59800 ms left shows 59; the button is disabled again on
        // every tick.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
