package brisato.app.widget.wheel.activity;

import brisato.app.base.BaseLockActivity;

/**
 * 带手势锁的界面基类 (ImputNumberActivity, PersonActivity, WheelWidgetActivity)
 */
public class BaseActivity extends BaseLockActivity {
}
