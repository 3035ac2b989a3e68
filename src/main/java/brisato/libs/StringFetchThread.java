/*
 * Posts a form body and stores the response, null on failure, in slot 0 of the caller's array.
 * fetchSync joins this thread before reading that slot.
 */
package brisato.libs;

final class StringFetchThread extends Thread {
	final String[] result;
	final String url;
	final String postStr;
	StringFetchThread(String[] result, String url, String postStr) {
		this.result = result;
		this.url = url;
		this.postStr = postStr;
	}
	@Override
	public void run() {
		result[0] = HttpUtil.httpPostFormInternal(url,postStr);
	}
}
