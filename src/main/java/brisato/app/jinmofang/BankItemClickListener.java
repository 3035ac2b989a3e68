package brisato.app.jinmofang;

import android.content.DialogInterface;

import brisato.libs.LogUtils;

class BankItemClickListener implements DialogInterface.OnClickListener {
    final BankPickListener parent;

    BankItemClickListener(BankPickListener parent) {
        this.parent = parent;
    }

    /**
     * id is the row position. bankNames and bankList must share the same order, so the name shown
     * matches the stored code.
     */
    public void onClick(DialogInterface dialogInterface, int id) {
        parent.activity.bankView.setText((CharSequence) parent.activity.bankNames.get(id));
        parent.activity.bankCode = ((PayInsuranceActivity.BankInfo) parent.activity.bankList.get(id)).code;
        LogUtils.log("cccbankresponse 15" + parent.activity.bankCode + "bankname" + parent.activity.bankView);
    }
}
