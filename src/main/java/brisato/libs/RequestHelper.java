/*
 * Sends POST requests through xUtils. Each request gets a ProgressDialog and a RequestCallback
 * that routes the reply. Every other method ends in sendRequest. sendSignedRequest turns a string
 * map into body parameters and can add a sign parameter: an HMAC-SHA256 of the joined pairs, keyed
 * by the stored user token. The remaining methods fix the dialog visibility, signing and which
 * MessageHandler receives status-0 messages. Sends are asynchronous, so results arrive later
 * through the three interfaces declared at the end.
 */
package brisato.libs;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Iterator;
import java.util.Map;

public class RequestHelper {

	public static void sendRequest(Activity activity, RequestParams params,
			String url, boolean showDialog,
			RawCallback callback, MessageHandler handler,
			ResultListener listener) {

		// The dialog is built even when showDialog is false, because RequestCallback dismisses it
		// unconditionally.
		ProgressDialog dia = new ProgressDialog(activity);
		// Touching outside does not close the dialog. Cancelling it by other means only hides it:
		// the request still runs and its callbacks still fire.
		dia.setCanceledOnTouchOutside(false);
		dia.setOnCancelListener(new ProgressCancelListener());
		dia.setMessage("正在加载数据...");
		if (showDialog)
			dia.show();
		// 发送请求
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		// xUtils' HttpUtils is fully qualified because this package has its own HttpUtils class.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallback(dia, activity, handler, listener, callback));

	}



	/**
	 * Shows the dialog and passes no ResultListener.
	 */
	public static void sendRequestWithCallbacks(Activity activity,
			RequestParams params, String url, RawCallback callback,
			MessageHandler handler) {
		sendRequest(activity, params, url, true, callback, handler, null);
	}


	/**
	 * Status-0 messages are shown as toasts through ActivityToastHandler.
	 */
	public static void sendRequestWithToast(Activity act, RequestParams params,
			String url, boolean showDialog, RawCallback callback) {
		sendRequest(act, params, url, showDialog, callback,
				new ActivityToastHandler(act), null);
	}
	
	

	/**
	 * 发送默认请求，失败显示toast，默认不signed
	 */
	public static void sendRequestDefault(Activity activity,
			RequestParams params, String url, RawCallback callback) {
		// Always shows the dialog, sends no signature, and toasts status-0 messages.
		sendRequest(activity, params, url, true, callback,
				new ToastFeedbackHandler(activity), null);
	}

	/**
	 * 将传入的字段写入到RequestParams，按需加上签名，并在result返回后自动关闭progressdialog
	 */
	public static void sendSignedRequest(Activity context,
			Map<String, String> m, String url, boolean showDialog,
			boolean sign, RawCallback callback, MessageHandler handler,
			ResultListener listener) {
		// 将请求的数据放入参数
		RequestParams params = new RequestParams();
		// Pairs are joined in the map's iteration order, without URL encoding. For example, {a=1,
		// b=x y} iterated a then b signs "a=1&b=x y".
		Iterator<String> iterator = m.keySet().iterator();
		StringBuilder str = new StringBuilder();
		while (iterator.hasNext()) {
			String key = iterator.next();
			str.append(key).append("=").append(m.get(key)).append("&");
			params.addBodyParameter(key, m.get(key));
		}
		// 去掉最后的&符号
		String rs = str.toString();
		// An empty map gives "", which has no trailing & to strip.
		if (rs.endsWith("&")) {
			rs = rs.substring(0, rs.length() - 1);
		}
		// The signature is computed on every call but added only when sign is true. The sign
		// parameter is added after the loop, so it is not part of the signed string.
		String token = UserSession.getInstance().getToken(context);
		String signature = StringUtils.hmacSha256(rs, token);
		if (sign) {
			params.addBodyParameter("sign", signature);
		}

		sendRequest(context, params, url, showDialog, callback, handler,
				listener);
	}

	/**
	 * 将传入的字段写入到RequestParams并签名，在result返回后自动关闭progressdialog
	 */
	public static void sendMapRequest(Activity context, Map<String, String> m,
			String url, boolean showDialog, RawCallback callback,
			ResultListener listener) {
		// Signed, no MessageHandler, results through the ResultListener.
		sendSignedRequest(context, m, url, showDialog, true, callback, null,
				listener);
	}

	/**
	 * 发送请求，并获取结果
	 */
	public static void sendMapRequestWithCallbacks(Activity context,
			Map<String, String> m, String url, boolean showDialog,
			RawCallback callback, MessageHandler handler) {
		// Signed, with a caller-supplied MessageHandler and no ResultListener.
		sendSignedRequest(context, m, url, showDialog, true, callback, handler,
				null);
	}

	/**
	 * 发送请求，外加弹出错误框
	 */
	public static void sendMapRequestWithAlert(Activity context,
			Map<String, String> m, String url, boolean showDialog,
			RawCallback callback) {
		// Signed; status-0 messages are logged and shown in an alert through LogAlertHandler.
		sendSignedRequest(context, m, url, showDialog, true, callback,
				new LogAlertHandler(context), null);
	}

	/**
	 * 发送请求，错误时再出弹窗，不显示progressdialog
	 */
	public static void sendMapRequestQuiet(Activity context,
			Map<String, String> m, String url, RawCallback callback,
			ResultListener listener) {
		// Signed, with the dialog never shown; status-0 messages appear in a DialogErrorHandler
		// alert, and the listener also gets results.
		sendSignedRequest(context, m, url, false, true, callback,
				new DialogErrorHandler(context), listener);
	}

	/**
	 * 发送请求，不显示progressdialog
	 */
	public static void sendMapRequestQuietWithCallbacks(Activity context,
			Map<String, String> m, String url, RawCallback callback,
			MessageHandler handler) {
		// Signed, with the dialog never shown and a caller-supplied MessageHandler.
		sendSignedRequest(context, m, url, false, true, callback, handler, null);
	}

	/**
	 * Signed, with the dialog never shown; status-0 messages appear in a DialogErrorHandlerAlt
	 * alert, and there is no listener.
	 */
	public static void sendMapRequestQuietAlert(Activity context,
			Map<String, String> m, String url, RawCallback callback) {
		sendSignedRequest(context, m, url, false, true, callback,
				new DialogErrorHandlerAlt(context), null);
	}

	/**
	 * Receives the whole unparsed response body, only for replies with status 1.
	 */
	public static interface RawCallback {
		public void handleRaw(String raw);
	}

	/**
	 * onSuccess gets the msg of a status-0 reply; onFailure gets xUtils' failure message.
	 */
	public static interface ResultListener {
		public void onSuccess(String msg);

		public void onFailure(String msg);
	}

	/**
	 * Receives the msg of a status-0 reply, before any ResultListener.
	 */
	public static interface MessageHandler {
		public void handleMessage(String msg);
	}
}
