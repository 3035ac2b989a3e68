/*
 * Takes the order response map for PersonalInsuranceActivity, logs it at debug level and passes it
 * unchanged to showOrderDetail.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.libs.LogUtils;

class PersonalInsuranceCallback implements ResponseCallback {
    final PersonalInsuranceActivity activity;

    PersonalInsuranceCallback(PersonalInsuranceActivity personalInsuranceActivity) {
        this.activity = personalInsuranceActivity;
    }

    @Override
    public void onResponse(Map map) {
        LogUtils.debug("ccccc" + map);
        this.activity.showOrderDetail(map);
    }
}
