/*
 * Runs HTTP GET, form POST and multipart POST requests on new background threads and returns
 * results through two Handlers created when the class loads, so callbacks run on that thread's
 * looper. String requests reach their listener unchanged through callbackHandler. JSON requests
 * are parsed into a Map whose numeric status is rewritten to "1" or "0"; UiHandler then dismisses
 * any progress dialog and calls the ResponseCallback. Signed posts join the map into a form
 * string, append an HMAC signature made with the session token, and route replies through
 * CallbackWithErrorDialog. fetchSync is the one blocking call.
 */
package brisato.libs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brisato.app.callback.ResponseCallback;
import brisato.app.callback.StringListener;
import brisato.app.model.LabeledBitmap;
import brisato.app.model.RequestHolder;

public class HttpUtil {

	/**
	 * One parser shared by every dispatch, although each dispatch runs on a different worker
	 * thread.
	 */
	private static Gson gson = new Gson();

	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that first loads
	 * HttpUtil. Every JSON callback and every dialog dismissal runs there. callbackHandler below
	 * works the same way.
	 */
	private static Handler uiHandler = new UiHandler();
	
	static Handler callbackHandler = new StringCallbackHandler();

	/**
	 * 获取请求到的接口返回信息
	 */
	public static void getString(String uri, StringListener listener) {
		// The listener receives the body with its line breaks removed, or null when the GET threw
		// an IOException.
		new GetStringThread(uri, listener).start();

	}
	
	/**
	 * 获取请求到的接口返回信息
	 */
	public static void postString(String uri, String payload,
			StringListener listener) {
		new PostStringThread(uri,payload,listener).start();
	}

	/**
	 * 异步获取une string 的结构，
	 * 
	 * @script:http脚本,
	 * @param callback
	 *            监听器，处理异步返回
	 */
	public static void getJson(String script, ResponseCallback callback) {
		// script is used as the full request URL. The callback gets the status-normalized map, or
		// null.
		new GetJsonThread(script, callback).start();
	}

	public static void postJson(String script, String payload,ResponseCallback callback) {
		new PostJsonThread(script,payload,callback).start();
	}

	/**
	 * Plain-string variant: a null body (request failed) goes to onFailed.
	 */
	public static void postJson(String script, String payload, final HttpRequestInterface callback) {
		// Runs through postString, so these interface methods are called on callbackHandler's
		// thread. An empty body still counts as success.
		postString(script, payload, new StringListener() {
			@Override
			public void onReceive(String result) {
				if (result != null) {
					callback.onSuccess(result);
				} else {
					callback.onFailed("request failed");
				}
			}
		});
	}
	
	
	public static void postJsonWithDialog(Activity activity,String script, String payload,ResponseCallback callback) {
		// The dialog is shown here on the caller's thread before the worker starts, and only
		// UiHandler dismisses it. A null activity takes the dialog-free path.
		if(activity!=null){
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setMessage("正在加载中...");
			dialog.show();
			new PostJsonDialogThread(script,payload,callback,dialog).start();
		}
		else{
			new PostJsonNoDialogThread(script,payload,callback).start();
		}
	}
	
	
	
	/*
	 * 上传图片
	 */
	public static void uploadImages(final String url,
			final List<HashMap<String, String>> paramsList,
			final List<LabeledBitmap> bitmapList, final ResponseCallback callback) {
		new UploadImagesThread(url,paramsList,bitmapList,callback).start();
	}

	/*
	 * 封装结果,处理ui
	 */
	private static void dispatchJsonWithDialog(String data,ResponseCallback callback,
			ProgressDialog dialog) {
		Map resultMap = null;
		try {
			// A null body makes fromJson return null, and malformed JSON throws. Either way the
			// exception is logged and the callback receives a null map.
			resultMap = gson.fromJson(data,
					new StatusMapType().getType());
			// Gson reads JSON numbers as doubles, so 1 arrives as 1.0. A value above zero becomes
			// "1" and anything else becomes "0": 2 gives "1", -1 gives "0". A non-numeric status
			// throws before removal, so the original value stays.
			if (resultMap.containsKey("status")) {
				float status = Float.parseFloat(resultMap.get("status")
						.toString());
				resultMap.remove("status");
				if (status > 0) {
					resultMap.put("status", "1");
				} else {
					resultMap.put("status", "0");
				}
			}
		} catch (Exception e) {
			LogUtils.log("demoapp:"+e.getMessage());
		}
		// Sent even when parsing failed, so the dialog is still dismissed and the callback still
		// runs.
		RequestHolder holder = new RequestHolder(resultMap, callback, dialog);
		Message message = uiHandler.obtainMessage(1, holder);
		uiHandler.sendMessage(message);
	}

	
	/**
	 * Same parsing and status rewrite as dispatchJsonWithDialog, with no dialog in the holder.
	 */
	private static void dispatchJson(String data, ResponseCallback callback) {
		Map resultMap = null;
		try {
			resultMap = gson.fromJson(data,
					new ResultMapType().getType());
			if (resultMap.containsKey("status")) {
				float status = Float.parseFloat(resultMap.get("status")
						.toString());
				resultMap.remove("status");
				if (status > 0) {
					resultMap.put("status", "1");
				} else {
					resultMap.put("status", "0");
				}
			}
		} catch (Exception e) {
			LogUtils.log("demoapp:"+e.getMessage());
		}
		RequestHolder holder = new RequestHolder(resultMap, callback);
		Message message = uiHandler.obtainMessage(1, holder);
		uiHandler.sendMessage(message);
	}

	// 供同包线程类调用
	static void dispatchJsonWithDialogInternal(String data, ResponseCallback callback,
			ProgressDialog dialog) {
		dispatchJsonWithDialog(data, callback, dialog);
	}

	// 供同包线程类调用
	static void dispatchJsonInternal(String data, ResponseCallback callback) {
		dispatchJson(data, callback);
	}

	/**
	 * Returns the body as one string, or null on any IOException, including a malformed URL. The
	 * finally block disconnects and closes whatever was opened.
	 */
	static String httpGet(String script) {
		HttpURLConnection httpURLConnection = null;
		InputStreamReader isr = null;
		try {
			URL url = new URL(script);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setReadTimeout(5000);
			isr = new InputStreamReader(httpURLConnection.getInputStream());
			BufferedReader br = new BufferedReader(isr);
			StringBuffer sb = new StringBuffer();
			String temp = null;
			// readLine strips line terminators, so lines are joined with no separator. The body is
			// decoded with the platform default charset.
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
			return sb.toString();
		} catch (IOException e) {
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	
	
	
	
	/**
	 * Image parts are written first, then the parameter parts, then the closing boundary. Each image
	 * is named by its label and given the filename img0.png, img1.png and so on, in list order. Any
	 * exception makes the result null. Values are sent and the response is read as UTF-8.
	 */
	private static String httpPostMultipart(String url,
			List<HashMap<String, String>> paramsList,
			List<LabeledBitmap> bitmapList) {
		// Stays "" only for an empty response. Any exception below replaces it with null.
		String result = "";
		int read;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url)
					.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			String Charset = "UTF-8";
			String PREFIX = "--";
			String LINE_END = "\r\n";
			String CONTENT_TYPE = "multipart/form-data";
			// Fixed boundary used in the Content-Type header and between parts.
			String BOUNDARY = "*****";
			con.setRequestProperty("Charset", Charset);
			con.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);

			DataOutputStream os = new DataOutputStream(
					con.getOutputStream());
			int i = 0;
			for (; i < bitmapList.size(); i++) {
				LabeledBitmap b = bitmapList.get(i);
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				os.writeBytes(sb.toString());
				// writeBytes keeps only the low byte of each char, so a label goes out intact only
				// if it is ASCII.
				String disposStr = "Content-Disposition: form-data; name=\""
						+ b.label + "\";filename=\"img" + i + ".png" + "\""
						+ LINE_END;
				os.writeBytes(disposStr);
				os.writeBytes("Content-Type:application/octet-stream"
						+ LINE_END);
				os.writeBytes(LINE_END);
				byte[] bt = bitmapToPng(b.bitmap);
				os.write(bt, 0, bt.length);
				os.writeBytes(LINE_END);
			}
			for (i = 0; i < paramsList.size(); i++) {
				// Each parameter map supplies the part name under "name" and the value under
				// "value". A missing value throws, and the whole upload then returns null.
				HashMap<String, String> map = paramsList.get(i);
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				os.writeBytes(sb.toString());
				String disposStr = "Content-Disposition: form-data; name=\""
						+ map.get("name") + "\"";
				os.writeBytes(disposStr);
				os.writeBytes(LINE_END);
				os.writeBytes(LINE_END);
				// Unlike the headers, values are encoded as UTF-8 bytes.
				os.write(map.get("value").getBytes(Charset));
				os.writeBytes(LINE_END);
			}
			// The closing delimiter ends the body, and the response is read only after this flush.
			String endStr = (PREFIX + BOUNDARY + PREFIX + LINE_END);
			os.writeBytes(endStr);
			os.flush();
			InputStreamReader is = new InputStreamReader(con.getInputStream(), Charset);
			StringBuffer sb = new StringBuffer();
			// Reads char by char, so unlike httpGet and httpPostForm this keeps the response's
			// line breaks.
			while ((read = is.read()) != -1) {
				sb.append((char) read);
			}
			result = sb.toString();
			try {
				os.close();
			} catch (Exception e) {
			}
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	// 供同包线程类调用
	static String httpPostMultipartInternal(String url,
			List<HashMap<String, String>> paramsList,
			List<LabeledBitmap> bitmapList) {
		return httpPostMultipart(url, paramsList, bitmapList);
	}

	/**
	 * PNG is lossless, so the quality value of 100 has no effect.
	 */
	private static byte[] bitmapToPng(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	
	
	
	/**
	 * 
	 * @param script
	 * @param data
	 * @return http请求返回结果
	 */
	private static String httpPostForm(String script,String data) {
		HttpURLConnection httpURLConnection = null;
		InputStreamReader isr = null;
		try {
			URL url = new URL(script);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			httpURLConnection.setRequestProperty("Charset", "utf-8");
			DataOutputStream out = new DataOutputStream(
					httpURLConnection.getOutputStream());
			// A null data string sends an empty body. Data is sent as given, with no URL-encoding
			// here.
			if (data != null) {
				out.write(data.getBytes("utf-8"));
			}
			out.flush();
			out.close();
			// As in httpGet, lines are joined without separators. Any exception is printed and the
			// method returns null.
			isr = new InputStreamReader(httpURLConnection.getInputStream());
			BufferedReader br = new BufferedReader(isr);
			StringBuffer sb = new StringBuffer();
			String temp = null;
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	// 供同包线程类调用
	static String httpPostFormInternal(String script, String data) {
		return httpPostForm(script, data);
	}

	/*
	 * 根据post数据，获取签名，后异步请求.
	 */
	public static void postSignedWithDialog(Activity activity,String script,
			Map<String, String> map,MapCallback callbackWithToken,MapCallback finishCallback) {
		// Joins entries as key=value pairs separated by &, in the map's iteration order and
		// without encoding. For example, {a=1, b=2} iterated in that order gives "a=1&b=2".
		Set<String> keySet = map.keySet();
		StringBuilder sb = new StringBuilder();
		for (String string : keySet) {
			sb.append(string).append("=").append(map.get(string))
					.append("&");
		}
		String message = sb.toString();
		// Drops the trailing separator. An empty map leaves an empty string, so the body becomes
		// just "&sign=" plus the signature.
		if (message.endsWith("&")) {
			message = message.substring(0, message.length() - 1);
		}

		// The signature is computed over exactly the string that is sent, using the token from
		// UserSession.
		String token = UserSession.getInstance().getToken(activity);
		String sign = StringUtils.hmacSha256(message, token);
		// CallbackWithErrorDialog runs finishCallback first, then either callbackWithToken or an
		// error alert on the activity.
		postJsonWithDialog(activity, script, message + "&sign=" + sign, new CallbackWithErrorDialog(finishCallback,callbackWithToken,activity));
	}

	
	/*
	 * 根据post数据，获取签名，后异步请求.
	 */
	public static void postSigned(Activity activity,String script, Map<String, String> map,
			MapCallback callbackWithToken) {
		postSignedWithDialog(activity,script, map, callbackWithToken,new EmptyCallback());
	}
	
	public static void postSignedNoActivity(String script, Map<String, String> map,
			MapCallback callbackWithToken){
		// With a null activity, the token lookup receives null and no progress dialog is shown.
		postSignedWithDialog(null,script, map, callbackWithToken, new EmptyMapCallback());
	}
	
	/**
	 * Runs the request on its own thread and waits for it; null when the request failed.
	 */
	public static String fetchSync(String url,String postStr){
		// Starts as "" and is overwritten by the worker with the response, or with null on
		// failure.
		String[] result = new String[]{""};
		StringFetchThread thread = new StringFetchThread(result,url,postStr);
		thread.start();
		try {
			// Blocks the caller until the request ends. If the wait is interrupted, it returns
			// whatever the slot holds then, which is "" if the worker has not finished.
			thread.join();
		} catch (InterruptedException e) {
		}
		return result[0];
	}
	
	
	/**
	 * Receives a parsed response map, which may be null. The signed-post methods use it for both
	 * the success and the finish callbacks.
	 */
	public interface MapCallback{
		void onResult(Map result);
	}

	public interface HttpRequestInterface{
		void onSuccess(String result);
		void onFailed(String message);
	}
}
