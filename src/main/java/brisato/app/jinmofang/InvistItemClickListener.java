/*
 * Opens FriendInfoActivity for a tapped row of the invite list, passing that row's invited_uid as
 * the uid extra.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class InvistItemClickListener implements AdapterView.OnItemClickListener{
	private InvistListActivity subject;

	InvistItemClickListener(InvistListActivity subject) {
		this.subject = subject;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Adapter items are cast to string maps; a row without invited_uid passes a null uid extra
		// to the friend screen.
		Map<String, String> map = (Map<String, String>) subject.adapter.getItem(position);
		String uid = map.get("invited_uid");
		Intent intent = new Intent(subject, FriendInfoActivity.class);
		intent.putExtra("uid", uid);
		subject.startActivity(intent);
	}
	
}
