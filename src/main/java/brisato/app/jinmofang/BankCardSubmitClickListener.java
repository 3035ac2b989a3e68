/*
 * Checks the bank card form before submitting it. A bank must be chosen, and the card number and
 * branch address fields must not be blank. The first check that fails shows an error alert and
 * returns. Only when all three pass is a new BankTask run against ADD_BANK_CARD_URL.
 */
package brisato.app.jinmofang;

import android.text.TextUtils;
import android.view.View;

import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;

class BankCardSubmitClickListener implements View.OnClickListener {
    final FundBankCardActivity activity;

    BankCardSubmitClickListener(FundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.bankCode)) {
            CustomDialog.normalAlert("错误", "请先选择开户银行", "知道了", activity);
            return;
        }

        // trim() makes a field that holds only spaces count as empty, so the check rejects it.
        if (TextUtils.isEmpty(activity.bankNumberView.getText().toString().trim())) {
            CustomDialog.normalAlert("错误", "请先输入银行卡号", "知道了", activity);
            return;
        }

        if (TextUtils.isEmpty(activity.subBankView.getText().toString().trim())) {
            CustomDialog.normalAlert("错误", "请选择分行地址", "知道了", activity);
            return;
        }
        activity.new BankTask().execute(new String[]{ApiUrls.ADD_BANK_CARD_URL});
    }
}
