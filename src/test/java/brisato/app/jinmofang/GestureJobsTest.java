/*
 * Tests the gesture lock by sending touch sequences through the centres of the node views, with
 * activity lifecycles driven by Robolectric ActivityControllers. main and ucenter hold the
 * controllers of the main screen and the user center, so helpers can pause, restart and resume
 * them; that cycling is what brings up GestureVerifyActivity. openUserCenter must run before
 * setGesture, and lockedAgain builds on both. After each gesture, draw idles the main looper past
 * the line reset, so the next gesture starts from a clear grid.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import brisato.app.AppDriver;
import brisato.libs.LockUtils;
import brisato.libs.UserSession;

/** The gesture lock, drawn with touches through the node centres. */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {

	/**
	 * Both controllers are assigned in openUserCenter and are null before it runs.
	 */
	private ActivityController<MainActivity> main;
	private ActivityController<UcenterActivity> ucenter;

	@Test
	public void setGestureFromUserCenter() {
		openUserCenter();
		setGesture("1235");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Once a gesture exists, tapping the same item offers a choice dialog instead of the
		// editor.
		ucenter.get().findViewById(R.id.set_gusture_password_layout).performClick();
		assertEquals("手势密码\n请选择你要进行的操作\n修改手势密码\n清除手势密码\n",
				AppDriver.texts(AppDriver.awaitDialog("请选择你要进行的操作").getWindow().getDecorView()));
	}

	@Test
	public void unlockWhenComingBackToTheAssets() {
		GestureVerifyActivity verify = lockedAgain();
		draw(verify, "1235");
		assertTrue(verify.isFinishing());
		main.resume();
		// After unlocking, resuming main must not start another verify screen.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	public void changeGestureAfterDrawingTheOldOne() {
		openUserCenter();
		setGesture("1235");
		ucenter.get().findViewById(R.id.set_gusture_password_layout).performClick();
		// dialog_sure leads to the revise-check screen and dialog_cacle to the remove screen, as
		// the two tests show.
		AppDriver.press(R.id.dialog_sure);
		GestureVerifyRevisePwdActivity check = open(ucenter, GestureVerifyRevisePwdActivity.class);
		draw(check, "1235");
		assertEquals("密码输入成功", ShadowToast.getTextOfLatestToast());
		GestureEditActivity edit = AppDriver.follow(check, GestureEditActivity.class).get();
		draw(edit, "7415");
		// The new pattern is drawn twice because the editor wants a confirmation.
		draw(edit, "7415");
		assertTrue(edit.isFinishing());
		assertEquals("7415", LockUtils.getLockPassword(edit));
	}

	@Test
	public void removeGestureAfterDrawingIt() {
		openUserCenter();
		setGesture("1235");
		ucenter.get().findViewById(R.id.set_gusture_password_layout).performClick();
		AppDriver.press(R.id.dialog_cacle);
		GestureVerifyRemoveActivity remove = open(ucenter, GestureVerifyRemoveActivity.class);
		draw(remove, "1236");
		// A wrong pattern leaves the remove screen open with an error tip, and the right one still
		// clears the lock afterwards.
		assertEquals("密码输入错误", remove.tipText.getText().toString());
		draw(remove, "1235");
		assertEquals("手势密码已清除", ShadowToast.getTextOfLatestToast());
		back(ucenter);
		ucenter.get().findViewById(R.id.set_gusture_password_layout).performClick();
		// With the lock cleared, the item goes straight to the editor again with no choice dialog.
		AppDriver.follow(ucenter.get(), GestureEditActivity.class);
	}

	@Test
	public void editNeedsFourNodesAndTheSameGestureTwice() {
		openUserCenter();
		ucenter.get().findViewById(R.id.set_gusture_password_layout).performClick();
		GestureEditActivity edit = open(ucenter, GestureEditActivity.class);
		// Three nodes are too few, so the tip stays at the prompt and nothing is recorded as the
		// first drawing.
		draw(edit, "123");
		assertEquals("请绘制手势密码", edit.tipText.getText().toString());
		draw(edit, "1235");
		draw(edit, "1236");
		assertEquals("两次输入的内容不一样", edit.tipText.getText().toString());
		assertFalse(edit.isFinishing());
		// After a mismatch the first drawing 1235 is kept, so drawing it again confirms and
		// finishes.
		draw(edit, "1235");
		assertTrue(edit.isFinishing());
	}

	@Test
	public void wrongGestureCountsOnlyFailuresInARow() {
		GestureVerifyActivity verify = lockedAgain();
		draw(verify, "1236");
		draw(verify, "1256");
		// Two failures in a row give the count 2. The success that follows resets it, so the next
		// lock counts from 1.
		assertEquals("密码输入错误2次", verify.tipText.getText().toString());
		draw(verify, "1235");
		verify = lockedAgain(verify);
		draw(verify, "1236");
		assertEquals("密码输入错误1次", verify.tipText.getText().toString());
	}

	@Test
	public void fiveWrongGesturesClearTheLockAndTheSession() {
		GestureVerifyActivity verify = lockedAgain();
		for (int i = 0; i < 5; i++) {
			draw(verify, "9876");
		}
		// The fifth failure clears the gesture and logs out, so the login screen opens and
		// resuming main starts no verify screen.
		assertEquals("手势密码已连续输错5次，手势密码已清除，请重新登录", ShadowToast.getTextOfLatestToast());
		AppDriver.follow(verify, LoginActivity.class);
		assertFalse(UserSession.getInstance().isLoggedIn(verify));
		main.resume();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	public void aGestureSetAfterFiveWrongOnesDoesNotLockAtOnce() {
		GestureVerifyActivity verify = lockedAgain();
		for (int i = 0; i < 5; i++) {
			draw(verify, "9876");
		}
		AppDriver.follow(verify, LoginActivity.class);
		openUserCenter();
		setGesture("7415");
		ucenter.pause().stop();
		ucenter.get().finish();
		// A gesture set right after re-login does not lock on the first return to main.
		main.restart().start().resume();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void lineToTheRightColumnShowsOnAWideScreen() {
		GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
		ViewGroup container = (ViewGroup) edit.findViewById(R.id.gesture_container);
		ViewGroup nodes = (ViewGroup) container.getChildAt(1);
		AppDriver.waitUntil("the gesture grid", () -> nodes.getWidth() > 0);
		View from = nodes.getChildAt(1);
		View to = nodes.getChildAt(2);
		float y = nodes.getTop() + (to.getTop() + to.getBottom()) / 2f;
		// Node children 1 and 2 are the middle and right nodes of the top row. The DOWN and MOVE
		// events go from one centre to the other at the same y.
		container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, nodes.getLeft() + (from.getLeft() + from.getRight()) / 2f, y, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, nodes.getLeft() + (to.getLeft() + to.getRight()) / 2f, y, 0));
		View lines = container.getChildAt(0);
		Bitmap shot = Bitmap.createBitmap(lines.getWidth(), lines.getHeight(), Bitmap.Config.ARGB_8888);
		lines.draw(new Canvas(shot));
		// Ten pixels left of the target centre lies on the drawn segment, and x > 480 keeps the
		// sampled point far to the right of the wide screen.
		int x = (to.getLeft() + to.getRight()) / 2 - 10;
		assertTrue(x > 480);
		assertEquals(Color.rgb(4, 115, 157), shot.getPixel(x, (to.getTop() + to.getBottom()) / 2));
	}

	/** A new user logged in, on the assets tab, in the user center. */
	private void openUserCenter() {
		main = AppDriver.launch(MainActivity.class);
		AppDriver.user(true);
		AppDriver.tab(main.get(), 2);
		// Pending transactions are run so the tab's fragment, and the ucenter view in it, exist
		// before the lookup.
		main.get().getSupportFragmentManager().executePendingTransactions();
		main.get().findViewById(R.id.ucenter).performClick();
		ucenter = AppDriver.follow(main.get(), UcenterActivity.class);
		// main is paused and stopped as the system would when the user center covers it, so a
		// later restart counts as coming back.
		main.pause().stop();
	}

	/** Sets the gesture from the user center, which then shows again. */
	private void setGesture(String pattern) {
		ucenter.get().findViewById(R.id.set_gusture_password_layout).performClick();
		GestureEditActivity edit = open(ucenter, GestureEditActivity.class);
		draw(edit, pattern);
		draw(edit, pattern);
		// Two matching drawings finish the editor, which is the signal that the gesture was
		// stored.
		assertTrue(edit.isFinishing());
		back(ucenter);
	}

	/** With the gesture 1235 set, the user leaves the app from the assets tab and comes back. */
	private GestureVerifyActivity lockedAgain() {
		openUserCenter();
		setGesture("1235");
		// The user center is closed before main restarts, so main is the screen that comes back.
		ucenter.pause().stop();
		ucenter.get().finish();
		main.restart().start().resume();
		// Any start from this first return is discarded, so open() below follows the verify screen
		// of the next cycle.
		shadowOf(main.get()).clearNextStartedActivities();
		return lockedAgain(null);
	}

	private GestureVerifyActivity lockedAgain(GestureVerifyActivity unlocked) {
		if (unlocked != null) {
			// The earlier verify screen must have finished (unlocked) before main is resumed and
			// cycled again.
			assertTrue(unlocked.isFinishing());
			main.resume();
		}
		// A full background-and-foreground cycle of main is what brings up the verify screen.
		main.pause().stop().restart().start().resume();
		return open(main, GestureVerifyActivity.class);
	}

	private static <T extends Activity> T open(ActivityController<?> from, Class<T> screen) {
		T next = AppDriver.follow((Activity) from.get(), screen).get();
		// The source is paused once the next screen is up, as the system would do.
		from.pause();
		return next;
	}

	private static void back(ActivityController<?> to) {
		// Resuming the saved controller returns to that screen after the one on top has finished.
		to.resume();
		AppDriver.waitUntil("the screen", () -> true);
	}

	/** Down on the first node, through the others, up on the last; then the line clears. */
	private static void draw(Activity screen, String pattern) {
		ViewGroup container = (ViewGroup) screen.findViewById(R.id.gesture_container);
		ViewGroup nodes = (ViewGroup) container.getChildAt(1);
		AppDriver.waitUntil("the gesture grid", () -> nodes.getWidth() > 0);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			// Pattern digits '1' to '9' map to child indices 0 to 8, so "1235" touches children 0,
			// 1, 2 and 4.
			View node = nodes.getChildAt(pattern.charAt(i) - '1');
			// Node bounds are relative to the node grid; adding the grid's left and top gives
			// container coordinates for the dispatched events.
			float x = nodes.getLeft() + (node.getLeft() + node.getRight()) / 2f;
			float y = nodes.getTop() + (node.getTop() + node.getBottom()) / 2f;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// All events share the down time t, and their event times rise by one millisecond per
			// node.
			container.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
			if (i == pattern.length() - 1) {
				// UP is sent at the last node's centre, ending the gesture there.
				container.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// Idling 1300 ms runs the delayed line reset, so the next draw meets a cleared grid.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
	}
}
