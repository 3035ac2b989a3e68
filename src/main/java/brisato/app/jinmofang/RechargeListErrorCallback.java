package brisato.app.jinmofang;

import brisato.libs.RequestHelper;

/**
 * Success and failure both end with the same rechargeListView.f() call.
 */
class RechargeListErrorCallback implements RequestHelper.ResultListener {
    final RechargeListActivity activity;

    RechargeListErrorCallback(RechargeListActivity rechargeListActivity) {
        this.activity = rechargeListActivity;
    }

    @Override
    public void onSuccess(String str) {
        this.activity.rechargeListView.f();
    }

    @Override
    public void onFailure(String str) {
        this.activity.rechargeListView.f();
    }
}
