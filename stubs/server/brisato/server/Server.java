package brisato.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import brisato.app.config.ApiUrls;

/**
 * Stand-in for the app's back end (the real one can't be had): a small HTTP server on the address of
 * ApiUrls.BASE_URL (system property "jinmofang.server"), state in memory (Store). Run it alone with
 * main(), or from tests with start() in the same JVM. Every reply is HTTP 200 with the envelope
 * {"status":1|0,"msg":"…","data":…}; a signed call is checked with HMAC-SHA256 keyed by the user's token.
 */
public class Server {

	/** The installed app's versionCode (AndroidManifest.xml); the version routes answer it until a test publishes a newer one. */
	public static final int INSTALLED_VERSION = 192;

	public static final Store store = new Store();

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private static HttpServer http;
	private static int version = INSTALLED_VERSION;
	private static byte[] apk = new byte[0];

	interface Route {
		void handle(Req r) throws IOException;
	}

	static {
		route(ApiUrls.VERSION_URL, Server::version);
		route(ApiUrls.CHECK_VERSION, Server::version);
		route(ApiUrls.BASE_URL + "/download/jinmofang.apk", r -> r.bytes("application/vnd.android.package-archive", apk));
		ProductRoutes.register();
		AccountRoutes.register();
		BuyRoutes.register();
		MoneyRoutes.register();
		HoldingRoutes.register();
		InsuranceRoutes.register();
		ExperienceRoutes.register();
	}

	/** Registers a handler for a URL (or a path) and for every path below it. */
	static void route(String url, Route route) {
		String path = url.startsWith(ApiUrls.BASE_URL) ? url.substring(ApiUrls.BASE_URL.length()) : url;
		while (path.endsWith("/") || path.endsWith("?")) {
			path = path.substring(0, path.length() - 1);
		}
		routes.put(path, route);
	}

	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		URI uri = URI.create(ApiUrls.BASE_URL);
		int port = uri.getPort() == -1 ? 80 : uri.getPort();
		http = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
		http.createContext("/", Server::dispatch);
		http.start();
		System.out.println("[server] listening on " + ApiUrls.BASE_URL);
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	/** Tests: creates a user that can log in with this mobile and password. */
	public static Store.User createUser(String mobile, String password) {
		return store.createUser(mobile, password);
	}

	/** Tests: publishes a newer app version; the version routes then offer this APK for download. */
	public static synchronized void publishVersion(int code, byte[] apkBytes) {
		version = code;
		apk = apkBytes;
	}

	private static synchronized void version(Req r) throws IOException {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("code", version);
		data.put("android", ApiUrls.BASE_URL + "/download/jinmofang.apk");
		r.ok(data);
	}

	private static void dispatch(HttpExchange ex) throws IOException {
		try {
			Req r = new Req(ex);
			Route route = null;
			int best = -1;
			for (Map.Entry<String, Route> e : routes.entrySet()) {
				String p = e.getKey();
				if ((r.path.equals(p) || r.path.startsWith(p + "/")) && p.length() > best) {
					route = e.getValue();
					best = p.length();
				}
			}
			if (route == null) {
				r.send(404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
				return;
			}
			synchronized (store) {
				route.handle(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, b.length);
			ex.getResponseBody().write(b);
		} finally {
			ex.close();
		}
	}

	/** USER_BALANCE, WITHDRAW_INIT, WITHDRAW_URL and ASSET_URL, signed uid: data.cny, the balance in yuan. */
	static void balance(Req r) throws IOException {
		Store.User u = signedUser(r);
		if (u != null) {
			r.ok(Map.of("cny", yuan(u.balance)));
		}
	}

	/** Lowercase hex HMAC-SHA256, as brisato.libs.StringUtils.hmacSha256 computes it (UTF-8 on Android). */
	static String hmac(String message, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			StringBuilder sb = new StringBuilder();
			for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Checks the request's sign with the key. Raw-body callers sign the text before the first "&sign="
	 * as sent; xUtils callers sign the decoded fields joined with "&" in body order, without sign.
	 */
	static boolean verify(Req r, String key) {
		String sign = r.param("sign");
		if (sign == null) {
			return false;
		}
		for (String text : new String[] { r.body, r.query }) {
			int i = text.indexOf("&sign=");
			if (i >= 0 && hmac(text.substring(0, i), key).equals(sign)) {
				return true;
			}
		}
		for (List<String[]> fields : List.of(r.bodyFields, r.queryFields)) {
			StringBuilder sb = new StringBuilder();
			for (String[] f : fields) {
				if (!f[0].equals("sign")) {
					sb.append(sb.length() == 0 ? "" : "&").append(f[0]).append('=').append(f[1]);
				}
			}
			if (!fields.isEmpty() && hmac(sb.toString(), key).equals(sign)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The user of a signed call by its uid and sign, or null after answering status 0: "TOKEN超时" when
	 * the uid is unknown or the call is signed with a token that a later login replaced, else "SIGN错误".
	 */
	static Store.User signedUser(Req r) throws IOException {
		Store.User u = store.users.get(r.param("uid"));
		if (u != null && verify(r, u.token)) {
			return u;
		}
		boolean expired = u == null;
		for (int i = 0; u != null && i < u.oldTokens.size() && !expired; i++) {
			expired = verify(r, u.oldTokens.get(i));
		}
		r.fail(expired ? "TOKEN超时" : "SIGN错误");
		return null;
	}

	/** One request: its fields from the query and the form body, and the reply helpers. */
	static class Req {
		final HttpExchange ex;
		final String path;
		final String query;
		final String body;
		final List<String[]> queryFields;
		final List<String[]> bodyFields;

		Req(HttpExchange ex) throws IOException {
			this.ex = ex;
			path = ex.getRequestURI().getRawPath();
			String q = ex.getRequestURI().getRawQuery();
			query = q == null ? "" : q;
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			in.transferTo(bo);
			body = bo.toString(StandardCharsets.UTF_8);
			queryFields = fields(query);
			bodyFields = fields(body);
		}

		private static List<String[]> fields(String text) {
			List<String[]> list = new ArrayList<String[]>();
			for (String pair : text.split("&")) {
				if (!pair.isEmpty()) {
					int i = pair.indexOf('=');
					list.add(new String[] { decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)) });
				}
			}
			return list;
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return s;
			}
		}

		/** A field from the body, else from the query; null if absent. */
		String param(String name) {
			for (List<String[]> fields : List.of(bodyFields, queryFields)) {
				for (String[] f : fields) {
					if (f[0].equals(name)) {
						return f[1];
					}
				}
			}
			return null;
		}

		/** The path segment after the segment "name" (".../id/7/..." gives "7"), else the field "name". */
		String seg(String name) {
			String[] parts = path.split("/");
			for (int i = 0; i < parts.length - 1; i++) {
				if (parts[i].equals(name)) {
					return decode(parts[i + 1]);
				}
			}
			return param(name);
		}

		void ok(Object data) throws IOException {
			reply(1, "", data);
		}

		void fail(String msg) throws IOException {
			reply(0, msg, null);
		}

		void reply(int status, String msg, Object data) throws IOException {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("status", status);
			m.put("msg", msg);
			if (data != null) {
				m.put("data", data);
			}
			send(200, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
		}

		void html(String title, String content) throws IOException {
			String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
					+ esc(title) + "</h3>" + content + "</body></html>";
			send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}

		void bytes(String type, byte[] b) throws IOException {
			send(200, type, b);
		}

		void send(int code, String type, byte[] b) throws IOException {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		}
	}

	/** Epoch seconds. */
	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** Yuan with two decimals. */
	static String yuan(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A money field, or null when it is not a number. */
	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** A number field, 0 when it is not a number. */
	static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/** A whole number field, at least 0; otherwise when it is not a number. */
	static int whole(String s, int otherwise) {
		try {
			return Math.max(0, Integer.parseInt(s.trim()));
		} catch (Exception e) {
			return otherwise;
		}
	}

	/** A page of rows: start is the offset, count the page size. */
	static <T> List<T> page(List<T> rows, int start, int count) {
		start = Math.min(start, rows.size());
		return new ArrayList<T>(rows.subList(start, Math.min(start + count, rows.size())));
	}

	/** The page the fields "start" and "count" ask for (count otherwise when it is no number); start counts pages where byPage, else rows. */
	static <T> List<T> page(Req r, List<T> rows, int otherwise, boolean byPage) {
		int count = Math.max(1, whole(r.param("count"), otherwise));
		return page(rows, whole(r.param("start"), 0) * (byPage ? count : 1), count);
	}

	static String date(long epoch) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(epoch * 1000));
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
