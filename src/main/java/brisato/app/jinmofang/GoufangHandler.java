/*
 * Applies pages from GoufangLoadThread to the activity's list on the UI thread. Only what 1 is
 * handled; its obj is a List<DetailModel>, and arg1 holds the load mode.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import brisato.app.model.DetailModel;

class GoufangHandler extends Handler {
	private GoufangActivity subject;

	GoufangHandler(GoufangActivity subject){
		this.subject = subject;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg == null) return;
		switch (msg.what) {
		case 1:
			
			@SuppressWarnings("unchecked")
			List<DetailModel> result = (List<DetailModel>) msg.obj;
			// arg1 0 is a page from a reset: it replaces the list and starts the page count over.
			if (msg.arg1 == 0) {
				subject.goufangList.clear();
				subject.pageIndex = 0;
			}
			// An empty page disables load-more and tells the user everything is loaded. A page of
			// 10 or more re-enables it, and sizes 1 to 9 leave the setting unchanged.
			if (result.size() == 0) {
				Toast.makeText(subject, "已加载完全部数据", Toast.LENGTH_SHORT).show();
				subject.scrollView.setPullLoadEnable(false);
			}
			 // 加载满10条数据后，允许继续加载
			if(result.size()>=10){
				subject.scrollView.setPullLoadEnable(true);
			}
			subject.goufangList.addAll(result);
			subject.listAdapter.notifyDataSetChanged();
			subject.scrollView.stopRefresh();
			subject.scrollView.stopLoadMore();
			// pageIndex counts pages received and is sent as start on the next append load. After
			// a reset page it becomes 1.
			subject.pageIndex++;
			Log.i("InfoLog", "CODE_DETAIL_SUCCESS");
			break;
		default:
			break;
			
		}
	}
	
}
