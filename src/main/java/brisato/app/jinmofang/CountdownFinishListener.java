/*
 * When the countdown on ResetPaypwActivity ends, this re-enables the get-code button and restores
 * its label, so a new code can be requested.
 */
package brisato.app.jinmofang;

import brisato.libs.MyCountdownTextView;

class CountdownFinishListener implements MyCountdownTextView.OnFinishListener {
    final ResetPaypwActivity activity;

    CountdownFinishListener(ResetPaypwActivity resetPaypwActivity) {
        this.activity = resetPaypwActivity;
    }

    @Override
    public void onFinish() {
        this.activity.getCodeButton.setEnabled(true);
        this.activity.getCodeButton.setText("获取验证码");
    }
}
