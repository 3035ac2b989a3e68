/*
 * Single-method callback for JSON requests; CateView implements it to fill its list.
 */
package brisato.app.callback;

import java.util.Map;

/**
 * Receives the normalised JSON map of a request on the UI thread, or null when it failed.
 */
public interface ResponseCallback {
	void onResponse(Map result);
}
