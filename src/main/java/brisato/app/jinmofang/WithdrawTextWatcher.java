/*
 * Checks the withdrawal amount in PoPNumberActivity's numberInput after each edit, against the
 * balance shown in cnyText. It caps the amount at the balance, trims it to two decimals, and sets
 * a hint based on the amount's range and the hour of day.
 */
package brisato.app.jinmofang;

import android.text.TextUtils;

import java.util.Date;

import brisato.app.widget.EditTextWithDel;

class WithdrawTextWatcher implements EditTextWithDel.CallBack {
    final PoPNumberActivity activity;

    WithdrawTextWatcher(PoPNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged() {
        // The balance is parsed from cnyText, so that text must hold a number whenever this runs.
        double balance = Double.parseDouble(this.activity.cnyText.getText().toString().trim());
        String amountText = this.activity.numberInput.getText().toString().trim();
        if (TextUtils.isEmpty(amountText) || ".".equals(amountText)) {
            this.activity.hintText.setText("提示：提现金额应大于10元");
        } else {
            double amount = Double.parseDouble(amountText);
            if (balance < amount) {
                this.activity.numberInput.setText(balance + "");
            }
            if (amountText.contains(".")) {
                int dotIndex = amountText.lastIndexOf(".");
                // Cuts off more than two digits after the dot. For example, "12.345" has length 6
                // and its dot at 2, so 6 - 2 = 4 > 3 and it becomes "12.34".
                if (amountText.length() - dotIndex > 3) {
                    this.activity.numberInput.setText(amountText.substring(0, dotIndex + 3));
                }
            }
            // The hints use the amount as typed, not the capped or trimmed text written back
            // above.
            if (amount <= 10.0d) {
                this.activity.hintText.setText("提示：提现金额应大于10元");
            } else if (amount < 50000.0d) {
                // Amounts above 10 and below 50000 get the same-day hint before 18:00 device time,
                // and the next-working-day hint after that.
                if (new Date().getHours() < 18) {
                    this.activity.hintText.setText("提示：预计今日内到账");
                } else {
                    this.activity.hintText.setText("提示：预计下一个工作日内到账");
                }
            } else if (amount <= 1000000.0d) {
                this.activity.hintText.setText("提示： 预计下一个工作日内到账");
            } else if (amount > 1000000.0d) {
                this.activity.hintText.setText("提示：单笔最大提现金额不超过100万");
            }
            this.activity.numberInput.setSelection(this.activity.numberInput.getText().toString().trim().length());
        }
    }

    @Override
    public void beforeTextChanged() {
    }

    @Override
    public void onTextChanged() {
    }
}
