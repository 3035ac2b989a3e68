/*
 * Handles the invite-list response map. A null map, status "0", or data that is absent, not a map
 * or empty each lead to a failure alert. Otherwise the count and cny values are each passed
 * through sumDecimal and shown as totals. The row list is then handed to InvistListUpdateTask on
 * the UI thread.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.app.widget.CustomDialog;
import brisato.libs.StringUtils;

class InvistListCallBack implements ResponseCallback{
	/**
	 * Package-visible and final so InvistListUpdateTask can reach the activity through this
	 * callback.
	 */
	final InvistListActivity subject;
	
	InvistListCallBack(InvistListActivity subject) {
		this.subject = subject;
	}
	
	@SuppressWarnings({ "rawtypes" })
	@Override
	public void onResponse(Map data) {
		if (data != null) {
			String status = (String) data.get("status");
			if ("0".equals(status)) {// 失败
				String msg = (String) data.get("msg");
				CustomDialog.normalAlert("获取邀请好友列表失败", msg, "知道了", subject);
			} else {
				if (data.get("data") != null && data.get("data") instanceof Map) {
					final Map map = (Map) data.get("data");
					if (map != null && map.size() != 0) {
						// Each total passes a single value through sumDecimal before it is shown.
						String detail = StringUtils.sumDecimal(new String[]{(String) map.get("count")});
						// These setText calls run on whichever thread calls onResponse, while only
						// the list update is posted to the UI thread.
						subject.investCountView.setText("累计邀请:" + detail + "人");

						detail = StringUtils.sumDecimal(new String[]{(String) map.get("cny")});
						subject.bonusCountView.setText("累计奖励:" + detail + "元");
						
						subject.runOnUiThread(new InvistListUpdateTask(this, map));
					} else {
						CustomDialog.normalAlert("获取邀请好友列表失败",
								"您还没有有成功邀请好友", "知道了", subject,
								true);
					}

				} else {
					CustomDialog.normalAlert("获取邀请好友列表失败",
							"您还没有有成功邀请好友", "知道了", subject, true);
				}
			}

		} else {
			CustomDialog.normalAlert("获取邀请好友列表失败",
					"请确认您已经联网", "知道了", subject, true);
		}
	}
	
}
