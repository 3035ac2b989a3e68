/*
 * Wraps an LruCache whose budget and entry sizes are both counted in kilobytes, so the bound
 * compares like units. getBitmap and putBitmap screen out nulls before touching the cache.
 */
package brisato.libs;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache keyed by URL, limited to an eighth of the VM's heap (counted in KB).
 */
public class BitmapCache {

	private final LruCache<String, Bitmap> cache;

	public BitmapCache() {
		// Example: a 256 MB max heap gives 262144 KB / 8 = 32768 KB of bitmaps before the least
		// recently used entries are evicted.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Integer division rounds down, so a bitmap under 1 KB counts as 0 and never
				// presses on the budget.
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Returns null when the URL is null or not cached.
	 */
	public Bitmap getBitmap(String url) {
		return url == null ? null : cache.get(url);
	}

	/**
	 * A null bitmap or URL is ignored.
	 */
	public void putBitmap(Bitmap bitmap, String url) {
		if (bitmap != null && url != null) {
			cache.put(url, bitmap);
		}
	}
}
