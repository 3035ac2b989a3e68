/*
 * Rows come from get, which either recovers the holder stored in a recycled row's tag or inflates
 * a fresh row and tags it with its new holder. Every setter goes through getView, which memoizes
 * findViewById per id, so a reused row pays each lookup only once.
 */
package brisato.libs.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one inflated row of a CommonAdapter and caches the views looked up in it by id.
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// Passing parent with attachToRoot false lets the row take its layout params from parent
		// without being added to it; the list adds the returned view itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// This tag is what lets get recognise the row when it comes back as a convertView.
		convertView.setTag(this);
	}

	/**
	 * Reuses the holder of a recycled row, or inflates a new row.
	 */
	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A recycled view whose tag is not a ViewHolder is not reused; a new row is inflated
		// instead.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			return (ViewHolder) convertView.getTag();
		}
		return new ViewHolder(context, parent, layoutId);
	}

	public View getConvertView() {
		return convertView;
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			// An id that is not in the row caches null, so findViewById runs again on the next
			// call for it.
			views.put(viewId, view);
		}
		return view;
	}

	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
	}

	public void setBackgroundResource(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
	}

	/**
	 * Hidden views are GONE, so they take no space.
	 */
	public void setVisible(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
