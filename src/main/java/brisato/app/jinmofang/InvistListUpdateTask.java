/*
 * Runs on the UI thread via runOnUiThread. It puts the response's data list into the activity's
 * adapter and refreshes it; that list is cast to string-keyed maps.
 */
package brisato.app.jinmofang;

import java.util.List;
import java.util.Map;

class InvistListUpdateTask implements Runnable{
	private InvistListCallBack callBack;
	private Map map;

	@SuppressWarnings("rawtypes")
	InvistListUpdateTask(InvistListCallBack callBack, Map map){
		this.callBack = callBack;
		this.map = map;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		this.callBack.subject.adapter.setItems((List<Map<String, String>>) this.map.get("data"));
		this.callBack.subject.adapter.notifyDataSetChanged();
	}
	
}
