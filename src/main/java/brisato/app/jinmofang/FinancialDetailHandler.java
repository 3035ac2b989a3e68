/*
 * Handler that copies the asset figures computed by FinancialDetailLoadThread into
 * FinancialDetailActivity's views. The loader stores the summed amounts in activity fields and
 * passes the per-item values as a string map in msg.obj. It must therefore finish writing both
 * before this runs. The message code is not checked.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import brisato.libs.LogUtils;

class FinancialDetailHandler extends Handler {
    final FinancialDetailActivity activity;

    FinancialDetailHandler(FinancialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The map comes from FinancialDetailLoadThread, which fills the keys read below.
        HashMap<String,String> data = (HashMap<String,String>) msg.obj;

        // The loader's four-way totalAmount: insurance, cube, account and fund.
        activity.totalAssetView.setText(activity.totalAmount);
        // These four sums are read from activity fields, not from the map. The loader writes them
        // before posting.
        activity.assuranceAmountView.setText(activity.assuranceAmount);
        activity.fundAmountView.setText(activity.fundAmount);
        activity.cubeAmountView.setText(activity.cubeAmount);
        activity.accountAmountView.setText(activity.accountAmount);
        // Each section shows a left/right pair from the map: cny and cny_lock for the account, and
        // money and revenue for fund, insurance and cube.
        activity.accountLeftView.setText(data.get("memberCNY"));
        activity.accountRightView.setText(data.get("memberCnyLock"));
        activity.fundLeftView.setText(data.get("fundMoney"));
        activity.fundRightView.setText(data.get("fundRevenue"));
        activity.assuranceLeftView.setText(data.get("insuranceMoney"));
        activity.assuranceRightView.setText(data.get("insuranceRevenue"));
        activity.cubeLeftView.setText(data.get("cubeMoney"));
        activity.cubeRightView.setText(data.get("cubeRevenue"));

        LogUtils.debug("cccdata" + activity.items);
    }
}
