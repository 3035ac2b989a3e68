/*
 * A timer task that clears MainActivity's static exitArmed flag when the timer fires, so the armed
 * state does not last.
 */
package brisato.app.jinmofang;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final MainActivity activity;
    ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }
    public void run() {
        MainActivity.exitArmed = false;
    }
}
