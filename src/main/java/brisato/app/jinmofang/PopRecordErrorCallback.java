/*
 * Ends the refresh state of PopRecordActivity's recordList when a request settles, so the
 * pull-to-refresh indicator does not stay active after an error. The string passed to either
 * method is ignored.
 */
package brisato.app.jinmofang;

import brisato.libs.RequestHelper;

/**
 * Success and failure both end with the same recordList.onRefreshComplete() call.
 */
class PopRecordErrorCallback implements RequestHelper.ResultListener {
    final PopRecordActivity activity;

    PopRecordErrorCallback(PopRecordActivity popRecordAct) {
        this.activity = popRecordAct;
    }

    @Override
    public void onSuccess(String str) {
        this.activity.recordList.onRefreshComplete();
    }

    @Override
    public void onFailure(String str) {
        this.activity.recordList.onRefreshComplete();
    }
}
