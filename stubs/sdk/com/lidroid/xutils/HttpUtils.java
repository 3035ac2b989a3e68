/*
 * Stand-in for the xUtils HTTP library: the HTTP client (HttpUtils). Sends the form fields as
 * an application/x-www-form-urlencoded UTF-8 body over HttpURLConnection on a background thread,
 * and delivers the UTF-8 response body (or the failure) to the callback on the main looper.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;

	/** Sends the request; the callback runs on the main thread once the request ends. */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callback) {
		// In xUtils, send returns an HttpHandler that can cancel the request, and the callback
		// also gets onStart and onLoading; this stub returns nothing and reports only success or
		// failure.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = exchange(method, url, params);
					mainHandler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							// The body is always handed over as a String, whatever T is.
							callback.onSuccess(new ResponseInfo<T>((T) body));
						}
					});
				} catch (final HttpException error) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}, "xutils-http").start();
	}

	private static String exchange(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(method.name());
			if (params != null) {
				byte[] body = params.toFormBody().getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new HttpException(status + ": " + conn.getResponseMessage(), null);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, n);
				}
				return buffer.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException | RuntimeException ex) {
			throw new HttpException(String.valueOf(ex), ex);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
