/*
 * Runs two-step gesture entry on GestureEditActivity. The first valid gesture is kept in
 * firstGesture and enables the reset button. The next valid gesture must match it. On a match, the
 * gesture and the havelock flag are stored in preferences and the screen closes. A mismatch shakes
 * the tip text and keeps firstGesture for another try, while an invalid drawing only shows a
 * prompt and never moves to the next step.
 */
package brisato.app.jinmofang;

import android.content.SharedPreferences;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import brisato.app.widget.GestureDrawline;
import brisato.libs.LogUtils;

class GestureInputCallback implements GestureDrawline.GestureCallBack {
    final GestureEditActivity activity;

    GestureInputCallback(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureCodeInput(String inputCode) {
        // An invalid drawing returns before firstInput is touched, so the user stays on the same
        // step.
        if (!activity.isValidGesture(inputCode)) {
            activity.tipText.setText(Html
                    .fromHtml("<font color='#c70c1e'>请绘制手势密码</font>"));
            activity.gestureView.clearDrawlineState(0L);
        } else {
            if (activity.firstInput) {
                activity.firstGesture = inputCode;
                activity.updateGesture(inputCode);
                activity.gestureView.clearDrawlineState(0L);

                activity.resetButton.setClickable(true);
                activity.resetButton.setText(activity.getString(R.string.reset_gesture_code));

            } else {
                if (inputCode.equals(activity.firstGesture)) {
                    SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putBoolean("havelock", true);
                    editor.putString("gesture", inputCode);

                    // commit() writes synchronously, so both values are stored before finish()
                    // runs below.
                    editor.commit();

                    // only the stored keys are logged, never the gesture code itself
                    LogUtils.debug("ccccGes" + activity.preferences.getAll().keySet().toString());
                    Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
                    activity.gestureView.clearDrawlineState(0L);
                    activity.finish();
                } else {
                    // firstGesture is not cleared on a mismatch, so the next attempt is compared
                    // against the same first gesture.
                    activity.tipText.setText(Html
                            .fromHtml("<font color='#c70c1e'>两次输入的内容不一样</font>"));
                    Animation shake = AnimationUtils.loadAnimation(
                            activity, R.anim.shake); // 加载动画资源文件
                    activity.tipText.startAnimation(shake);
                    activity.gestureView.clearDrawlineState(1300L);

                }
            }
            // This is set after either branch. After the first valid gesture, every later one is
            // compared with firstGesture until the screen closes.
            activity.firstInput = false;
        }
    }


    @Override
    public void checkedSuccess() {

    }

    @Override
    public void checkedFail() {

    }
}
