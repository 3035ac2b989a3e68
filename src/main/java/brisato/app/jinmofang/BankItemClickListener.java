package brisato.app.jinmofang;

import android.content.DialogInterface;

import brisato.libs.LogUtils;

class BankItemClickListener implements DialogInterface.OnClickListener {
    final BankPickListener parent;

    BankItemClickListener(BankPickListener parent) {
        this.parent = parent;
    }

    /**
     * which is the row position. bankNames and bankList must share the same order, so the name shown
     * matches the stored code.
     */
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.bankView.setText(parent.activity.bankNames.get(which));
        parent.activity.bankCode = parent.activity.bankList.get(which).code;
        LogUtils.log("cccbankresponse 15" + parent.activity.bankCode + "bankname" + parent.activity.bankView);
    }
}
