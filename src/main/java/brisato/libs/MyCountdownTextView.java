/*
 * Shows a seconds countdown as "before + seconds + 秒 + after". start() writes the first text and
 * runs CountdownTask on a new thread. That thread lowers the shared time field once a second and
 * sends message 0 to the handler after each step. stop() sets a flag the loop checks.
 */
package brisato.libs;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyCountdownTextView extends TextView {

    public Context context;

    public MyCountdownTextView (Context context) {
        super(context);
        this.context = context;
    }

    public MyCountdownTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyCountdownTextView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Built with this view; CountdownTask sends it message 0 after every decrement of time.
     */
    Handler handler = new CountdownHandler(this);
    /**
     * -1 until setTime is called. With time at 0 or below, start shows the text but no tick is
     * ever sent.
     */
    public int time = -1;
    boolean stopped;
    public boolean finished;

    public void setTime(int time) {
        this.time = time;
    }

    public String beforeMessage;

    public String afterMessage;

    /**
     * Clears beforeMessage, so with time 60 and after "后重发" start shows "60秒后重发".
     */
    public void setAffterMessage(String afterMessage) {
        this.beforeMessage = "";
        this.afterMessage = afterMessage;
    }

    public void setBeforeMessage(String beforeMessage) {
        this.beforeMessage = beforeMessage;
        this.afterMessage = "";
    }

    public void setMessages(String beforeMessage, String afterMessage){
        this.beforeMessage = beforeMessage;
        this.afterMessage = afterMessage;
    }

    /**
     * The thread decrements time in place, so a second start without setTime resumes from the
     * remaining seconds.
     */
    public void start() {
        stopped = false;
        finished = false;
        setText(beforeMessage + time + "秒" + afterMessage);
        new Thread(new CountdownTask()).start();
    }

    /**
     * The flag is read only at the top of the loop, so a tick already sleeping still decrements
     * time and sends its message.
     */
    public void stop() {
        stopped = true;
    }

    public interface OnFinishListener  {
        void onFinish();
    }

    public OnFinishListener onFinishListener;

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    // Counts down once per second and notifies the handler until time runs out or stop() is called
    class CountdownTask implements Runnable {
        @Override
        public void run() {
            while(time > 0 && !stopped) {
                SystemClock.sleep(1000);
                time --;
                handler.sendEmptyMessage(0);
            }
        }
    }

    public int getTime() {
        return time;
    }
}
