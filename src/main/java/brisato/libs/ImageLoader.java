/*
 * Process-wide image loader with an in-memory BitmapCache keyed by URL. displayImage and
 * displayImageScaled return a cache hit at once; otherwise they start a new thread running a fetch
 * task that reads the URL through openStream and hands the bitmap to a Handler, which updates the
 * ImageView. downloadBitmap does the same for a handler the caller supplies. loadBitmap and
 * loadScaledBitmap do the work on the calling thread. The handlers are built with Handler's
 * no-argument constructor, so the display methods must be called on a thread that has a Looper,
 * normally the main thread.
 */
package brisato.libs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader {

	/**
	 * Single shared instance, created on the first getInstance call; every task and handler
	 * reaches the cache through it.
	 */
	private static ImageLoader instance = null;
	/**
	 * Package-private so the fetch tasks can store results in it directly; the keys are image URL
	 * strings.
	 */
	BitmapCache memoryCache;

	private ImageLoader() {
		super();
		memoryCache = new BitmapCache();
	}

	public static ImageLoader getInstance() {

		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;

	}

	/**
	 * Results arrive as what 1 with a map of "urlString" and "bitmap", handled on whatever thread
	 * finishHandler belongs to.
	 */
	public void downloadBitmap(Handler finishHandler, String imgUrl,
			boolean cacheResult) {
		ImageFetchTask mission = new ImageFetchTask(this, imgUrl, cacheResult,
				finishHandler);
		new Thread(mission).start();

	}

	public void displayImage(ImageView imgView, String imgUrl,
			boolean cacheResult) {
		Bitmap bitmap = memoryCache.getBitmap(imgUrl);

		if (bitmap != null) {

			imgView.setImageBitmap(bitmap);

		} else {
			// A new handler per request ties the result to this ImageView; on failure that handler
			// shows the fallback drawable.
			ImageViewHandler handler = new ImageViewHandler(this, imgView);

			BitmapFetchTask task = new BitmapFetchTask(this, imgUrl,
					cacheResult, handler);

			new Thread(task).start();

		}
	}

	public void displayImageScaled(ImageView imgView, String imgUrl,
			boolean cacheResult, int targetWidth) {
		Bitmap bitmap = memoryCache.getBitmap(imgUrl);

		if (bitmap != null) {
			imgView.setImageBitmap(bitmap);
		} else {
			Log.d(this.getClass().getSimpleName(), "Image url:" + imgUrl);
			// Only this download path resizes the view; the cache hit above sets the bitmap
			// without touching the layout size.
			ImageResizeHandler handler = new ImageResizeHandler(this, imgView,
					targetWidth);
			BitmapDeliverTask task = new BitmapDeliverTask(this, imgUrl,
					cacheResult, handler);

			new Thread(task).start();
		}
	}

	/**
	 * The cast assumes getContent yields an InputStream; any other result throws
	 * ClassCastException, which every caller catches as Exception.
	 */
	final InputStream openStream(String imgUrl)
			throws MalformedURLException, IOException {
		URL url = new URL(imgUrl);
		return (InputStream) url.getContent();
	}

	public Bitmap getCachedBitmap(String url) {
		return memoryCache.getBitmap(url);
	}

	/**
	 * Blocks on network I/O, and Android refuses network access on the main thread. Returns null
	 * on any download or decode failure.
	 */
	public Bitmap loadBitmap(String imgUrl, boolean cacheResult) {
		Bitmap bitmap = null;
		try {
			InputStream is = openStream(imgUrl);
			bitmap = BitmapFactory.decodeStream(is);
			if (cacheResult) {
				memoryCache.putBitmap(bitmap, imgUrl);
			}

		} catch (Exception e) {
			LogUtils.log("》》》》》》下载图片失败《《《《《《");
			bitmap = null;
		}
		return bitmap;
	}

	public Bitmap loadScaledBitmap(String imgUrl, boolean cacheResult,
			int targetWidth) {
		Bitmap bitmap = loadBitmap(imgUrl, cacheResult);
		if (bitmap != null) {

			int width = bitmap.getWidth(); // 获取资源位图的宽
			int height = bitmap.getHeight(); // 获取资源位图的高
			// One factor taken from the width scales both axes, which keeps the aspect ratio: a
			// 400x300 image with targetWidth 200 gives 0.5 and a 200x150 result.
			float scaleWidth = targetWidth / (float) (width);

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
		}
		return bitmap;
	}
	
	/**
	 * Scales each axis separately to exactly w by h, so the shape changes unless the ratios match;
	 * for example, 100x50 to 60x60 scales x by 0.6 and y by 1.2.
	 */
	public Drawable zoomDrawable(Drawable drawable, int w, int h)  
    {  
        Bitmap oldbmp = drawableToBitmap(drawable); 
        int width = oldbmp.getWidth();  
        int height = oldbmp.getHeight();    
        LogUtils.log("zoomDrawable---w1:"+width);
        LogUtils.log("zoomDrawable---h1:"+height);
        LogUtils.log("zoomDrawable---w2:"+w);
        LogUtils.log("zoomDrawable---h2:"+h);
        Matrix matrix = new Matrix();   
        float scaleWidth = ((float) w / width);   
        float scaleHeight = ((float) h / height);   
        matrix.postScale(scaleWidth, scaleHeight);   
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(null, newbmp);  
    }  
	
	private Bitmap drawableToBitmap(Drawable drawable)   
    {  
        // Intrinsic sizes are -1 for drawables without one, such as a plain color, and
        // createBitmap rejects sizes below 1.
        int w = drawable.getIntrinsicWidth();  
        int h = drawable.getIntrinsicHeight();    
        // Drawables that are not opaque keep an alpha channel with ARGB_8888; opaque ones use the
        // smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(w, h,  
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  
                        : Bitmap.Config.RGB_565);      
        Canvas canvas = new Canvas(bitmap);  
        drawable.setBounds(0, 0, w, h);   
        drawable.draw(canvas);  
        return bitmap;  
    }

}
