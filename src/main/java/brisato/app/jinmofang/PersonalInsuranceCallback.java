package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.libs.LogUtils;

/**
 * Passes a response map to the activity's order detail view after logging it at debug level.
 */
class PersonalInsuranceCallback implements ResponseCallback {
    final PersonalInsuranceActivity activity;

    PersonalInsuranceCallback(PersonalInsuranceActivity personalInsuranceActivity) {
        this.activity = personalInsuranceActivity;
    }

    @Override
    public void onResponse(Map map) {
        // The map must not be null, because toString is called on it first.
        LogUtils.debug("ccccc" + map.toString());
        this.activity.showOrderDetail(map);
    }
}
