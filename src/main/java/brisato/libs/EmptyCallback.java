/*
 * A no-op MapCallback that postSigned passes as the finish callback.
 */
package brisato.libs;

import java.util.Map;

final class EmptyCallback implements HttpUtil.MapCallback {
	@Override
	public void onResult(Map result) {
	}
}
