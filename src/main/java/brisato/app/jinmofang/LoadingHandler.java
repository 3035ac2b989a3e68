/*
 * Receives the splash thread's message, starts MainActivity and closes the splash activity; any
 * message triggers this, whatever its what value.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
	private LoadingActivity subject;
	private String desString;
	private String desCode;

	LoadingHandler(LoadingActivity subject) {
		super();
		this.subject = subject;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent mainIntent = new Intent(subject, MainActivity.class);// 加载完毕后要进入的Activity
		subject.startActivity(mainIntent);
		subject.finish(); // 结束当前的这个Activity
	}
}
