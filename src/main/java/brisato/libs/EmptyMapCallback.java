/*
 * A no-op MapCallback that postSignedNoActivity passes as the finish callback.
 */
package brisato.libs;

import java.util.Map;

final class EmptyMapCallback implements HttpUtil.MapCallback {
	@Override
	public void onResult(Map result) {
	}
}
