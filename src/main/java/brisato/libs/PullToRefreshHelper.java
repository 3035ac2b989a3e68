/*
 * Configures a PullToRefresh view for both pull directions and sets the Chinese labels shown while
 * pulling up to load more.
 */
package brisato.libs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshHelper {

	public static void setup(PullToRefreshBase<?> pullView) {
		pullView.setMode(PullToRefreshBase.Mode.BOTH);
		// getLoadingLayoutProxy(false, true) targets only the end loading layout, so the start
		// layout keeps the library's default labels.
		pullView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		pullView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载中...");
		pullView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载更多...");
	}
	
}
