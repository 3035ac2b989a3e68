package brisato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brisato.app.jinmofang.R;

/**
 * List adapter over a caller-owned list (the caller adds rows and notifies). Rows use a plain
 * layout holding row_title, row_left and row_right.
 */
abstract class RowAdapter<T> extends BaseAdapter {
	final Context context;
	List<T> list;

	RowAdapter(Context context, List<T> list) {
		this.context = context;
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
		return position;
	}

	View bind(View convertView, ViewGroup parent, int layout, String title, String left, String right) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
		((TextView) view.findViewById(R.id.row_title)).setText(title);
		((TextView) view.findViewById(R.id.row_left)).setText(left);
		((TextView) view.findViewById(R.id.row_right)).setText(right);
		return view;
	}
}
