/*
 * Finishes the ImputNumberActivity it was built with on any click of its view.
 */
package brisato.app.jinmofang;

import android.view.View;

class ImputNumberBackListener implements View.OnClickListener {
	private ImputNumberActivity subject;

	ImputNumberBackListener(ImputNumberActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(View view) {
		subject.finish();
	}

}
