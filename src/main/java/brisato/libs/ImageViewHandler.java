/*
 * Main-thread receiver for BitmapFetchTask. A what 1 message shows the bitmap carried in obj; any
 * other what shows the app's image_fail drawable.
 */
package brisato.libs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import brisato.app.jinmofang.R;

class ImageViewHandler extends Handler {

	final ImageView imageView;
	final ImageLoader imageLoader;
	
	ImageViewHandler(ImageLoader imageLoader,ImageView imageView) {
		super();
		this.imageView=imageView;
		this.imageLoader=imageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		// A what 1 message whose decode returned null clears the image rather than showing the
		// failure picture.
		if (msg.what == 1) {

			Bitmap bitmap=(Bitmap) msg.obj;
			imageView.setImageBitmap(bitmap);

		} else {
			imageView.setImageResource(R.drawable.image_fail);
		}
	}

}
