/*
 * Blocking HTTP helpers built on HttpURLConnection; each request holds the calling thread until
 * the whole response is read. postData sends a form-encoded POST body, and postUrl posts with no
 * body. getWithCache issues a GET and can save the body to a file named by the md5 of the URL,
 * which getCached reads back; getData is the uncached form. Both request methods join response
 * lines with no separator and return null on failure. urlEncode and urlDecode wrap the JDK URL
 * codecs and return "" for null or empty input.
 */
package brisato.libs;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class HttpUtils {
	/**
	 * 以post方式上传数据
	 */
	public static String postData(String url, String data) {
		// result stays null unless the whole response is read, so callers get null on any failure.
		InputStreamReader read = null;
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		String result = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "utf-8");
			out = new DataOutputStream(conn.getOutputStream());
			// With null data no bytes are written, but the request is still a POST with an empty
			// body.
			if (data != null) {
				out.write(data.getBytes("utf-8"));
			}
			out.flush();
			// The body is flushed and the stream closed before getInputStream, which sends the
			// request and waits for the reply.
			out.close();

			read = new InputStreamReader(conn.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(read);
			StringBuffer stringBuffer = new StringBuffer();

			String line = null;
			// readLine strips line terminators, so a body "a\nb" comes back as "ab".
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
			}

			result = stringBuffer.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}

			if (read != null) {
				try {
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * Same as postData with a null body.
	 */
	public static String postUrl(String url) {
		return postData(url, null);
	}

	/**
	 * A GET that leaves the cache untouched.
	 */
	public static String getData(String url) {
		return getWithCache(url, false);
	}

	/**
	 * Reads like postData but uses GET. With needCache, the body is stored under the md5 of the
	 * URL string, where getCached reads it back.
	 */
	public static String getWithCache(String urlString, boolean needCache) {
		// The cache key is the md5 of the exact URL string, so getCached must be passed the same
		// string to find the entry.
		HttpURLConnection conn = null;
		InputStreamReader read = null;
		String result = null;

		try {
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// A read that blocks longer than 5000 ms throws an IOException, which is caught below
			// and yields null.
			conn.setReadTimeout(5000);

			read = new InputStreamReader(conn.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(read);
			StringBuffer stringBuffer = new StringBuffer();

			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
			}

			result = stringBuffer.toString();
			// An empty response body is still written to the cache when needCache is set.
			if (needCache && result != null)
				FileUtils.writeFile(StringUtils.md5(urlString), result);
		} catch (IOException e) {
			// MalformedURLException and the other IOException subclasses end here and yield null;
			// unchecked exceptions are not caught here.
			LogUtils.log("http请求捕捉到异常" + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}

			if (read != null) {
				try {
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Returns whatever getWithCache last stored for this URL string with needCache true.
	 */
	public static String getCached(String url) {
		return FileUtils.readFile(StringUtils.md5(url));
	}

	/**
	 * 解码
	 */
	public static String urlDecode(String code) {
		// Returns "" for null or empty input and also when decoding throws. For example, "a%20b+c"
		// decodes to "a b c".
		String result = "";
		if (code != null && !code.equals("")) {
			try {
				result = URLDecoder.decode(
						new String(code.getBytes(), "UTF-8"), "UTF-8");
			} catch (Exception e) {
				Log.e("toURLDecoded error:" + code, e.toString());
			}
		} else {
			Log.d("toURLDecoded error:", String.valueOf(code));
		}
		return result;
	}

	/**
	 * 编码
	 */
	public static String urlEncode(String inputValue) {
		// Returns "" for null or empty input and also when encoding throws. For example, "a b&c"
		// encodes to "a+b%26c".
		String encodeValue = "";
		if (inputValue != null && !inputValue.equals("")) {
			try {
				encodeValue = URLEncoder.encode(new String(inputValue
						.getBytes(), "UTF-8"), "UTF-8");
			} catch (Exception e) {
				Log.e("toURLEncoded error:" + inputValue, e.toString());
			}
		} else {
			Log.d("toURLEncoded error:", String.valueOf(inputValue));
		}
		return encodeValue;
	}



}
