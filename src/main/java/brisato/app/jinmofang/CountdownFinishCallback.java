/*
 * Runs when the countdown on BangdingMobileActivity's code button ends. It re-enables that view
 * and the voice-code button and restores the label given at construction, so a code can be
 * requested again.
 */
package brisato.app.jinmofang;

import brisato.libs.MyCountdownTextView;

class CountdownFinishCallback implements MyCountdownTextView.OnFinishListener {
    final BangdingMobileActivity activity;
    final MyCountdownTextView countdownView;
    final String originalText;

    CountdownFinishCallback(BangdingMobileActivity activity, MyCountdownTextView countdownView, String originalText) {
        this.activity = activity;
        this.countdownView = countdownView;
        this.originalText = originalText;
    }

    @Override
    public void onFinish() {
        countdownView.setEnabled(true);
        activity.voiceCodeButton.setEnabled(true);
        countdownView.setText(originalText);
    }
}
