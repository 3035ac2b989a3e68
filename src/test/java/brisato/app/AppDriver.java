/*
 * Gives tests user-level actions on top of Robolectric. Activities are built only from intents the
 * app itself started, taps go through performClick, and every wait pumps the main looper while the
 * app's background threads finish. A test usually begins with server, user or launch, moves
 * between screens with follow or awaitStart, and reads results with text, texts, dialog and
 * alertText. The mobile counter and the server are shared by every test in the JVM.
 */
package brisato.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import brisato.app.jinmofang.LoadingActivity;
import brisato.app.jinmofang.LoginActivity;
import brisato.app.jinmofang.MainActivity;
import brisato.app.jinmofang.R;
import brisato.libs.UserSession;
import brisato.server.Server;
import brisato.server.Store;

/**
 * Drives the app as a user would under Robolectric, against the server replacement: starts the
 * activities that the app itself starts, and waits for the app's threads and main looper.
 */
public final class AppDriver {

	/** The login password of the users that user() makes. */
	public static final String PW = "secret1";

	/**
	 * The seed adds (nanoTime / 1000 mod 9000) * 1000 to the 13700000000 base, so separate runs
	 * tend to start in different blocks of 1000 numbers. AtomicLong keeps the numbers unique
	 * across threads.
	 */
	private static final AtomicLong mobiles = new AtomicLong(13700000000L + (System.nanoTime() / 1000 % 9000) * 1000);

	private AppDriver() {
	}

	/** A mobile number that no user has yet. */
	public static String mobile() {
		// incrementAndGet never hands out the seed itself; the first number is seed + 1.
		return String.valueOf(mobiles.incrementAndGet());
	}

	/** A new user with a new mobile and the password PW; logged in through the app's login screen when asked. */
	public static Store.User user(boolean loggedIn) {
		server();
		Store.User u = Server.createUser(mobile(), PW);
		if (loggedIn) {
			login(u.mobile, PW);
		}
		return u;
	}

	/** Starts the server replacement (once per JVM). */
	public static void server() {
		try {
			Server.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds, or fails after twenty seconds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling first runs callbacks the app's threads have posted to the main looper, so the
			// condition sees their effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// The short sleep gives background threads time to post their results before the
				// next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the activity that the given one started last, as the system would. */
	public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
		}
		// Building from the app's own intent carries its extras into the new activity, and setup
		// takes it through create, start and resume.
		return Robolectric.buildActivity(expected, next).setup();
	}

	/** Waits until the activity starts one, then starts it. */
	public static <T extends Activity> ActivityController<T> awaitStart(Activity from, Class<T> expected) {
		// peek leaves the intent queued, so follow can still take and check it.
		waitUntil(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from, expected);
	}

	/** The launcher: LoadingActivity past its splash to the screen it opens. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> expected) {
		server();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		return awaitStart(loading, expected);
	}

	/** Logs in through the app's own LoginActivity (typing the mobile and password, tapping 登录) and waits for the session. */
	public static void login(String mobile, String password) {
		server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.mobile, mobile);
		type(login, R.id.pw, password);
		login.findViewById(R.id.login).performClick();
		// Both checks are needed: the screen finishing and the session recording the login.
		waitUntil("the login of " + mobile, () -> login.isFinishing() && UserSession.getInstance().isLoggedIn(login));
	}

	/** Taps the button of tab index (0 推荐, 1 产品, 2 资产) in the main screen's tab bar, as a user does. */
	public static void tab(Activity main, int index) {
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
	}

	/** The main screen from the app's start on the assets tab, once its summary has loaded. */
	public static MainActivity assets() {
		MainActivity main = launch(MainActivity.class).get();
		tab(main, 2);
		waitUntil("the asset summary", () -> text(main, R.id.tab3_title).length() > 0);
		return main;
	}

	/** Taps the entry with this id on the assets tab and starts the screen it opens. */
	public static <T extends Activity> ActivityController<T> fromAssets(int entry, Class<T> screen) {
		MainActivity main = assets();
		// Any starts still queued from the launch are cleared, so follow sees only the screen this
		// tap opens.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(entry).performClick();
		return follow(main, screen);
	}

	/** The text of the view with this id. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Types the text into the field with this id. */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The newest showing dialog whose texts hold this text, or null. */
	public static Dialog dialog(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest shown dialog back, so the latest match wins. Dismissed dialogs are
		// skipped even if their texts match, and an empty text matches any showing dialog.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && texts(shown.get(i).getWindow().getDecorView()).contains(text)) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Waits for a showing dialog whose texts hold this text. */
	public static Dialog awaitDialog(String text) {
		waitUntil("a dialog with " + text, () -> dialog(text) != null);
		return dialog(text);
	}

	/** Runs the action and waits for the new app alert (CustomDialog) that it raises. */
	public static Dialog alert(Runnable action) {
		// Remembering the latest dialog before the action lets the wait tell a newly raised alert
		// from one already on screen.
		Dialog before = ShadowDialog.getLatestDialog();
		action.run();
		waitUntil("an alert", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Requiring dialog_message limits the match to dialogs built from the app's alert
			// layout.
			return d != before && d != null && d.isShowing() && d.findViewById(R.id.dialog_message) != null;
		});
		return ShadowDialog.getLatestDialog();
	}

	/** An app alert's title and message: "title/message". */
	public static String alertText(Dialog d) {
		return text(d.getWindow().getDecorView(), R.id.dialog_title) + "/" + text(d.getWindow().getDecorView(), R.id.dialog_message);
	}

	/** Taps the view with this id, answers the alert it raises with its first button; the alert's title/message. */
	public static String tap(Activity a, int id) {
		Dialog d = alert(() -> a.findViewById(id).performClick());
		// The text is read before the button is tapped, while the alert is still showing.
		String t = alertText(d);
		d.findViewById(R.id.dialog_sure).performClick();
		return t;
	}

	/** Taps the button with this id of the latest dialog, once it shows. */
	public static void press(int button) {
		waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** Taps item index of the latest list dialog. */
	public static void clickItem(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every visible text on the screen, one per line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is INVISIBLE or GONE drops its whole subtree, so its children are never
		// collected even when they are VISIBLE themselves.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add no line. Buttons and edit fields are included, since they extend
		// TextView.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
