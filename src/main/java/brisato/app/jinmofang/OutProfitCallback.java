/*
 * Passes the response map straight to the activity's showProfitList, with no checks of its own.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.callback.ResponseCallback;

class OutProfitCallback implements ResponseCallback {

    final OutProfitActivity activity;

    OutProfitCallback(OutProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Map result) {
        activity.showProfitList(result);
    }
}
