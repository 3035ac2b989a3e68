/*
 * Worker for uploadImages. It sends the parameter maps and labelled bitmaps as one multipart POST,
 * then dispatches the reply like any JSON response. The callback receives the normalized map, or
 * null when the upload or the parse failed. The lists are kept by reference and read on this
 * thread.
 */
package brisato.libs;

import java.util.HashMap;
import java.util.List;

import brisato.app.callback.ResponseCallback;
import brisato.app.model.LabeledBitmap;

final class UploadImagesThread extends Thread {
	final String		                   url;
	final List<HashMap<String, String>>	   paramsList;
	final List<LabeledBitmap>		        bitmapList;
	final ResponseCallback	       callback;

	UploadImagesThread(String url, List<HashMap<String, String>> paramsList,
			List<LabeledBitmap> bitmapList, ResponseCallback callback) {
		this.url = url;
		this.paramsList = paramsList;
		this.bitmapList = bitmapList;
		this.callback = callback;
	}

	@Override
	public void run() {
		String result = HttpUtil.httpPostMultipartInternal(url, paramsList, bitmapList);
		HttpUtil.dispatchJsonInternal(result, callback);
	}
}
