/*
 * Stand-in for the PullToRefresh library: the pull-to-refresh container. A vertical LinearLayout
 * holding a header label, the refreshable view and a footer label; as in the library, a ListView
 * holds the header label itself, as its first header view. Dragging down while the view
 * is at its top (or up while it is at its bottom, in Mode.BOTH) past the release distance starts a
 * refresh from that end, which shows the refreshing label and calls the refresh listener;
 * onRefreshComplete() hides the label again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends can be pulled: the start only (the default) or both. */
	public enum Mode {
		/**
		 * The library's Mode also has DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY; this stub
		 * has only these two.
		 */
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;
	private final int releaseDistance;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private float downY;
	/** 1 while pulling the start down, -1 while pulling the end up, 0 otherwise. */
	private int pulling;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.refreshableView = refreshableView;
		headerLayout = new LoadingLayout(context, "下拉刷新...", "松开以刷新...", "正在刷新...");
		footerLayout = new LoadingLayout(context, "上拉加载更多...", "松开以加载更多...", "正在加载中...");
		if (refreshableView instanceof ListView) {
			// framed, so the list gives the hidden label no height
			FrameLayout frame = new FrameLayout(context);
			frame.addView(headerLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			((ListView) refreshableView).addHeaderView(frame, null, false);
		} else {
			addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	/** The labels of the start layout, the end layout or both. */
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
		if (includeStart) {
			layouts.add(headerLayout);
		}
		if (includeEnd) {
			layouts.add(footerLayout);
		}
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				for (LoadingLayout layout : layouts) {
					layout.setPullLabel(label);
				}
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				for (LoadingLayout layout : layouts) {
					layout.setRefreshingLabel(label);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				for (LoadingLayout layout : layouts) {
					layout.setReleaseLabel(label);
				}
			}
		};
	}

	/**
	 * Starts a refresh from the start (fromStart) or from the end, as a finished pull does. Ignored
	 * while a refresh runs, and from the end unless the mode is BOTH.
	 */
	public void setRefreshing(boolean fromStart) {
		// In the library the boolean of setRefreshing says whether to scroll to the refreshing
		// view; this stub reads it as the end that refreshes.
		if (refreshing || (!fromStart && mode != Mode.BOTH)) {
			return;
		}
		refreshing = true;
		LoadingLayout layout = fromStart ? headerLayout : footerLayout;
		layout.show(layout.refreshingLabel);
		if (refreshListener != null) {
			if (fromStart) {
				refreshListener.onPullDownToRefresh(this);
			} else {
				refreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/** Ends the running refresh and hides the loading labels. */
	public void onRefreshComplete() {
		refreshing = false;
		headerLayout.setVisibility(GONE);
		footerLayout.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
				pulling = 1;
			} else if (dy < -touchSlop && mode == Mode.BOTH
					&& !refreshableView.canScrollVertically(1)) {
				pulling = -1;
			}
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == 0) {
			return super.onTouchEvent(ev);
		}
		boolean pastRelease = Math.abs(ev.getY() - downY) > releaseDistance;
		LoadingLayout layout = pulling > 0 ? headerLayout : footerLayout;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			layout.show(pastRelease ? layout.releaseLabel : layout.pullLabel);
			break;
		case MotionEvent.ACTION_UP:
			layout.setVisibility(GONE);
			if (pastRelease) {
				setRefreshing(pulling > 0);
			}
			pulling = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			layout.setVisibility(GONE);
			pulling = 0;
			break;
		default:
			break;
		}
		return true;
	}

	/** A label shown at one end while it is pulled or refreshing. */
	private static class LoadingLayout extends TextView implements ILoadingLayout {
		/**
		 * Each end is only a text label here; the library's loading layout also shows an arrow or
		 * progress image, and its default labels come from string resources.
		 */
		CharSequence pullLabel;
		CharSequence releaseLabel;
		CharSequence refreshingLabel;

		LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			pullLabel = pull;
			releaseLabel = release;
			refreshingLabel = refreshing;
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(padding, padding, padding, padding);
			setGravity(Gravity.CENTER);
			setVisibility(GONE);
		}

		@Override
		public void setPullLabel(CharSequence label) {
			pullLabel = label;
		}

		@Override
		public void setRefreshingLabel(CharSequence label) {
			refreshingLabel = label;
		}

		@Override
		public void setReleaseLabel(CharSequence label) {
			releaseLabel = label;
		}

		void show(CharSequence label) {
			setText(label);
			setVisibility(VISIBLE);
		}
	}
}
