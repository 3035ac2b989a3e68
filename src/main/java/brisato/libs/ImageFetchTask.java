/*
 * Background job for ImageLoader.downloadBitmap. It downloads and decodes one image, optionally
 * caches it, and always posts a what 1 message. The message's obj is a HashMap with the request
 * URL under "urlString" and the bitmap under "bitmap". Failures are only logged, so the bitmap
 * entry may be null and the receiver has to check it.
 */
package brisato.libs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.util.HashMap;

class ImageFetchTask implements Runnable {
	
    final ImageLoader imageLoader;
    
	final String urlString;
	final boolean cacheResult;
	final Handler finishHandler;
	
	ImageFetchTask(ImageLoader imageLoader, String imgUrl, boolean cacheResult, Handler handler) {
		
		this.imageLoader=imageLoader;
		this.urlString=imgUrl;
		this.cacheResult=cacheResult;
		this.finishHandler=handler;
	}

	@Override
	public void run() {
		Bitmap image = null;
		try {
			InputStream is=imageLoader.openStream(urlString);
			image = BitmapFactory.decodeStream(is);
			is.close();
			if (cacheResult) {
				imageLoader.memoryCache.putBitmap(image, urlString);
			}
		} catch (Exception e) {
			LogUtils.log("下载图片失败"+e.getMessage());
			
		}

		// The URL travels with the result so that one handler serving several downloads can tell
		// which request each message answers.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("urlString", urlString);
		map.put("bitmap", image);
		Message message = finishHandler.obtainMessage(1, map);

		finishHandler.sendMessage(message);

	}

}
