/*
 * Lists float products by supplying CateView with three labels (annual return, amount and term),
 * the fudong_item row layout and the float category URL. The page is set to 2 at construction and
 * set to 2 again each time getLabels builds the labels.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import brisato.app.base.CateView;
import brisato.app.config.ApiUrls;
import brisato.app.model.LabelInfo;

public class FudongshouyiView extends CateView {

	public FudongshouyiView(Context context) {
		this(context, null);
	}

	private void setDefaultPage() {
		setPage(2);
	}
	
	public FudongshouyiView(Context context, final AttributeSet attrs) {
		super(context, attrs);
		setDefaultPage();
	}

	@Override
	public List<LabelInfo> getLabels() {
		setDefaultPage();
		List<LabelInfo> list = new ArrayList<LabelInfo>();
		list.add(new LabelInfo("年化收益", "id", 1));
		list.add(new LabelInfo("融资金额", "fund_money", 0));
		list.add(new LabelInfo("融资期限", "fund_term", 0));
		return list;
	}

	@Override
	public int getLayoutItem() {
		return R.layout.fudong_item;
	}

	@Override
	public String getListUrl() {
		return ApiUrls.CATEGORY_URL+"/type/float";
	}

}
