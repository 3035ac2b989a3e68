package brisato.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import brisato.app.jinmofang.LoadingActivity;
import brisato.app.jinmofang.LoginActivity;
import brisato.app.jinmofang.R;
import brisato.libs.UserSession;
import brisato.server.Server;

/**
 * Drives the app as a user would under Robolectric, against the server replacement: starts the
 * activities that the app itself starts, and waits for the app's threads and main looper.
 */
public final class AppDriver {

	private AppDriver() {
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
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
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
		return Robolectric.buildActivity(expected, next).setup();
	}

	/** Waits until the activity starts one, then starts it. */
	public static <T extends Activity> ActivityController<T> awaitStart(Activity from, Class<T> expected) {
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
		((EditText) login.findViewById(R.id.mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.pw)).setText(password);
		login.findViewById(R.id.login).performClick();
		waitUntil("the login of " + mobile, () -> login.isFinishing() && UserSession.getInstance().isLoggedIn(login));
	}

	/** Taps the button of tab index (0 推荐, 1 产品, 2 资产) in the main screen's tab bar, as a user does. */
	public static void tab(Activity main, int index) {
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
	}

	/** Every visible text on the screen, one per line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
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
