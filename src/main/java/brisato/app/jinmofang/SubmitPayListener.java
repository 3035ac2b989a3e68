/*
 * Disables the submit button and shows a processing label so the payment is not sent twice. It
 * then copies the card number and typed code into the activity and runs a BankInfoTask against
 * BANK_INFO_URL. This listener never turns the button back on.
 */
package brisato.app.jinmofang;

import android.view.View;
import android.widget.TextView;

import brisato.app.config.ApiUrls;

class SubmitPayListener implements View.OnClickListener {
    final PayInsuranceActivity activity;
    final TextView codeView;

    SubmitPayListener(PayInsuranceActivity activity, TextView codeView) {
        this.activity = activity;
        this.codeView = codeView;
    }

    public void onClick(View view) {
        activity.submitButton.setEnabled(false);
        activity.payTextView.setText("正在处理中...");
        activity.cardCode = activity.cardNumberView.getText().toString();
        activity.verifyCode = codeView.getText().toString();
        activity.new BankInfoTask().execute(new String[]{ApiUrls.BANK_INFO_URL});
    }
}
