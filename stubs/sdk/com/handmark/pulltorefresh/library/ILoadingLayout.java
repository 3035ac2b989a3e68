/*
 * Stand-in for the PullToRefresh library: the labels of a loading layout (the text shown at the
 * pulled end while pulling, past the release point, and while refreshing).
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/**
	 * The library's ILoadingLayout also has setLastUpdatedLabel, setLoadingDrawable and
	 * setTextTypeface, which this stub lacks.
	 */
	void setPullLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);
}
