/*
 * When the countdown ends, re-enables the resend view and restores its label to the text given at
 * construction, so it can be tapped again.
 */
package brisato.libs;

final class ResendCountdownListener implements MyCountdownTextView.OnFinishListener {

    final MyCountdownTextView resend;
    final String countdown;

    ResendCountdownListener(MyCountdownTextView resend, String countdown) {
        this.resend = resend;
        this.countdown = countdown;
    }

    @Override
    public void onFinish() {
        this.resend.setEnabled(true);
        this.resend.setText(this.countdown);
    }
}
