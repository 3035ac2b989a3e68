/*
 * Dialog cancel listener that holds the ImputNumberActivity but takes no action when cancelled.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class ImputNumberCancelListener implements DialogInterface.OnCancelListener {
	private ImputNumberActivity subject;

	ImputNumberCancelListener(ImputNumberActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
