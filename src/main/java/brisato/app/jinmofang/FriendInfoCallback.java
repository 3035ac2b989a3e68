/*
 * Handles one page of a friend's investment list. A null map shows a connection alert, and status
 * "0" shows the server message. Otherwise the cube list goes to FriendInfoUpdateRunnable on the UI
 * thread. An empty list is reported as no investments on the first page, or as no more data on
 * later pages.
 */
package brisato.app.jinmofang;

import java.util.List;
import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.app.widget.CustomDialog;
import brisato.libs.ToastUtils;

class FriendInfoCallback implements ResponseCallback {

    final FriendInfoActivity activity;

    FriendInfoCallback(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Map result) {
        activity.listView.onRefreshComplete();
        if (result != null) {
            if ("0".equals((String) result.get("status"))) {

                CustomDialog.normalAlert("错误", (String) result.get("msg"), "知道了", activity);
            } else {

                if (result.get("data") != null && result.get("data") instanceof Map) {
                    Map dataMap = ((Map) result.get("data"));
                    final List list = (List) dataMap.get("cube");
                    if (list != null && list.size() != 0) {
                        // pageStart moves by the server's count string, not by the list size. For
                        // example, 0 plus "10" gives 10. A missing or non-numeric count makes
                        // parseInt throw NumberFormatException.
                        activity.pageStart = activity.pageStart + Integer.parseInt((String) dataMap.get("count"));
                        activity.runOnUiThread(new FriendInfoUpdateRunnable(this, list));


                    } else {
                        if (activity.pageStart == 0) {
                            CustomDialog.normalAlert("错误", "该好友没有进行投资", "知道了", activity, true);
                        } else {
                            ToastUtils.showToast(activity, "没有更多数据了");
                        }
                    }
                } else {
                    // A data field that is absent or not a map is treated like an empty first
                    // page.
                    CustomDialog.normalAlert("错误", "该好友没有进行投资", "知道了", activity, true);
                }

            }
        } else {
            CustomDialog.normalAlert("获取邀请好友列表失败", "请确认您已经联网", "知道了", activity, true);
        }

    }

}
