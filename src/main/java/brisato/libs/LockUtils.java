package brisato.libs;

import android.content.Context;
import android.content.Intent;

import brisato.app.jinmofang.GestureVerifyActivity;

public class LockUtils {

	/**
	 * The lock is open while the gesture lock is set: the "havelock" flag that the gesture screens
	 * write (missing reads as closed).
	 */
	public static boolean isLockOpen(Context context) {
		return context.getSharedPreferences("jinmofang", Context.MODE_PRIVATE).getBoolean("havelock", false);
	}
	
	public static void enableLock(Context context) {
        context.getSharedPreferences("jinmofang", Context.MODE_PRIVATE).edit().putBoolean("havelock", true).commit();
	}
	
	public static String getLockPassword(Context context) {
	    return PreferenceUtils.getString("gesture", context);
	}
	
	public static void setLockPassword(Context context, String newPw) {
        PreferenceUtils.putString("gesture", newPw, context);
	}
	
	/**
	 * Called when a screen leaves the foreground: with the lock open, the app counts as locked
	 * until the gesture is verified or five failures log the user out (GestureVerifyCallBack).
	 */
	public static void checkLockState(Context context) {
		boolean lockIsOpen = isLockOpen(context);
		if(lockIsOpen) {
			UserSession.getInstance().setLocked(true);
		}
	}
	
	/**
	 * The verify screen starts only when the lock is open, the app is locked and the stored
	 * password is not "0". A stored "0" skips it.
	 */
	public static void startLockIfEnabled(Context context) {
		boolean lockIsOpen = isLockOpen(context);
		if(lockIsOpen && UserSession.getInstance().isLocked()) {
			String pw = getLockPassword(context);
			if(!"0".equals(pw)) {
				Intent intent = new Intent(context, GestureVerifyActivity.class);
				context.startActivity(intent);
			}
		}
	}
}
