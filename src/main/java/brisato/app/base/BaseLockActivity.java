/*
 * Records a per-screen lock flag and checks it in every onResume, which covers both first display
 * and each return to the foreground. showMsg shows a short toast from a string resource.
 */
package brisato.app.base;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import brisato.libs.LockUtils;

/**
 * Base of the app's screens. A screen that turns the lock on (setLockEnabled(true)) shows the lock
 * screen through LockUtils each time it comes back to the foreground.
 */
public class BaseLockActivity extends FragmentActivity {

	private boolean lockEnabled;

	public void setLockEnabled(boolean enabled) {
		lockEnabled = enabled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Off by default, so screens that never call setLockEnabled skip the lock entirely.
		if (lockEnabled) {
			LockUtils.startLockIfEnabled(this);
		}
	}

	public void showMsg(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
