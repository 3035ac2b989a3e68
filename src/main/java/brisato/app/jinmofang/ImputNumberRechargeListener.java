/*
 * Opens RechargeListActivity on each click, leaving the amount screen open beneath it.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class ImputNumberRechargeListener implements View.OnClickListener {
	private ImputNumberActivity subject;

	ImputNumberRechargeListener(ImputNumberActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(subject,
				RechargeListActivity.class);
		subject.startActivity(intent);
	}

}
