/*
 * Stand-in for the xUtils HTTP library: its image loader (BitmapUtils). Downloads the image on a
 * background thread and sets it into the ImageView on the main looper; an image that cannot be
 * loaded or decoded leaves the view unchanged.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	private static final int TIMEOUT_MS = 15000;

	public BitmapUtils(Context context) {
	}

	/** Loads the image at url into view. */
	public void display(final ImageView view, final String url) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// There is no memory or disk cache, so every call downloads the image again,
				// unlike the BitmapUtils of xUtils, which caches images.
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		}, "xutils-bitmap").start();
	}

	private static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException | RuntimeException e) {
			Log.w("xUtils", "image not loaded: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
