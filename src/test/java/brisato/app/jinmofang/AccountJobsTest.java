/*
 * Exercises the account screens end to end through AppDriver. Each test makes a fresh user, moves
 * through the screens as a user would, and checks both what the screens show and what the store's
 * user record holds afterwards. Tests often set fields of Store.User directly, such as a real name
 * or pay password, before logging in, so the app finds that state on the server. UserSession is a
 * singleton shared across tests. The After method publishes the installed version again, so the
 * update offered in one test does not reach the next.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static brisato.app.AppDriver.PW;
import static brisato.app.AppDriver.awaitDialog;
import static brisato.app.AppDriver.mobile;
import static brisato.app.AppDriver.text;
import static brisato.app.AppDriver.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import brisato.app.AppDriver;
import brisato.libs.UserSession;
import brisato.server.AccountRoutes;
import brisato.server.Server;
import brisato.server.Store;

/** Login, registration, passwords, real name, mobile, the user centre, update, about, service. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * A fixed ID number string, used wherever a test needs a real-name record.
	 */
	private static final String ID = "11010519900307123X";

	@After
	public void installedVersion() {
		Server.publishVersion(Server.INSTALLED_VERSION, new byte[0]);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The login screen as the assets tab opens it for a logged-out user. */
	private static LoginActivity loginScreen() {
		// The assets tab sends a logged-out user to LoginActivity, which follow then starts.
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		AppDriver.tab(main, 2);
		return AppDriver.follow(main, LoginActivity.class).get();
	}

	/** Logs in, opens the assets tab and its 个人中心, and waits for the user info. */
	private static ActivityController<UcenterActivity> ucenter(String login) {
		// The user passed in is made logged out, so this login through the app's screen is what
		// creates the session.
		AppDriver.login(login, PW);
		ActivityController<UcenterActivity> c = AppDriver.fromAssets(R.id.ucenter, UcenterActivity.class);
		// secure_level_description stays empty until the user info answer arrives.
		AppDriver.waitUntil("the user info", () -> text(c.get(), R.id.secure_level_description).length() > 0);
		return c;
	}

	private static void reload(ActivityController<UcenterActivity> c) {
		TextView level = (TextView) c.get().findViewById(R.id.secure_level_description);
		// Clearing the field first makes the wait below see the newly loaded text rather than the
		// text from the last load.
		level.setText("");
		// Pausing and resuming makes the screen load the user info again, which the wait below
		// confirms.
		c.pause().resume();
		AppDriver.waitUntil("the user info", () -> level.length() > 0);
	}

	@Test
	public void replacedTokenSendsTheUserBackToLogin() {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		// Issuing a new token on the server leaves the app's stored token stale, so the request
		// made on the next resume is refused.
		Server.store.newToken(u);
		// Calling onResume directly starts the reload without going through the controller.
		uc.onResume();
		AppDriver.awaitStart(uc, LoginActivity.class);
		assertFalse(UserSession.getInstance().isLoggedIn(uc));
	}

	@Test
	public void onlyTheSessionMessagesLogOut() throws Exception {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		// A status 0 answer with an ordinary message only shows an alert and keeps the login. The
		// same call with the SIGN错误 message clears the session and opens the login screen.
		UserSession.getInstance().handleLoginResponse(uc, new JSONObject("{\"status\":0,\"msg\":\"错误\"}"), true);
		awaitDialog("错误");
		assertTrue(UserSession.getInstance().isLoggedIn(uc));
		UserSession.getInstance().handleLoginResponse(uc, new JSONObject("{\"status\":0,\"msg\":\"SIGN错误\"}"), true);
		AppDriver.awaitStart(uc, LoginActivity.class);
		assertFalse(UserSession.getInstance().isLoggedIn(uc));
	}

	@Test
	public void logInWithMobileAndPassword() {
		Store.User u = AppDriver.user(false);
		// u is the same object the server holds, so this assignment changes the stored password
		// directly. The &, =, + and % characters are there to check that the app encodes the
		// password before sending it.
		u.password = "pa&ss=1+2%";
		LoginActivity login = loginScreen();
		type(login, R.id.mobile, u.mobile);
		type(login, R.id.pw, u.password);
		click(login, R.id.login);
		AppDriver.waitUntil("the login", login::isFinishing);
		assertEquals(u.uid, UserSession.getInstance().getUid(login));
		assertEquals(u.token, UserSession.getInstance().getToken(login));
		assertEquals(u.hfbId, UserSession.getInstance().getHfbid(login));
	}

	@Test
	public void emptyFieldsSendNothingAndWrongPasswordsBringTheCaptcha() {
		Store.User u = AppDriver.user(false);
		LoginActivity login = loginScreen();
		type(login, R.id.mobile, u.mobile);
		// With the password empty, tapping login raises no dialog. dialog("") matches any showing
		// dialog, so a null result means none is up.
		click(login, R.id.login);
		assertNull("no dialog", AppDriver.dialog(""));
		type(login, R.id.pw, "wrong");
		// Three wrong tries: the captcha row stays hidden after the first two and shows after the
		// third.
		for (int i = 1; i <= 3; i++) {
			click(login, R.id.login);
			assertEquals("登录失败/用户名或密码错误", AppDriver.alertText(awaitDialog("用户名或密码错误")));
			AppDriver.press(R.id.dialog_sure);
			assertEquals(i < 3, login.findViewById(R.id.login_yanzhengma_item).getVisibility() != View.VISIBLE);
		}
		// AccountRoutes.captcha reads the code the server generated for this mobile. The wait
		// covers the image request made once the row appears.
		AppDriver.waitUntil("the captcha image", () -> AccountRoutes.captcha(u.mobile) != null);
		String first = AccountRoutes.captcha(u.mobile);
		// Tapping the image asks for a new captcha, which replaces the first on the server.
		click(login, R.id.login_yanzhengma_iv);
		AppDriver.waitUntil("a new captcha", () -> !first.equals(AccountRoutes.captcha(u.mobile)));

		type(login, R.id.pw, PW);
		// The first code is now stale, so even with the right password the login must fail with a
		// captcha error.
		type(login, R.id.login_yanzhengma_input, first);
		click(login, R.id.login);
		awaitDialog("验证码错误");
		AppDriver.press(R.id.dialog_sure);
		// Waits until the server again holds a captcha for this mobile before reading it.
		AppDriver.waitUntil("the next captcha", () -> AccountRoutes.captcha(u.mobile) != null);
		// The spaces and lower case show that the check trims the input and ignores case.
		type(login, R.id.login_yanzhengma_input, " " + AccountRoutes.captcha(u.mobile).toLowerCase() + " ");
		click(login, R.id.login);
		AppDriver.waitUntil("the login", login::isFinishing);
	}

	// With the inviter that a scanned product QR code carries
	@Test
	public void registerWithCodeAndScannedInviter() {
		Store.User inviter = AppDriver.user(false);
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		// The scanned text is a product link whose path ends in the inviter's uid. The app keeps
		// that uid for a later registration.
		Intent scan = new Intent().putExtra("result", "http://finance-app.example/wap/cube/id/1/uid/" + inviter.uid + "/");
		// The result is handed to the first fragment the way a scanner activity's answer would
		// arrive.
		main.getSupportFragmentManager().getFragments().get(0).onActivityResult(0, Activity.RESULT_OK, scan);
		// The empty loop drains every intent the scan result started, so the follow below sees
		// only the login start.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		AppDriver.tab(main, 2);
		LoginActivity login = AppDriver.follow(main, LoginActivity.class).get();
		click(login, R.id.register);
		RegisterActivity reg = AppDriver.follow(login, RegisterActivity.class).get();
		// The registration form opens prefilled with the scanned inviter.
		assertEquals(inviter.uid, text(reg, R.id.register_invite));

		String mobile = mobile();
		type(reg, R.id.mobile, mobile);
		click(reg, R.id.getcaptcha);
		AppDriver.waitUntil("the code", () -> AccountRoutes.smsCode(mobile) != null);
		// The getcaptcha button asks for a text-message code.
		assertEquals("sms", AccountRoutes.smsType(mobile));
		type(reg, R.id.pw, "pa&ss=1+2%");
		type(reg, R.id.pw_repeat, "pa&ss=1+2%");
		type(reg, R.id.captcha, AccountRoutes.smsCode(mobile));
		click(reg, R.id.register);
		AppDriver.waitUntil("the registration", reg::isFinishing);
		Store.User u = Server.store.userByMobile(mobile);
		assertEquals(u.uid, UserSession.getInstance().getUid(reg));
		// The store keeps the password exactly as typed, special characters included.
		assertEquals("pa&ss=1+2%", u.password);
		assertEquals(inviter.uid, u.inviterUid);
	}

	@Test
	public void registrationRules() {
		AppDriver.server();
		LoginActivity login = loginScreen();
		click(login, R.id.register);
		RegisterActivity reg = AppDriver.follow(login, RegisterActivity.class).get();
		String mobile = mobile();
		type(reg, R.id.mobile, mobile);
		click(reg, R.id.register);
		// Only the mobile is filled, so the form is rejected before any request is sent.
		awaitDialog("手机号、密码、验证码不能为空");
		AppDriver.press(R.id.dialog_sure);

		// A four-digit number fails the mobile check before any code is requested.
		type(reg, R.id.mobile, "1380");
		click(reg, R.id.getcaptcha);
		awaitDialog("手机号错误");
		AppDriver.press(R.id.dialog_sure);
		type(reg, R.id.mobile, mobile);
		// Robolectric's clock runs the countdown thread's sleeps at once; holding the clock's lock keeps it at 60 s.
		synchronized (ShadowPausedSystemClock.class) {
			click(reg, R.id.voicecaptcha);
			// While the countdown runs, the voice button shows the remaining time, and the
			// text-code button answers with a toast instead of sending.
			assertEquals("60秒后重新发送", text(reg, R.id.voicecaptcha));
			click(reg, R.id.getcaptcha);
			assertEquals("60秒后重试", ShadowToast.getTextOfLatestToast());
		}
		// Once the lock is released, the voice code request reaches the server.
		AppDriver.waitUntil("the voice code", () -> "voice".equals(AccountRoutes.smsType(mobile)));
	}

	// The voice button asks for a voice code
	@Test
	public void resetAForgottenPassword() {
		Store.User u = AppDriver.user(false);
		LoginActivity login = loginScreen();
		click(login, R.id.forgetpw);
		ForgetPwActivity forget = AppDriver.follow(login, ForgetPwActivity.class).get();
		type(forget, R.id.mobile, u.mobile);
		click(forget, R.id.voicecaptcha);
		AppDriver.waitUntil("the code", () -> AccountRoutes.smsCode(u.mobile) != null);
		assertEquals("voice", AccountRoutes.smsType(u.mobile));
		type(forget, R.id.pw, "new&secret=1+%");
		// Picks a code that differs from the real one: 111111 if the server's code happens to be
		// 000000, otherwise 000000.
		type(forget, R.id.captcha, "000000".equals(AccountRoutes.smsCode(u.mobile)) ? "111111" : "000000");
		click(forget, R.id.save);
		awaitDialog("验证码错误");
		AppDriver.press(R.id.dialog_sure);
		type(forget, R.id.captcha, AccountRoutes.smsCode(u.mobile));
		click(forget, R.id.save);
		awaitDialog("密码修改成功");
		// The reset changed the same user object the test holds.
		assertEquals("new&secret=1+%", u.password);
	}

	@Test
	public void changeTheLoginPassword() {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.setpassword_layout);
		SetPwActivity set = AppDriver.follow(uc, SetPwActivity.class).get();
		type(set, R.id.oldpw, PW);
		type(set, R.id.pw, "another1");
		type(set, R.id.repw, "another1");
		click(set, R.id.submit);
		awaitDialog("您的密码已经修改成功");
		assertEquals("another1", u.password);
	}

	@Test
	public void changePasswordRules() {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.setpassword_layout);
		SetPwActivity set = AppDriver.follow(uc, SetPwActivity.class).get();
		// Leaving the old password and the repeat empty fails first.
		type(set, R.id.pw, "another1");
		click(set, R.id.submit);
		awaitDialog("请正确填写原密码和新密码");
		AppDriver.press(R.id.dialog_sure);
		type(set, R.id.oldpw, "wrong");
		type(set, R.id.repw, "another2");
		click(set, R.id.submit);
		// The mismatch message appears even though the old password is also wrong.
		awaitDialog("密码和重复密码不相同");
	}

	@Test
	public void setThenChangeThePayPassword() {
		Store.User u = AppDriver.user(false);
		ActivityController<UcenterActivity> c = ucenter(u.mobile);
		assertEquals("未设置", text(c.get(), R.id.ucenter_zhifumima));
		click(c.get(), R.id.set_pay_password_layout);
		PayPwActivity pay = AppDriver.follow(c.get(), PayPwActivity.class).get();
		type(pay, R.id.pay_pw, "123456");
		type(pay, R.id.pay_pw_repeat, "654321");
		click(pay, R.id.submit);
		// Different entries are rejected before anything is stored.
		awaitDialog("两次密码不一致");
		AppDriver.press(R.id.dialog_sure);
		type(pay, R.id.pay_pw_repeat, "123456");
		click(pay, R.id.submit);
		AppDriver.waitUntil("the pay password", pay::isFinishing);
		// Success is reported in a toast, and the screen finishes.
		assertEquals("支付密码设定成功", ShadowToast.getTextOfLatestToast());

		reload(c);
		assertEquals("已设置", text(c.get(), R.id.ucenter_zhifumima));
		click(c.get(), R.id.set_pay_password_layout);
		PayPwActivity change = AppDriver.follow(c.get(), PayPwActivity.class).get();
		// With a pay password already set, the same screen opens in change mode and asks for the
		// old one.
		assertEquals("修改支付密码", text(change, R.id.set_pay_pw_content));
		type(change, R.id.old_pay_pw, "123456");
		type(change, R.id.pay_pw, "777777");
		type(change, R.id.pay_pw_repeat, "777777");
		click(change, R.id.submit);
		AppDriver.waitUntil("the new pay password", change::isFinishing);
		assertEquals("777777", u.payPassword);
	}

	@Test
	public void resetThePayPasswordWithIdAndCode() {
		Store.User u = AppDriver.user(false);
		// A real name, ID and pay password are set in the store before login, which lets the reset
		// go through.
		u.name = "张三";
		u.idNumber = ID;
		u.payPassword = "123456";
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.set_pay_password_layout);
		PayPwActivity pay = AppDriver.follow(uc, PayPwActivity.class).get();
		click(pay, R.id.set_pay_reset);
		ResetPaypwActivity reset = AppDriver.follow(pay, ResetPaypwActivity.class).get();
		assertEquals("您注册的手机号为：" + u.mobile, text(reset, R.id.reset_paypw_number));
		click(reset, R.id.reset_paypw_huoqu_yanzhengma);
		AppDriver.waitUntil("the code", () -> AccountRoutes.smsCode(u.mobile) != null);
		type(reset, R.id.reset_paypw_yanzhengma, AccountRoutes.smsCode(u.mobile));
		type(reset, R.id.reset_paypw_idnumber, ID);
		// A five-digit new pay password is rejected against the six-digit minimum.
		type(reset, R.id.reset_paypw_zhifumima, "12345");
		click(reset, R.id.reset_paypw_commit);
		awaitDialog("支付密码至少6位");
		AppDriver.press(R.id.dialog_sure);
		type(reset, R.id.reset_paypw_zhifumima, "888888");
		click(reset, R.id.reset_paypw_commit);
		awaitDialog("支付密码修改成功");
		assertEquals("888888", u.payPassword);
	}

	@Test
	public void resetNeedsRealNameAndOffersIt() {
		Store.User u = AppDriver.user(false);
		// Only a pay password is set, with no real name, so the reset is refused.
		u.payPassword = "123456";
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.set_pay_password_layout);
		PayPwActivity pay = AppDriver.follow(uc, PayPwActivity.class).get();
		click(pay, R.id.set_pay_reset);
		awaitDialog("重置支付密码需要实名认证和绑定手机!");
		AppDriver.press(R.id.dialog_sure);
		// Confirming the alert opens real-name verification, and nothing else is started after it.
		AppDriver.follow(pay, RealNameActivity.class);
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void realNameVerification() {
		Store.User u = AppDriver.user(false);
		ActivityController<UcenterActivity> c = ucenter(u.mobile);
		assertEquals("未实名", text(c.get(), R.id.realname_txt));
		click(c.get(), R.id.realname_layout);
		RealNameActivity real = AppDriver.follow(c.get(), RealNameActivity.class).get();
		type(real, R.id.name, "李四");
		click(real, R.id.commit_layout);
		awaitDialog("请正确填写姓名和身份证号");
		AppDriver.press(R.id.dialog_sure);
		type(real, R.id.idcard, ID);
		click(real, R.id.commit_layout);
		assertFalse("no second tap while the first is pending", real.findViewById(R.id.commit_layout).isEnabled());
		awaitDialog("实名认证成功");
		// The verified name is kept in the session, and the ID in the store.
		assertEquals("李四", UserSession.getInstance().getName(real));
		assertEquals(ID, u.idNumber);
		reload(c);
		assertEquals("已认证", text(c.get(), R.id.realname_txt));
	}

	@Test
	public void realNameResult() {
		Store.User u = AppDriver.user(false);
		u.name = "王五";
		u.idNumber = ID;
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.realname_layout);
		// A user who is already verified is sent to the result screen instead of the form.
		RegistedActivity done = AppDriver.follow(uc, RegistedActivity.class).get();
		assertEquals("王五", text(done, R.id.name));
	}

	// The code comes from BIND_MOBILE_CODE
	@Test
	public void bindAMobileWithACode() {
		Store.User u = AppDriver.user(false);
		// The user has an email and no mobile, and logs in with the email.
		u.email = "bind" + u.uid + "@example.com";
		u.mobile = "";
		ActivityController<UcenterActivity> c = ucenter(u.email);
		assertEquals("未绑定", text(c.get(), R.id.ucenter_moblie_content));
		click(c.get(), R.id.bindmobile_layout);
		BangdingMobileActivity bind = AppDriver.follow(c.get(), BangdingMobileActivity.class).get();
		String mobile = mobile();
		type(bind, R.id.bangding_mobile_mobile, mobile);
		// Commit stays disabled until a code has been typed.
		assertFalse(bind.findViewById(R.id.bangding_mobile_commit).isEnabled());
		click(bind, R.id.bangding_mobile_huoquyanzhengma);
		AppDriver.waitUntil("the code", () -> AccountRoutes.smsCode(mobile) != null);
		// Waiting for the toast as well makes sure the app has handled the code request's answer.
		AppDriver.waitUntil("the toast", () -> "恭喜您,验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(bind, R.id.bangding_mobile_yanzhengma, AccountRoutes.smsCode(mobile));
		assertTrue(bind.findViewById(R.id.bangding_mobile_commit).isEnabled());
		click(bind, R.id.bangding_mobile_commit);
		awaitDialog("手机绑定成功");
		assertEquals(mobile, u.mobile);
		// The bound mobile reaches both the store and the session.
		assertEquals(mobile, UserSession.getInstance().getMobile(bind));
		reload(c);
		assertEquals("已绑定", text(c.get(), R.id.ucenter_moblie_content));
	}

	@Test
	public void boundMobileIsShownMasked() {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.bindmobile_layout);
		Intent next = shadowOf(uc).peekNextStartedActivity();
		// With a mobile already bound, the entry passes isBindMobile true and opens the display
		// screen rather than the bind form.
		assertTrue(next.getBooleanExtra("isBindMobile", false));
		BindMobileActivity shown = AppDriver.follow(uc, BindMobileActivity.class).get();
		// Masking keeps the first three digits and everything from the eighth on: 13700001234
		// shows as 137****1234.
		assertEquals(u.mobile.substring(0, 3) + "****" + u.mobile.substring(7), text(shown, R.id.mobile));
	}

	@Test
	public void boundEmailIsShownMasked() {
		Store.User u = AppDriver.user(false);
		u.email = "mail" + u.uid + "@example.com";
		UcenterActivity uc = ucenter(u.mobile).get();
		assertEquals(View.VISIBLE, uc.findViewById(R.id.bindemail_layout).getVisibility());
		assertEquals("已绑定", text(uc, R.id.bind_email_status));
		click(uc, R.id.bindemail_layout);
		BindEmailActivity shown = AppDriver.follow(uc, BindEmailActivity.class).get();
		// Email masking keeps the first three characters of the local part, then four stars and
		// the domain.
		assertEquals("mai****@example.com", text(shown, R.id.mobile));
	}

	@Test
	public void securityOverview() {
		Store.User plain = AppDriver.user(false);
		UcenterActivity uc = ucenter(plain.mobile).get();
		// A user with only a password and a mobile rates 中 at 40 on the bar. A real name and pay
		// password raise the level to 高.
		assertEquals("中", text(uc, R.id.secure_level_description));
		assertEquals(40, ((android.widget.ProgressBar) uc.findViewById(R.id.secure_progress)).getProgress());
		assertEquals(plain.mobile.substring(0, 3) + "****" + plain.mobile.substring(7), text(uc, R.id.umobile));

		Store.User full = AppDriver.user(false);
		full.name = "赵六";
		full.idNumber = ID;
		full.payPassword = "123456";
		uc = ucenter(full.mobile).get();
		assertEquals("高", text(uc, R.id.secure_level_description));
		assertEquals("赵六", text(uc, R.id.uname));
		assertEquals("已认证", text(uc, R.id.realname_txt));
		assertEquals("已设置", text(uc, R.id.ucenter_zhifumima));
		assertEquals("已绑定", text(uc, R.id.ucenter_moblie_content));
	}

	@Test
	public void logOut() {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.logout_layout);
		assertTrue(uc.isFinishing());
		assertFalse(UserSession.getInstance().isLoggedIn(uc));
		// Logging out leaves hfbid at a value other than "0".
		assertNotEquals("0", UserSession.getInstance().getHfbid(uc));
	}

	@Test
	public void manualUpdateCheck() {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.checkupdate_layout);
		awaitDialog("已是最新版本");
		AppDriver.press(R.id.dialog_sure);
		// Publishing a higher version with a one-byte package makes the next check offer an
		// update.
		Server.publishVersion(Server.INSTALLED_VERSION + 1, new byte[] { 1 });
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(uc, R.id.checkupdate_layout);
		((AlertDialog) awaitDialog("有新的更新可以使用")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The installer intent is waited for because the package download finishes only after the
		// confirm tap.
		AppDriver.waitUntil("the installer", () -> shadowOf(uc).peekNextStartedActivity() != null);
		// the package is kept in the app's own folder, where no other app can replace it
		String apk = shadowOf(uc).getNextStartedActivity().getData().getPath();
		assertTrue(apk, apk.startsWith(uc.getFilesDir().getPath()));
	}

	// The content is requested and shown
	@Test
	public void aboutUs() {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.about_us);
		AboutActivity about = AppDriver.follow(uc, AboutActivity.class).get();
		assertEquals("关于我们", text(about, R.id.title));
		// The content arrives from the server after the screen opens.
		AppDriver.waitUntil("the about content", () -> text(about, R.id.about_content).contains("客服电话"));
	}

	@Test
	public void customerServiceOpensQqOrTheDialer() {
		Store.User u = AppDriver.user(false);
		UcenterActivity uc = ucenter(u.mobile).get();
		click(uc, R.id.custom_service);
		CustomServiceActivity cs = AppDriver.follow(uc, CustomServiceActivity.class).get();
		click(cs, R.id.qq_service);
		// Without the chat app's package installed, the button shows an install prompt instead of
		// starting a chat.
		awaitDialog("请您安装QQ软件");
		AppDriver.press(R.id.dialog_sure);

		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Registering the package with the shadow package manager makes the next tap find it
		// installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		click(cs, R.id.qq_service);
		Intent chat = shadowOf(cs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=+800000000+&version=1", chat.getDataString());

		click(cs, R.id.call_phone);
		Intent dial = shadowOf(cs).getNextStartedActivity();
		// The phone entry uses ACTION_DIAL, which opens the dialer with the number filled in but
		// does not place the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertNotNull(dial.getData());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}
}
