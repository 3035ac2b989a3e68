/*
 * Configures the shared CateView list for insurance products: it supplies the column labels, the
 * row layout and the list URL for the "insurance" product type, and sets the page to 3 each time
 * the labels are requested.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import brisato.app.config.ApiUrls;
import brisato.app.base.CateView;
import brisato.app.model.LabelInfo;

public class InsuranceView extends CateView {

    public InsuranceView(Context context) {
        this(context, null);
    }

    public InsuranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void setDefaultPage(){
        setPage(3);
    }

    @Override
    public List<LabelInfo> getLabels() {
        setDefaultPage();
        List<LabelInfo> itemLabels = new ArrayList<>();
        // The keys "ror", "buy_min" and "hold_day" are the same ones the insurance detail response
        // is read by.
        itemLabels.add(new LabelInfo("历史年化收益", "ror",0));
        itemLabels.add(new LabelInfo("起购金额", "buy_min",0));
        itemLabels.add(new LabelInfo("建议持有期", "hold_day",0));
        return itemLabels;
    }

    @Override
    public int getLayoutItem() {
        return R.layout.happy_enjoy_seven_layout;
    }

    @Override
    public String getListUrl() {
        return ApiUrls.PRODUCT_LIST_URL+"/type/insurance";
    }


}
