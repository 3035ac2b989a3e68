package brisato.libs;

import android.content.Context;
import android.content.Intent;

import brisato.app.application.MyApplication;
import brisato.app.jinmofang.LockActivity;

public class LockUtils {

	/**
	 * The lock counts as open only for the exact string "1". A missing or any other value reads as
	 * closed.
	 */
	public static boolean isLockOpen(Context context) {
		String lockIsOpen = PreferenceUtils.getString("lockIsOpen", context);
		return "1".equals(lockIsOpen);
	}
	
	public static void enableLock(Context context) {
        PreferenceUtils.putString("lockIsOpen", "1", context);
	}
	
	public static String getLockPassword(Context context) {
	    return PreferenceUtils.getString("lockPw", context);
	}
	
	public static void setLockPassword(Context context, String newPw) {
        PreferenceUtils.putString("lockPw", newPw, context);
	}
	
	public static void checkLockState(Context context) {
		boolean lockIsOpen = isLockOpen(context);
		if(lockIsOpen) {
			MyApplication app = (MyApplication) context.getApplicationContext();
		}
	}
	
	/**
	 * The lock screen starts only when the lock is open and the stored password is not "0". A
	 * stored "0" skips it.
	 */
	public static void startLockIfEnabled(Context context) {
		boolean lockIsOpen = isLockOpen(context);
		if(lockIsOpen) {
			String pw = getLockPassword(context);
			if(!"0".equals(pw)) {
				MyApplication app = (MyApplication) context.getApplicationContext();
				Intent intent = new Intent(context, LockActivity.class);
				context.startActivity(intent);
			}
		}
	}
}
