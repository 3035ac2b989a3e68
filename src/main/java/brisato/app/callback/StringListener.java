/*
 * Callback for requests whose body is used as a raw string instead of a parsed map.
 */
package brisato.app.callback;

/**
 * Receives the raw response body on the UI thread, or null when the request failed.
 */
public interface StringListener {
	void onReceive(String result);
}
