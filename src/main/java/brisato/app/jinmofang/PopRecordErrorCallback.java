package brisato.app.jinmofang;

import brisato.libs.RequestHelper;

/**
 * Success and failure both end with the same recordList.f() call.
 */
class PopRecordErrorCallback implements RequestHelper.ResultListener {
    final PopRecordActivity activity;

    PopRecordErrorCallback(PopRecordActivity popRecordAct) {
        this.activity = popRecordAct;
    }

    @Override
    public void onSuccess(String str) {
        this.activity.recordList.f();
    }

    @Override
    public void onFailure(String str) {
        this.activity.recordList.f();
    }
}
