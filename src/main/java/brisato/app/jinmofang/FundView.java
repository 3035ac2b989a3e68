/*
 * Lists fund products as a CateView. It gives three labels, each tied to a field key (annualized
 * return, minimum purchase amount and income per ten thousand), the fund_item row layout, and the
 * product list URL narrowed to the fund type.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import brisato.app.base.CateView;
import brisato.app.config.ApiUrls;
import brisato.app.model.LabelInfo;

public class FundView extends CateView {
    public FundView(Context context) {
        this(context, null);
    }

    public FundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<LabelInfo> getLabels() {
        List<LabelInfo> items = new ArrayList<>();
        items.add(new LabelInfo("年化收益率", "ror", 0));
        items.add(new LabelInfo("起购金额", "buy_min", 0));
        items.add(new LabelInfo("万分收益", "million_income", 0));
        return items;
    }

    @Override
    public int getLayoutItem() {
        return R.layout.fund_item;
    }
    @Override
    public String getListUrl() {
        return ApiUrls.PRODUCT_LIST_URL + "/type/fund";
    }


}
