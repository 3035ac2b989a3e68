/*
 * Finishes the refresh state of RechargeListActivity's rechargeListView when a request settles,
 * ignoring the string passed to either method. This keeps the pull-to-refresh indicator from
 * staying active after a failure.
 */
package brisato.app.jinmofang;

import brisato.libs.RequestHelper;

/**
 * Success and failure both end with the same rechargeListView.onRefreshComplete() call.
 */
class RechargeListErrorCallback implements RequestHelper.ResultListener {
    final RechargeListActivity activity;

    RechargeListErrorCallback(RechargeListActivity rechargeListActivity) {
        this.activity = rechargeListActivity;
    }

    @Override
    public void onSuccess(String str) {
        this.activity.rechargeListView.onRefreshComplete();
    }

    @Override
    public void onFailure(String str) {
        this.activity.rechargeListView.onRefreshComplete();
    }
}
