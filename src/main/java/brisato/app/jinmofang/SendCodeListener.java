/*
 * On each click, starts a 60-second countdown on the code button with one-second ticks. It also
 * starts a SendCodeThread that asks the server for the code. Repeated clicks start both again.
 */
package brisato.app.jinmofang;

import android.view.View;
import android.widget.TextView;

import brisato.app.widget.TimeCountUtil;

class SendCodeListener implements View.OnClickListener {
    final PayInsuranceActivity activity;
    final TextView codeButton;

    SendCodeListener(PayInsuranceActivity activity, TextView codeButton) {
        this.activity = activity;
        this.codeButton = codeButton;
    }

    public void onClick(View view) {
        TimeCountUtil timer = new TimeCountUtil(this.activity, 60000L, 1000L, this.codeButton);
        timer.start();

        SendCodeThread thread = new SendCodeThread(this);
        thread.start();
    }
}
