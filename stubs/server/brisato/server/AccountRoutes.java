/*
 * Serves the account endpoints from in-memory state. register() binds each ApiUrls path to a
 * handler. Each handler reads form fields through Server.Req, checks the signature with
 * Server.signedUser or Server.verify, and changes users held in Server.store. A code sent to a
 * mobile waits in codes until one matching use by registration, forgetPw, resetPayPw or bindMobile
 * removes it. captchas and failures track logins per login name: once three logins in a row have
 * failed, a captcha is required, and that captcha can be tried only once. From the sixth failure
 * every login is refused until forgetPw clears the count for that mobile.
 */
package brisato.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import brisato.app.config.ApiUrls;

/**
 * Account routes of the server stand-in: login, captcha, registration, codes, passwords, real name, mobile, security.
 * The SMS gateway is an outside service: a code is "sent" by logging it, and tests read it with smsCode(mobile).
 */
public class AccountRoutes {

	static final String LOCKED = "您错误次数已超过6次，请与2小时后重新操作！";
	private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	/** Per mobile: the last code sent, and its kind (sms or voice). */
	private static final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();
	/** Per login name: the captcha text drawn last, and the failed logins in a row. */
	private static final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	private static final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();
	private static final Map<String, String[]> about = Map.of("1", new String[] { "关于我们",
			"本平台是一家互联网理财信息服务平台，为用户提供定期、浮动收益与保险类理财产品的信息与交易服务。客服电话：400-000-0000。" });

	static void register() {
		Server.route(ApiUrls.LOGIN_URL, AccountRoutes::login);
		Server.route(ApiUrls.CAPTCHA_URL, AccountRoutes::captchaImage);
		Server.route(ApiUrls.REGISTER_URL, AccountRoutes::register);
		Server.route(ApiUrls.SEND_VERIFY_CODE, AccountRoutes::sendCode);
		Server.route(ApiUrls.BIND_MOBILE_CODE, AccountRoutes::sendCode);
		Server.route(ApiUrls.FORGET_PW_URL, AccountRoutes::forgetPw);
		Server.route(ApiUrls.CHANGE_PASSWORD, AccountRoutes::changePw);
		Server.route(ApiUrls.USER_INFO, AccountRoutes::userInfo);
		Server.route(ApiUrls.REAL_NAME_URL, AccountRoutes::realName);
		Server.route(ApiUrls.SET_PAY_PASSWORD, AccountRoutes::setPayPw);
		Server.route(ApiUrls.RESET_PAYPW_CODE_URL, AccountRoutes::resetPayPwCode);
		Server.route(ApiUrls.RESET_PAYPW_URL, AccountRoutes::resetPayPw);
		Server.route(ApiUrls.BIND_MOBILE, AccountRoutes::bindMobile);
		Server.route(ApiUrls.USER_SECURE_LEVEL_URL, AccountRoutes::secureLevel);
		Server.route(ApiUrls.NEWCARD_CHK_URL, AccountRoutes::secureLevel);
		Server.route(ApiUrls.ABOUT_DETAIL, AccountRoutes::about);
	}

	/** Tests: the code last sent to this mobile (null if none is waiting). */
	public static String smsCode(String mobile) {
		String[] c = codes.get(mobile);
		return c == null ? null : c[0];
	}

	/** Tests: how the last code went to this mobile, "sms" or "voice". */
	public static String smsType(String mobile) {
		String[] c = codes.get(mobile);
		return c == null ? null : c[1];
	}

	/** Tests: the captcha text last drawn for this login name (null if none). */
	public static String captcha(String mobile) {
		return captchas.get(mobile);
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static String random(String chars, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(chars.charAt(Store.RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}

	private static void send(String mobile, String type) {
		String code = random("0123456789", 6);
		codes.put(mobile, new String[] { code, type });
		System.out.println("[sms] " + type + " code " + code + " to " + mobile);
	}

	/** Whether the code is the one sent to the mobile; a matching code is used up. */
	private static boolean useCode(String mobile, String code) {
		String[] c = codes.get(nz(mobile));
		if (c == null || !c[0].equals(code)) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}

	private static Store.User byLogin(String name) {
		Store.User u = Server.store.userByMobile(name);
		for (Store.User x : Server.store.users.values()) {
			if (u == null && !x.email.isEmpty() && x.email.equals(name)) {
				u = x;
			}
		}
		return u;
	}

	private static void login(Server.Req r) throws IOException {
		String name = nz(r.param("username"));
		int fails = failures.getOrDefault(name, 0);
		if (fails >= 6) {
			r.fail(LOCKED);
			return;
		}
		if (fails >= 3) {
			String c = captchas.remove(name);
			if (c == null || !c.equalsIgnoreCase(nz(r.param("captcha")))) {
				r.reply(0, "验证码错误", Map.of("error_time", fails));
				return;
			}
		}
		Store.User u = byLogin(name);
		if (u == null || !u.password.equals(r.param("pw"))) {
			failures.put(name, ++fails);
			if (fails >= 6) {
				r.fail(LOCKED);
			} else {
				r.reply(0, "用户名或密码错误", Map.of("error_time", fails));
			}
			return;
		}
		failures.remove(name);
		captchas.remove(name);
		Server.store.newToken(u);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("uid", u.uid);
		data.put("name", u.name);
		data.put("mobile", nz(u.mobile));
		data.put("email", u.email);
		data.put("token", u.token);
		data.put("hfb_id", u.hfbId);
		r.ok(data);
	}

	/** A new random captcha for the login name, drawn into a PNG. */
	private static void captchaImage(Server.Req r) throws IOException {
		String[] parts = r.path.split("/");
		String code = random(CAPTCHA_CHARS, 4);
		captchas.put(parts[parts.length - 1], code);
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		g.setColor(Color.BLUE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
		g.drawString(code, 12, 30);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		r.bytes("image/png", out.toByteArray());
	}

	private static void register(Server.Req r) throws IOException {
		String mobile = nz(r.param("username"));
		String pw = nz(r.param("pw"));
		String invite = nz(r.param("yxinvitecode"));
		if (!mobile.matches("1\\d{10}")) {
			r.fail("手机号错误");
		} else if (Server.store.userByMobile(mobile) != null) {
			r.fail("该手机号已注册");
		} else if (pw.length() < 6) {
			r.fail("密码至少6位");
		} else if (!pw.equals(r.param("repw"))) {
			r.fail("两次密码不一致");
		} else if (!invite.isEmpty() && !Server.store.users.containsKey(invite)) {
			r.fail("邀请码错误");
		} else if (!useCode(mobile, r.param("validate"))) {
			r.fail("验证码错误");
		} else {
			Store.User u = Server.store.createUser(mobile, pw);
			u.inviterUid = invite.isEmpty() ? null : invite;
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("uid", u.uid);
			data.put("name", u.name);
			data.put("mobile", u.mobile);
			data.put("token", u.token);
			r.ok(data);
		}
	}

	/** SEND_VERIFY_CODE (logged out: signed with the key "0") and BIND_MOBILE_CODE. */
	private static void sendCode(Server.Req r) throws IOException {
		if ("0".equals(r.param("uid"))) {
			if (!Server.verify(r, "0")) {
				r.fail("SIGN错误");
				return;
			}
		} else if (Server.signedUser(r) == null) {
			return;
		}
		String mobile = nz(r.param("mobile"));
		Store.User owner = Server.store.userByMobile(mobile);
		if (!mobile.matches("1\\d{10}")) {
			r.fail("手机号错误");
		} else if (r.path.endsWith("/bindmobile/code") && owner != null) {
			r.fail("该手机号已被绑定");
		} else {
			send(mobile, "voice".equals(r.param("type")) ? "voice" : "sms");
			r.ok("");
		}
	}

	private static void forgetPw(Server.Req r) throws IOException {
		String mobile = nz(r.param("username"));
		Store.User u = Server.store.userByMobile(mobile);
		String pw = nz(r.param("pw"));
		if (u == null) {
			r.fail("该手机号未注册");
		} else if (pw.length() < 6) {
			r.fail("密码至少6位");
		} else if (!useCode(mobile, r.param("validate"))) {
			r.fail("验证码错误");
		} else {
			u.password = pw;
			failures.remove(mobile);
			r.ok("");
		}
	}

	private static void changePw(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		String pw = nz(r.param("newpw"));
		if (!u.password.equals(r.param("pw"))) {
			r.fail("原密码错误");
		} else if (pw.length() < 6) {
			r.fail("密码至少6位");
		} else if (!pw.equals(r.param("repw"))) {
			r.fail("两次密码不一致");
		} else {
			u.password = pw;
			r.ok("");
		}
	}

	private static void userInfo(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("name", u.name);
		data.put("pw", u.password.isEmpty() ? "" : "1");
		data.put("pwpay", u.payPassword.isEmpty() ? "" : "1");
		data.put("email", u.email);
		data.put("mobile", nz(u.mobile));
		r.ok(data);
	}

	private static void realName(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		String name = nz(r.param("name")).trim();
		String id = nz(r.param("id_number")).trim().toUpperCase();
		if (!u.idNumber.isEmpty()) {
			r.fail("您已完成实名认证");
		} else if (name.isEmpty()) {
			r.fail("姓名不能为空");
		} else if (!id.matches("\\d{17}[\\dX]")) {
			r.fail("身份证号码格式错误");
		} else {
			u.name = name;
			u.idNumber = id;
			r.ok("");
		}
	}

	private static void setPayPw(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		String pw = nz(r.param("pwpay"));
		boolean update = "update".equals(r.param("type"));
		if (!update && !u.payPassword.isEmpty()) {
			r.fail("支付密码已设置");
		} else if (update && !u.payPassword.equals(r.param("paypassword"))) {
			r.fail("原支付密码错误");
		} else if (pw.length() < 6) {
			r.fail("支付密码至少6位");
		} else {
			u.payPassword = pw;
			r.ok("");
		}
	}

	private static void resetPayPwCode(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		if (nz(u.mobile).isEmpty()) {
			r.fail("请先绑定手机");
		} else {
			send(u.mobile, "sms");
			r.ok("");
		}
	}

	private static void resetPayPw(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		String pw = nz(r.param("pwpay"));
		if (u.idNumber.isEmpty() || nz(u.mobile).isEmpty()) {
			r.fail("重置支付密码需要实名认证和绑定手机");
		} else if (!u.idNumber.equalsIgnoreCase(nz(r.param("id_number")).trim())) {
			r.fail("身份证号码错误");
		} else if (pw.length() < 6 || !pw.equals(r.param("repwpay"))) {
			r.fail("支付密码至少6位");
		} else if (!useCode(u.mobile, r.param("validate"))) {
			r.fail("验证码错误");
		} else {
			u.payPassword = pw;
			r.ok("");
		}
	}

	private static void bindMobile(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		String mobile = nz(r.param("mobile"));
		Store.User owner = Server.store.userByMobile(mobile);
		if (owner != null && owner != u) {
			r.fail("该手机号已被绑定");
		} else if (!useCode(mobile, r.param("validate"))) {
			r.fail("验证码错误");
		} else {
			u.mobile = mobile;
			r.ok("");
		}
	}

	/** USER_SECURE_LEVEL_URL and NEWCARD_CHK_URL: status bits 1 mobile, 2 email, 4 real name, 8 pay password. */
	private static void secureLevel(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		int bits = (nz(u.mobile).isEmpty() ? 0 : 1) | (u.email.isEmpty() ? 0 : 2) | (u.idNumber.isEmpty() ? 0 : 4)
				| (u.payPassword.isEmpty() ? 0 : 8);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", String.valueOf(bits));
		data.put("name", u.name);
		data.put("id_number", u.idNumber);
		data.put("mobile", nz(u.mobile));
		r.ok(data);
	}

	/** ABOUT_DETAIL: signed with the session token, or "0" before a login; it sends no uid. */
	private static void about(Server.Req r) throws IOException {
		boolean signed = Server.verify(r, "0");
		for (Store.User u : Server.store.users.values()) {
			signed = signed || Server.verify(r, u.token);
		}
		String[] page = about.get(nz(r.param("id")));
		if (!signed) {
			r.fail("SIGN错误");
		} else if (page == null) {
			r.fail("内容不存在");
		} else {
			r.ok(Map.of("title", page[0], "content", page[1]));
		}
	}
}
