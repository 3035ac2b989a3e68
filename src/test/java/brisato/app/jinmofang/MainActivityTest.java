/*
 * Checks MainActivity under Robolectric against the shared Server: the recommended pager on
 * launch, the assets tab's detour to login while logged out, pressing back twice to leave, and the
 * update check on launch.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brisato.app.AppDriver;
import brisato.server.Server;

/** The start, the tabs, leaving and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Server state outlives each test, so this republishes the installed version and undoes the
	 * newer one the update test publishes.
	 */
	@After
	public void installedVersion() {
		Server.publishVersion(Server.INSTALLED_VERSION, new byte[0]);
	}

	@Test
	public void launchShowsTheRecommendedProducts() {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// The pager must show one page per product whose is_recommend is "1", including product
		// 1's name.
		long recommended = Server.store.products.values().stream().filter(p -> "1".equals(p.get("is_recommend"))).count();
		AppDriver.waitUntil("the recommended pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
		assertEquals(recommended, pager.getAdapter().getCount());
		assertTrue(AppDriver.texts(pager).contains(Server.store.product("1").get("name")));
	}

	@Test
	public void assetsTabSendsLoggedOutUserToLoginAndBack() {
		ActivityController<MainActivity> controller = AppDriver.launch(MainActivity.class);
		MainActivity main = controller.get();
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		AppDriver.tab(main, 1);
		// Tapping the assets tab while logged out opens login. When login is left without logging
		// in and the screen resumes, the previous tab, index 1, is selected again.
		AppDriver.tab(main, 2);
		ActivityController<LoginActivity> login = AppDriver.follow(main, LoginActivity.class);
		controller.pause().stop();
		login.get().finish();
		controller.restart().resume();
		assertEquals(1, tabs.getCurrentTab());
	}

	@Test
	public void secondBackWithinTwoSecondsExits() {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		// The first back press only shows the hint; a second press right after finishes the
		// screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionOpensTheUpdateDialogOnly() {
		MainActivity installed = AppDriver.launch(MainActivity.class).get();
		// apkUrl being set shows that the version check answered, and at the installed version no
		// dialog may show.
		AppDriver.waitUntil("the version check", () -> installed.apkUrl != null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A higher published version makes the next launch offer the update in a dialog titled
		// 是否更新.
		Server.publishVersion(Server.INSTALLED_VERSION + 1, new byte[] { 1 });
		AppDriver.launch(MainActivity.class);
		AppDriver.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否更新", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getTitle());
	}
}
