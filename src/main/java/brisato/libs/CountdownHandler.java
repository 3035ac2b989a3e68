/*
 * Main-thread handler that renders a MyCountdownTextView's countdown text from that view's fields
 * on each message. When time reaches 0, it marks the view finished and calls its finish listener.
 */
package brisato.libs;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final MyCountdownTextView countdownView;
	
	CountdownHandler(MyCountdownTextView countdownView) {
		super();
		this.countdownView=countdownView;
	}

	@Override
	public void handleMessage(Message msg) {
		// 显示当前倒计时
		countdownView.setText(countdownView.beforeMessage + countdownView.time + "秒"+ countdownView.afterMessage);

		// 倒计时结束，进行提示
		if (countdownView.time == 0) {
			// Setting time to -1 means a later message that still sees -1 no longer matches 0, so
			// the listener is not called again.
			countdownView.finished = true;
			countdownView.time = -1;
			
			if(countdownView.onFinishListener != null)
				countdownView.onFinishListener.onFinish();
		}

	}
	

}
