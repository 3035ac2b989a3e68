/*
 * Waits two seconds off the UI thread, then sends message 0 to the splash handler; an interruption
 * skips the message.
 */
package brisato.app.jinmofang;

class LoadingSplashThread extends Thread {
	private LoadingActivity subject;

	LoadingSplashThread(LoadingActivity subject) {
		super();
		this.subject = subject;
	}

	public void run() {
		try {
			// 让启动界面显示2秒
			sleep(2000);
			subject.handler.sendEmptyMessage(0);// 发送消息
		} catch (Exception e) {

		}
	}
}
