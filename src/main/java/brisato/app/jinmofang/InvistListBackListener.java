/*
 * Finishes the InvistListActivity it was built with on any click of its view.
 */
package brisato.app.jinmofang;

import android.view.View;

class InvistListBackListener implements View.OnClickListener {
	private InvistListActivity subject;
	
	InvistListBackListener(InvistListActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		subject.finish();
	}
	
}
