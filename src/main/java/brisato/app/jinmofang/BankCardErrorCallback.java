/*
 * Error handler for FundBankCardActivity requests. The message string it receives is shown
 * unchanged as the body of an error alert.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;

class BankCardErrorCallback implements RequestHelper.MessageHandler {
    final FundBankCardActivity activity;

    BankCardErrorCallback(FundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(String result) {
        CustomDialog.normalAlert("错误", result, "知道了", activity);
    }
}
