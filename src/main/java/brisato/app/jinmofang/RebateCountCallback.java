/*
 * Parses the rebate totals reply with Gson and fills QRActivity's four summary texts: total bonus,
 * invite count, withdrawn bonus and pending bonus.
 */
package brisato.app.jinmofang;

import com.google.gson.Gson;

import brisato.app.pojo.RebatecountBean;
import brisato.libs.RequestHelper;

class RebateCountCallback implements RequestHelper.RawCallback {
    final QRActivity activity;

    RebateCountCallback(QRActivity qRActivity) {
        this.activity = qRActivity;
    }

    @Override
    public void handleRaw(String str) {
        RebatecountBean rebatecountBean = new Gson().fromJson(str, RebatecountBean.class);
        // A null bean or null data leaves all four texts as they were. Values are shown as given;
        // for example, a cny of 12.5 appears as 12.5 inside the label.
        if (rebatecountBean != null && rebatecountBean.getData() != null) {
            this.activity.bonusCountText.setText("累计奖励：" + rebatecountBean.getData().getCny() + "元");
            this.activity.investCountText.setText("累计邀请：" + rebatecountBean.getData().getCount() + "人");
            this.activity.withdrawnBonusText.setText("已提取奖励：" + rebatecountBean.getData().getCny_load() + "元");
            this.activity.pendingBonusText.setText("未提取奖励：" + rebatecountBean.getData().getCny_noload() + "元");
        }
    }
}
