/*
 * Callback for the add-bank-card request. Any raw reply that reaches it shows a success alert on
 * FundBankCardActivity, and the reply text itself is never read.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;

class BankCardAddSuccessCallback implements RequestHelper.RawCallback {
    final FundBankCardActivity activity;

    BankCardAddSuccessCallback(FundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String result) {
        CustomDialog.normalAlert("恭喜您", "成功添加提现银行卡", "知道了", activity, true);
    }
}
