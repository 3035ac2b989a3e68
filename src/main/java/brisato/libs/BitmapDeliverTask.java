/*
 * Runs on a background thread to download and decode one image through ImageLoader.openStream,
 * optionally stores it in the loader's memory cache under its URL, and posts the bitmap to the
 * given Handler as a what 1 message. When the decode yields null or an exception leaves the image
 * null, no message is sent.
 */
package brisato.libs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

class BitmapDeliverTask implements Runnable {
    
    final ImageLoader imageLoader;
    
	final String imgUrl;
	final boolean cacheResult;
	final Handler finishHandler;
	
	BitmapDeliverTask(ImageLoader imageLoader,String imgUrl,boolean cacheResult,Handler handler) {
		this.imageLoader=imageLoader;
		this.imgUrl=imgUrl;
		this.cacheResult=cacheResult;
		this.finishHandler=handler;
		
	}

	@Override
	public void run() {
		Bitmap image=null;
		try {
			InputStream is=imageLoader.openStream(imgUrl);
			image = BitmapFactory.decodeStream(is);
			is.close();
			if(cacheResult){
				imageLoader.memoryCache.putBitmap(image, imgUrl);
				
			}
		} catch (Exception e) {
			
		}
		// Only a non-null bitmap is delivered, because the receiver used by displayImageScaled
		// reads its width and height straight away.
		if(image!=null){
			Message message=finishHandler.obtainMessage(1,image);
			finishHandler.sendMessage(message);
		}
		
		
	}
	
}
