/*
 * Configures the category list for cube products: three sort labels, the cube_item row layout, and
 * the product-list URL with /type/cube appended. The page is set to 1 on construction and again
 * whenever the labels are fetched.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import brisato.app.config.ApiUrls;
import brisato.app.base.CateView;
import brisato.app.model.LabelInfo;

public class CubeView extends CateView {

    public CubeView(Context context) {
        this(context, null);
    }

    public CubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPage();
    }

    private void initPage() {
        this.setPage(1);
    }

    @Override
    public List<LabelInfo> getLabels() {
        // Building the labels also restarts paging at page 1.
        initPage();
        List<LabelInfo> labels = new ArrayList<LabelInfo>();
        labels.add(new LabelInfo("年化收益", "id", 1));
        labels.add(new LabelInfo("投资金额", "fund_money", 0));
        labels.add(new LabelInfo("投资期限", "fund_term", 0));

        return labels;
    }

    @Override
    public int getLayoutItem() {
        return R.layout.cube_item;
    }

    @Override
    public String getListUrl() {
        return ApiUrls.PRODUCT_LIST_URL + "/type/cube";
    }
}
