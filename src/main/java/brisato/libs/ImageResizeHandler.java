/*
 * Main-thread receiver for BitmapDeliverTask results. It sizes the ImageView to targetWidth and a
 * proportional height, then shows the bitmap. It reads msg.obj without checking what, which relies
 * on the task posting only non-null bitmaps.
 */
package brisato.libs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImageResizeHandler extends Handler {
    
	final ImageLoader imageLoader;
	
	final ImageView imageView;
	final int targetWidth;
	
	ImageResizeHandler(ImageLoader imageLoader,ImageView imageView, int targetWidth) {
		super();
		this.imageLoader=imageLoader;
		this.imageView = imageView;
		this.targetWidth=targetWidth;
	}

	
	@Override
	public void handleMessage(Message msg) {
			
			Bitmap bitmap=(Bitmap) msg.obj;
		
			// The view must already have layout params, that is, be inflated or added to a parent;
			// otherwise the next line throws.
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.width = targetWidth;
			// Multiplying before dividing keeps integer precision: a 400x300 bitmap with
			// targetWidth 200 gives 300*200/400 = 150.
			layoutParams.height = bitmap.getHeight()*targetWidth/bitmap.getWidth();
			imageView.setLayoutParams(layoutParams);
			
			imageView.setImageBitmap(bitmap);
		}


}
