/*
 * Exercises MainActivity's product screens: the recommended pager, the tab-2 category segments, QR
 * scanning into detail screens, and the cube and float detail screens. category() switches to tab
 * 2, checks a segment and returns the first child of that segment's container as its list, and
 * openRow() taps a row and follows the started detail activity until it has loaded. Product data
 * comes from the shared Server.store; bareDetail adds a changed copy of a product and removes it
 * in a finally block. scan() runs MipcaActivityCapture on a generated NV21 frame through the
 * shadow camera and passes the result back to main by hand.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import brisato.app.AppDriver;
import brisato.app.tools.LoadingDialog;
import brisato.app.widget.HoloCircularProgressBar;
import brisato.app.widget.qr_codescan.activity.MipcaActivityCapture;
import brisato.libs.PreferenceUtils;
import brisato.server.Server;
import brisato.server.Store;

/** Recommended products, categories, scanning, the cube and the float detail. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

	static void tab2(MainActivity main) {
		// Index 1 is the second tab.
		AppDriver.tab(main, 1);
		// Idling runs the work the tab switch posted, so the segment views exist before they are
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tab 2 with the segment checked; its list once loaded. */
	static ListView category(MainActivity main, int segment, int view) {
		tab2(main);
		main.findViewById(segment).performClick();
		ViewGroup cate = (ViewGroup) main.findViewById(view);
		assertEquals(View.VISIBLE, cate.getVisibility());
		// The segment's list is the first child of its container.
		ListView list = (ListView) cate.getChildAt(0);
		AppDriver.waitUntil("the category list", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps row i of a category list and starts the detail screen, loaded. */
	static <T extends Activity> T openRow(MainActivity main, ListView list, int i, Class<T> screen) {
		// The click passes no view, with position and id both i.
		list.performItemClick(null, i, i);
		T detail = AppDriver.follow(main, screen).get();
		// On-sale products show the buy button and not-yet-open ones show their opening time, so
		// either text marks a loaded detail.
		AppDriver.waitUntil("the detail", () -> AppDriver.texts(detail.getWindow().getDecorView()).contains("立即抢购")
				|| AppDriver.texts(detail.getWindow().getDecorView()).contains("开售"));
		return detail;
	}

	static String texts(Activity a) {
		return AppDriver.texts(a.getWindow().getDecorView());
	}

	@Test
	public void recommendedPagesShowTheSoldShareAndOpenTheProduct() {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		AppDriver.waitUntil("the recommended pages", () -> pager.getChildCount() > 0);
		// Moving the main looper's clock three seconds runs the pager's delayed posts before its
		// pages are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Map<String, String> first = Server.store.product("1");
		// fund_money is read in units of 10,000 and fund_money_over as the amount still left; for
		// example fund_money 100 and fund_money_over 250000 give 1 - 250000 / 1000000 = 0.75 sold.
		float sold = 1 - Float.parseFloat(first.get("fund_money_over")) / (Float.parseFloat(first.get("fund_money")) * 10000);
		View page = pager.getChildAt(0);
		assertTrue(AppDriver.texts(page).contains(first.get("name")));
		// A tolerance of 0.01 allows for float rounding in the progress bar.
		assertEquals(sold, ((HoloCircularProgressBar) page.findViewById(R.id.page_progress)).getProgress(), 0.01);

		page.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CubeDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("id"));
	}

	@Test
	public void recommendedPagesOpenTheProductFromARecreatedScreen() {
		ActivityController<MainActivity> controller = AppDriver.launch(MainActivity.class);
		ViewPager before = (ViewPager) controller.get().findViewById(R.id.viewpager);
		AppDriver.waitUntil("the recommended pages", () -> before.getChildCount() > 0);
		// recreate() builds a new MainActivity; the check is that its pages still start the detail
		// screen when clicked.
		MainActivity main = controller.recreate().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		AppDriver.waitUntil("the recommended pages again", () -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertNotNull(open);
		assertEquals(CubeDetailActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void recommendationsFailingAfterTheScreenIsGoneCloseTheLoadingDialogOnly() throws Exception {
		// The server stays busy past the app's 5 s read timeout while the user leaves the screen.
		synchronized (Server.store) {
			// The screen is destroyed while its recommendation request is still waiting on the
			// server.
			AppDriver.launch(MainActivity.class).pause().stop().destroy();
			Thread.sleep(6000);
		}
		// get() throws if no loading dialog was ever shown, which would fail the test here.
		Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).findFirst().get();
		AppDriver.waitUntil("the failed request", () -> !loading.isShowing());
		// No toast means the late failure only closed the dialog and showed no error for a screen
		// that is gone.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void categorySegmentsListTheirProducts() {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		assertTrue(AppDriver.texts(category(main, R.id.seg_insurance, R.id.insuranceview)).contains("安享年年万能险"));
		String cubes = AppDriver.texts(category(main, R.id.seg_cube, R.id.cubeview));
		// The cube list holds the cube products and not the float one.
		assertTrue(cubes.contains("稳盈宝12月期") && cubes.contains("稳盈宝6月期") && !cubes.contains("成长精选1号"));
		ListView floats = category(main, R.id.seg_fudongshouyi, R.id.fudongshouyi);
		assertTrue(AppDriver.texts(floats).contains("成长精选1号  12%"));
		// Checking another segment hides the cube container.
		assertEquals(View.GONE, main.findViewById(R.id.cubeview).getVisibility());
		openRow(main, floats, 0, FudongDetailActivity.class);
	}

	/** A camera frame (NV21: the luminance plane, then chroma) of a QR code holding text. */
	static byte[] qrFrame(String text, int w, int h) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
		// NV21 holds w*h luminance bytes and then w*h/2 chroma bytes; for 320 by 240 that is 76800
		// + 38400 = 115200.
		byte[] frame = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Dark modules become 0 and light ones 255; the chroma bytes stay 0, so the code
				// lives in the luminance plane only.
				frame[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		return frame;
	}

	/** Taps the scan button, shows the scanner a QR code of text and hands its result back. */
	static void scan(MainActivity main, int button, String text) throws Exception {
		main.findViewById(button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// startActivityForResult is recorded in both of Robolectric's started-activity lists, so
		// this read sees the same request as the one above.
		assertEquals(MipcaActivityCapture.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The capture screen opens the camera only with this permission granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, request.intent).setup().get();
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Parameters p = camera.getParameters();
		// The preview size must match the frame's 320 by 240, or the frame would be read with the
		// wrong dimensions.
		p.setPreviewSize(320, 240);
		camera.setParameters(p);
		shadowOf(camera).invokePreviewCallback(qrFrame(text, 320, 240));
		// A decoded frame finishes the capture screen with its result.
		assertTrue(capture.isFinishing());
		shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	@Test
	public void scanningAProductCodeOpensItAndKeepsTheInviter() throws Exception {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		// The code names a cube product with id 1 and an inviter uid, which is kept in preferences
		// as invisitUid.
		scan(main, R.id.my_layout_img_right, "https://www.finance-app.example/api/wechat/detail/type/cube/id/1/uid/10077/");
		assertEquals("1", AppDriver.follow(main, CubeDetailActivity.class).get().getIntent().getStringExtra("id"));
		assertEquals("10077", PreferenceUtils.getString("invisitUid", main));

		tab2(main);
		scan(main, R.id.tab2_qr, "https://www.finance-app.example/float/id/3");
		FudongDetailActivity detail = AppDriver.follow(main, FudongDetailActivity.class).get();
		AppDriver.waitUntil("the float detail", () -> texts(detail).contains("成长精选") || texts(detail).contains("立即抢购"));

		// A code from another host is rejected with a toast and starts nothing.
		scan(main, R.id.tab2_qr, "https://other.example/cube/id/1");
		assertEquals("扫描目前仅支持示例理财产品的二维码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void cubeDetailShowsTheProductAndItsSaleState() {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		ListView cubes = category(main, R.id.seg_cube, R.id.cubeview);
		String onSale = texts(openRow(main, cubes, 0, CubeDetailActivity.class));
		assertTrue(onSale, onSale.contains("本息担保，12个月到期还本付息") && onSale.contains("担保方:示例融资担保有限公司")
				&& onSale.contains("还款方式:到期还本付息") && onSale.contains("36%") && onSale.contains("立即抢购"));
		// Row 1 is not on sale yet: its guarantee block is hidden and the bottom button is
		// disabled.
		CubeDetailActivity notOpen = openRow(main, cubes, 1, CubeDetailActivity.class);
		assertTrue(texts(notOpen).contains("开售"));
		assertEquals(View.GONE, notOpen.findViewById(R.id.cubdetail_danbao).getVisibility());
		assertFalse(notOpen.findViewById(R.id.bottom_background).isEnabled());
	}

	/** The loaded detail screen of a product like the seeded one with this id, without a rate or a version. */
	static Activity bareDetail(Class<? extends Activity> screen, String like) {
		// Copying leaves the seeded product untouched while the rate and version are removed.
		Map<String, String> p = new LinkedHashMap<String, String>(Server.store.product(like));
		p.remove("ror");
		p.remove("version");
		// A "9" prefix gives a new id, "91" for "1", beside the seeded one.
		p.put("id", "9" + like);
		Server.store.products.put(p.get("id"), p);
		try {
			// The screen is built directly with the id extra rather than opened from a list.
			Activity detail = Robolectric.buildActivity(screen, new Intent().putExtra("id", p.get("id"))).setup().get();
			AppDriver.waitUntil("the detail", () -> texts(detail).contains("立即抢购"));
			return detail;
		} finally {
			// The copy is removed even if the wait fails, so the shared store holds only the
			// seeded products afterwards.
			Server.store.products.remove(p.get("id"));
		}
	}

	@Test
	public void detailsWithoutARateOrAVersionStillShow() {
		AppDriver.server();
		Activity cube = bareDetail(CubeDetailActivity.class, "1");
		assertTrue(texts(cube).contains("担保方:示例融资担保有限公司"));
		Activity floating = bareDetail(FudongDetailActivity.class, "3");
		assertTrue(texts(floating).contains("风险等级：中风险"));
		// With no rate, the income per ten thousand shows as 0.0.
		assertEquals("0.0", AppDriver.text(floating, R.id.million_income));
	}

	@Test
	public void floatDetailOpensItsPagesAndContinuanceWhenLoggedIn() {
		// The user is created here but logs in only later, so the first detail is seen as a guest.
		Store.User u = AppDriver.user(false);
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		ListView floats = category(main, R.id.seg_fudongshouyi, R.id.fudongshouyi);
		FudongDetailActivity guest = openRow(main, floats, 0, FudongDetailActivity.class);
		assertTrue(texts(guest).contains("风险等级：中风险") && texts(guest).contains("1200.0"));
		// The continuance entry is hidden for guests.
		assertEquals(View.GONE, guest.findViewById(R.id.floatdetail_cunxuguanli).getVisibility());

		guest.findViewById(R.id.floatdetail_touzhicelue).performClick();
		Intent page = shadowOf(guest).getNextStartedActivity();
		assertEquals("产品简介", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url_key").endsWith("/id/3/type/policy"));

		AppDriver.login(u.mobile, AppDriver.PW);
		// After login the row is opened again, and the new detail screen shows the continuance
		// entry.
		FudongDetailActivity member = openRow(main, floats, 0, FudongDetailActivity.class);
		member.findViewById(R.id.floatdetail_cunxuguanli).performClick();
		Intent continuance = shadowOf(member).getNextStartedActivity();
		assertEquals("存续管理", continuance.getStringExtra("title"));
		// The continuance page's key carries the product id 3 and the logged-in user's uid.
		assertTrue(continuance.getStringExtra("url_key").contains("/manage/pid/3/uid/" + u.uid));
	}
}
