/*
 * Background download-and-decode job used by ImageLoader.displayImage. It opens the URL through
 * ImageLoader.openStream, decodes the stream, optionally caches the bitmap under the URL, and
 * reports to the handler. Success posts what 1 with the bitmap as obj. An exception is logged and
 * posts an empty what 0, which ImageViewHandler turns into the failure image.
 */
package brisato.libs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;

class BitmapFetchTask implements Runnable {

	final ImageLoader imageLoader;
	
	final String imgUrl;
	final boolean cacheResult;
	final Handler finishHandler;
	
	BitmapFetchTask(ImageLoader imageLoader, String imgUrl, boolean cacheResult,
			Handler handler) {
		this.imageLoader=imageLoader;
		this.imgUrl = imgUrl;
		this.cacheResult=cacheResult;
		this.finishHandler = handler;
		
	}

	@Override
	public void run() {

		Bitmap image = null;
		try {
			InputStream is = imageLoader.openStream(imgUrl);
			image = BitmapFactory.decodeStream(is);
			is.close();
			if (cacheResult) {
				imageLoader.memoryCache.putBitmap(image, imgUrl);
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Image download failed", e);
			finishHandler.sendEmptyMessage(0);
			return;
		}

		// This line is also reached when decodeStream returned null, so a what 1 message can carry
		// a null bitmap.
		Message message = finishHandler.obtainMessage(1, image);

		finishHandler.sendMessage(message);

	}

}
