/*
 * Lists the user's floating-return investments in a pull-to-refresh list, under a header showing
 * the total passed in the "floatc" extra. Each load posts uid, start and count to the float-invest
 * list endpoint with a FloatInvestmentListCallback holding this activity. Pull-down and onResume
 * reset to the first page, pull-up reuses the current pageStart, and isRefresh records which kind
 * of load was started. FloatDetailAdapter binds each UserFloatDetailBean.Limit row and attaches
 * listeners for the product, agreement, manage and redeem actions. It chooses the redeem button's
 * visibility, text and enabled state from the row's redeem fields.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.pojo.UserFloatDetailBean;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/**
 * 浮动收益投资列表
 */

public class FloatInvestmentListActivity extends BaseLockActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private View backButton;

    PullToRefreshListView listView;

    TextView holdingCapitalText; // 持仓本金 header
    TextView settledIncomeText; // 已收收益 header
    TextView accumulatedIncomeText; // 累积收益 header

    private TextView totalAmountText; // 总金额

    /**
     * Package-visible paging state. loadInvestments sends pageStart and pageCount as the start and
     * count parameters, and each load trigger sets isRefresh first: true for a first-page load,
     * false for a pull-up.
     */
    int pageStart = 0;
    int pageCount = 20;
    boolean isRefresh = true;

    FloatDetailAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_investment_list);

        initHeaderAndList();
        bindListeners();
    }

    private void initHeaderAndList() {

        backButton = findViewById(R.id.back);

        listView = (PullToRefreshListView) findViewById(R.id.float_investment_list_lv);

        // header
        View headerView = View.inflate(this, R.layout.header_float_investment_list, null);
        // These four TextViews live in the inflated header, not the activity layout, so they are
        // found through headerView; the header scrolls with the rows and shifts ListView item
        // positions by one.
        totalAmountText = (TextView) headerView.findViewById(R.id.float_investment_list_header_jine);
        holdingCapitalText = (TextView) headerView.findViewById(R.id.float_investment_list_header_chichangbenjing);
        settledIncomeText = (TextView) headerView.findViewById(R.id.float_investment_list_header_yishoushouyi);
        accumulatedIncomeText = (TextView) headerView.findViewById(R.id.float_investment_list_header_leijishouyi);

        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);

        // Created with no list, so rows appear only once data is supplied to the adapter.
        listAdapter = new FloatDetailAdapter(this, null, R.layout.item_float_detail_list);
        listView.setAdapter(listAdapter);
        Intent intent = getIntent();
        // The total is set once from the launching intent; the list loads in this class never
        // change it.
        if(intent != null){
            // Missing extra gives 0. floatc + "" uses Double.toString, which switches to exponent
            // form from 10^7 (10000000.0 gives "1.0E7"); formatAmount reads that form too.
            double floatc = intent.getDoubleExtra("floatc",0);
            totalAmountText.setText(StringUtils.formatAmount(floatc + ""));
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        PullToRefreshHelper.setup(listView);
    }

    private void loadInvestments() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid(this));
        // Both values go as decimal strings, e.g. pageStart 0 and pageCount 20 send start=0 and
        // count=20.
        params.put("start", pageStart + "");
        params.put("count", pageCount + "");

        RequestHelper.sendMapRequestQuietAlert(this, params, ApiUrls.FLOAT_INVEST_LIST_URL, new FloatInvestmentListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) { // 顶
        isRefresh = true;
        pageStart = 0;
        loadInvestments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) { // 底
        // Pull-up leaves pageStart as it is, so the request's start is whatever pageStart holds at
        // that moment; only pull-down and onResume set it to 0.
        isRefresh = false;
        loadInvestments();
    }

    @Override
    public void onResume() {
        // onCreate does not load the list, so this is also the first load, and each return to this
        // screen reloads page one.
        isRefresh = true;
        pageStart = 0;
        loadInvestments();
        super.onResume();
    }

    class FloatDetailAdapter extends CommonAdapter<UserFloatDetailBean.Limit> {
        final FloatInvestmentListActivity activity = FloatInvestmentListActivity.this;

        public FloatDetailAdapter(Context context, List<UserFloatDetailBean.Limit> list, int resId) {
            super(context, list, resId);
        }

        @Override
        public void convert(ViewHolder holder, UserFloatDetailBean.Limit item, int position) {
            holder.setText(R.id.company_name, item.getName()); // 公司名称
            // The annual-profit column is cleared; the rate is shown in
            // financial_detail_item_content under the expected-annual-rate label instead.
            holder.setText(R.id.annual_profit, "");
            // Units are appended as text, e.g. fund_term 3 shows "3年" and invest 5000 shows
            // "5000元".
            holder.setText(R.id.financial_detail_touzhiqixian, item.getFund_term() + "年"); // 投资期限
            holder.setText(R.id.financial_detail_chichangbenjin, item.getInvest() + "元"); // 持仓本金
            // An empty or null repay_time shows a dash rather than being passed to formatDate.
            if (TextUtils.isEmpty(item.getRepay_time())) {
                holder.setText(R.id.financial_detail_huankuanshijian, "——");
            } else {
                holder.setText(R.id.financial_detail_huankuanshijian, StringUtils.formatDate(item.getRepay_time()));
            }

            holder.setText(R.id.float_detai_item, "预期年化收益率");
            holder.setText(R.id.financial_detail_item_content, item.getRor());

            // Any status other than "1", "2" or "3" leaves the badge's text and background
            // unchanged; a null status makes the String switch throw NullPointerException.
            switch (item.getStatus()) {
                case "1":
                    holder.setBackgroundResource(R.id.float_detai_status, R.drawable.red_round_shape);
                    holder.setText(R.id.float_detai_status, "投资中");
                    break;
                case "2":
                    holder.setBackgroundResource(R.id.float_detai_status, R.drawable.blue_round_shape);
                    holder.setText(R.id.float_detai_status, "盈利中");
                    break;
                case "3":
                    holder.setBackgroundResource(R.id.float_detai_status, R.drawable.green_round_shape);
                    holder.setText(R.id.float_detai_status, "已还款");
                    break;
            }

            holder.setOnClickListener(R.id.company_name, new FloatProductDetailClickListener(this, item));
            holder.setOnClickListener(R.id.float_detai_touzhixieyi, new FloatInvestmentAgreementClickListener(this, item));

            Button button = (Button) holder.getView(R.id.float_detai_cunxuguanli);
            // The manage button is enabled with a listener only for version > 0, and the red dot
            // shows only when version_show is also > 0. For example, version 2 with version_show 0
            // gives an enabled button and no dot. Both branches set the enabled state and the dot,
            // so every bind writes them.
            if (item.getVersion() > 0) {
                button.setEnabled(true);
                button.setOnClickListener(new FloatManageClickListener(this, item));
                holder.setVisible(R.id.float_detai_reddot, item.getVersion_show() > 0);
            } else {
                button.setEnabled(false);
                holder.setVisible(R.id.float_detai_reddot, false);
            }

            String redeem = item.getRedeem();
            int redeemSuccess = item.getRedeem_success();
            String redeems = item.getRedeems();
            String redeemUrl = item.getRedeem_url();
            Button btn = (Button) holder.getView(R.id.floatdetail_shenqingshuhui);

            // Visibility is reset on every bind because only one branch hides the button; the
            // other branches set only the enabled state and text.
            btn.setVisibility(View.VISIBLE);
            // When redeem_success is 0, redeem "1" shows a disabled button reading 赎回成功 if redeems
            // is "2" and 申请赎回 otherwise, and any other redeem value hides the button; a clickable
            // button is possible only when redeem_success is non-zero.
            if (redeemSuccess == 0) {
                if ("1".equals(redeem)) {
                    if ("2".equals(redeems)) {
                        btn.setEnabled(false);
                        btn.setText("赎回成功");
                    } else {
                        btn.setEnabled(false);
                        btn.setText("申请赎回");
                    }
                } else {
                    btn.setVisibility(View.GONE);

                }

            } else {
                // Clickable only with a redeem URL, redeems "0" and repay_time later than nowtime.
                // Both values must be in the same unit. An empty or non-numeric repay_time counts
                // as 0, so the button stays disabled.
                if (!TextUtils.isEmpty(redeemUrl)) {
                    //判断按钮点击
                    if (("0").equals(redeems) && StringUtils.toInt(item.getRepay_time()) > item.getNowtime()) {
                        // For example, redeems "0", repay_time "500" and nowtime 400 pass because
                        // 500 > 400, so the button is enabled with a FloatRedeemClickListener
                        // holding the URL and row. With nowtime 500 the check fails and the button
                        // shows redeem_status instead.
                        btn.setEnabled(true);
                        btn.setText("申请赎回");
                        btn.setOnClickListener(new FloatRedeemClickListener(this,redeemUrl, item));
                    } else {
                        btn.setEnabled(false);
                        btn.setText(item.getRedeem_status());
                    }
                } else {

                    // Without a redeem URL the button is always disabled; redeems "0" shows 申请赎回,
                    // and any other value shows the row's redeem_status text.
                    if (("0").equals(redeems)) {
                        btn.setEnabled(false);
                        btn.setText("申请赎回");
                    } else {
                        btn.setEnabled(false);
                        btn.setText(item.getRedeem_status());
                    }

                }
            }

        }

    }
}
