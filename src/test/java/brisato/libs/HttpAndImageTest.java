/*
 * Checks HttpUtil, ImageLoader and JsonParser, with the HTTP calls going to a real local server
 * that endpoint() starts before each test and stop() shuts after it. The server's handler keeps
 * each request's raw body in received and always answers REPLY, so a test can compare both what
 * was sent and what came back. Binding port 0 lets the system pick a free port, which url then
 * carries.
 */
package brisato.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brisato.app.json.JsonParser;
import brisato.app.model.LabeledBitmap;
import brisato.app.model.PersonInfo;

/** Library rules no job reaches yet: multipart upload, fetchSync, zoomDrawable and the user list. */
@RunWith(RobolectricTestRunner.class)
public class HttpAndImageTest {

	private static final String REPLY = "{\"status\":1,\"msg\":\"上传成功\"}";

	private HttpServer http;
	private String url;
	private byte[] received;

	/** A local endpoint that keeps the last request body and answers REPLY in UTF-8. */
	@Before
	public void endpoint() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			// The body is read in full before answering, so received is set by the time the client
			// has the reply.
			received = ex.getRequestBody().readAllBytes();
			byte[] b = REPLY.getBytes(StandardCharsets.UTF_8);
			// The length is in bytes, not characters, since the Chinese text takes three bytes per
			// character in UTF-8.
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
		// The context "/" matches every path, so the "/upload" path is only for the client.
		url = "http://127.0.0.1:" + http.getAddress().getPort() + "/upload";
	}

	@After
	public void stop() {
		http.stop(0);
	}

	@Test
	public void uploadSendsImagesThenFieldsInUtf8AndClosesLast() {
		HashMap<String, String> field = new HashMap<String, String>();
		field.put("name", "nickname");
		field.put("value", "张三");
		List<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
		params.add(field);
		List<LabeledBitmap> images = new ArrayList<LabeledBitmap>();
		images.add(new LabeledBitmap("avatar", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertEquals(REPLY, HttpUtil.httpPostMultipartInternal(url, params, images));
		String body = new String(received, StandardCharsets.UTF_8);
		// Images come first, separated by the "*****" boundary and named img0.png by their index.
		assertTrue(body, body.startsWith("--*****\r\nContent-Disposition: form-data; name=\"avatar\";filename=\"img0.png\""));
		// The field's name comes from its "name" entry and its value from "value", and the closing
		// boundary ends with "--".
		assertTrue(body, body.endsWith("--*****\r\nContent-Disposition: form-data; name=\"nickname\"\r\n\r\n张三\r\n--*****--\r\n"));
	}

	@Test
	public void fetchSyncSendsUtf8AndReturnsTheReply() {
		assertEquals(REPLY, HttpUtil.fetchSync(url, "name=李雷"));
		// The body arrives as given, UTF-8 and not URL-encoded.
		assertEquals("name=李雷", new String(received, StandardCharsets.UTF_8));
	}

	@Test
	public void zoomDrawableScalesToTheGivenSize() {
		BitmapDrawable d = new BitmapDrawable(null, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		// 40 by 20 scaled to 20 by 10 halves both sides.
		Bitmap half = ((BitmapDrawable) ImageLoader.getInstance().zoomDrawable(d, 20, 10)).getBitmap();
		assertEquals(20, half.getWidth());
		assertEquals(10, half.getHeight());
	}

	@Test
	public void everyUserOfTheListIsItsOwnEntry() {
		List<PersonInfo> users = JsonParser.parseUserList("{\"status\":1,\"data\":[{\"uid\":1},{\"uid\":2}]}");
		assertEquals(2, users.size());
		// Each JSON entry gives its own object, not one shared instance.
		assertNotSame(users.get(0), users.get(1));
	}
}
