/*
 * Pages over recommended products held as maps, inflating tab1_page for each position when the
 * pager asks for it. Each built page stores its ring in progressBars under its position so the
 * owner can reach it through getProgressBar. destroyItem removes both the view and that entry when
 * the pager drops the page. All values are read through value(), so a missing key shows as empty
 * text.
 */
package brisato.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import brisato.app.jinmofang.CubeDetailActivity;
import brisato.app.jinmofang.FudongDetailActivity;
import brisato.app.jinmofang.R;
import brisato.app.widget.HoloCircularProgressBar;
import brisato.app.widget.JazzyViewPager;

/**
 * Recommended products, one page each (product maps of RECOMMEND_LIST): name, rate inside the
 * sold-share ring, term and minimum. A page tap opens the product ("float" → float detail, else
 * cube detail).
 */
public class Tab1Adapter extends PagerAdapter {
	private final Activity activity;
	private final LayoutInflater inflater;
	private final List items;
	/**
	 * Rings of the pages that currently exist, keyed by position. Filled in instantiateItem and
	 * emptied in destroyItem, so a lookup for a page that is not built returns null.
	 */
	private final SparseArray<HoloCircularProgressBar> progressBars = new SparseArray<HoloCircularProgressBar>();

	public Tab1Adapter(Activity activity, JazzyViewPager viewPager, LayoutInflater inflater, List items) {
		this.activity = activity;
		this.inflater = inflater;
		this.items = items;
	}

	/** The ring of a page that is currently built, else null. */
	public HoloCircularProgressBar getProgressBar(int position) {
		return progressBars.get(position);
	}

	/**
	 * Turns a missing key into "", so a product without ror shows just "%".
	 */
	private static String value(Map item, String key) {
		Object v = item.get(key);
		return v == null ? "" : v.toString();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the inflated page itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Map item = (Map) items.get(position);
		View page = inflater.inflate(R.layout.tab1_page, container, false);
		((TextView) page.findViewById(R.id.row_title)).setText(value(item, "name"));
		((TextView) page.findViewById(R.id.page_ror)).setText(value(item, "ror") + "%");
		((TextView) page.findViewById(R.id.row_left)).setText(
				"期限：" + value(item, "fund_term") + "  起投：" + value(item, "buy_min") + "元");
		// Stored before the page is returned, so getProgressBar can reach this ring as soon as the
		// pager has built it.
		progressBars.put(position, (HoloCircularProgressBar) page.findViewById(R.id.page_progress));
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the exact type "float" picks FudongDetailActivity. Any other value,
				// including an empty or missing type, opens CubeDetailActivity.
				Intent intent = new Intent(activity, "float".equals(value(item, "type"))
						? FudongDetailActivity.class : CubeDetailActivity.class);
				intent.putExtra("id", value(item, "id"));
				intent.putExtra("name", value(item, "name"));
				intent.putExtra("ror", value(item, "ror"));
				activity.startActivity(intent);
			}
		});
		// PagerAdapter leaves adding the view to instantiateItem; destroyItem removes it again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Dropping the ring here keeps progressBars limited to live pages, so a stale view is
		// never handed out for a recycled position.
		progressBars.remove(position);
	}
}
