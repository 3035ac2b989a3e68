/*
 * Result listener for the subtitle screen that only stops the list's pull indicator, on success
 * and on failure alike.
 */
package brisato.app.jinmofang;

import brisato.libs.RequestHelper;

class FinancialDetailSubTitleErrorCallback implements RequestHelper.ResultListener {

    final FinacialDetailSubTitle subtitle;

    FinancialDetailSubTitleErrorCallback(FinacialDetailSubTitle subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void onSuccess(String result) {
        subtitle.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(String msg) {
        subtitle.listView.onRefreshComplete();
    }
}
