/*
 * Shows the lock layout and calls LockUtils.checkLockState each time the screen is paused, after
 * the base class's own pause handling.
 */
package brisato.app.jinmofang;

import android.os.Bundle;

import brisato.app.base.BaseLockActivity;
import brisato.libs.LockUtils;

public class LockActivity extends BaseLockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
    }

    @Override
    public void onPause() {
        super.onPause();
        LockUtils.checkLockState(this);
    }
}
