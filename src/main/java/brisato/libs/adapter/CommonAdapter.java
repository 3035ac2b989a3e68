/*
 * Subclasses supply only convert. getView asks ViewHolder for a holder, reusing the one a recycled
 * row carries, then passes the holder and the position's item to convert and returns the holder's
 * row. The list reference is shared with the caller, so edits made through getList or the original
 * list show after notifyDataSetChanged.
 */
package brisato.libs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one row layout: getView inflates or reuses the row and hands it to convert.
 * A null list counts as empty.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	private final Context context;
	private List<T> list;
	private final int layoutId;

	public CommonAdapter(Context context, List<T> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * Keeps the given list itself; callers call notifyDataSetChanged.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	/**
	 * Fills one row from its item.
	 */
	public abstract void convert(ViewHolder holder, T item, int position);
}
