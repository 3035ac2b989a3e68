/*
 * Shows holding details from ApiUrls.CUBE_DETAIL_LIST in a pull-to-refresh list that has a header
 * view on top. Data is fetched in onResume, not in onCreate, so every return to the screen reloads
 * the first page. Pulls reach the same loadData through reload. Requests go through
 * sendMapRequestQuiet with separate success and error callbacks, and each callback is given this
 * activity. DetailAdapter owns the row list, which setDetails replaces, and getView binds each
 * UserCubeDetailBean.Detail to one row. It sets button states from the version and redemption
 * fields.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.pojo.UserCubeDetailBean;
import brisato.libs.LogUtils;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class FinacialDetailSubTitle extends BaseLockActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
	private int category;
	Intent intent;
	PullToRefreshListView listView;
	DetailAdapter adapter;
	List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	/**
	 * start is the offset sent with each request, and pull-down and onResume set it back to 0.
	 * pageSize is sent as count. refreshing is true for those two kinds of load and false for
	 * pull-up.
	 */
	int pageSize = 20;
	int start = 0;
	boolean refreshing = true;
	private int tabIndex;
	TextView totalNumberView;
	TextView popAmountView;
	TextView incomeView;
	TextView pendingIncomeView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.financial_detail_sub_activity);
		intent = getIntent();
		initViews();
	}
	
	public void initViews() {
		findViewById(R.id.back).setOnClickListener(this);
		// The header is inflated without a parent and its four text views are kept in fields. It
		// is added above the rows at the end of initViews.
		View headerView = View.inflate(this, R.layout.header_financial_list, null);
		totalNumberView = (TextView) headerView.findViewById(R.id.total_number);
		popAmountView = (TextView) headerView.findViewById(R.id.pop_amount);
		incomeView = (TextView) headerView.findViewById(R.id.calcu_income);
		pendingIncomeView = (TextView) headerView.findViewById(R.id.calcu_daishoushouyi);
		adapter = new DetailAdapter();

		listView = (PullToRefreshListView) findViewById(R.id.finance_detail_lv);
		listView.setAdapter(adapter);
		PullToRefreshHelper.setup(listView);
		listView.setOnRefreshListener(this);
		((ListView)listView.getRefreshableView()).addHeaderView(headerView);
	}
	
	/**
	 * Every load goes through here, and it only delegates to loadData.
	 */
	private void reload() {
		loadData();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getInstance().getUid(this));
		params.put("start", "" + start);
		params.put("count", "" + pageSize);
		// This variant takes both a success callback and an error callback.
		RequestHelper.sendMapRequestQuiet(this, params, ApiUrls.CUBE_DETAIL_LIST,
                new FinancialDetailSubTitleCallback(this),
				new FinancialDetailSubTitleErrorCallback(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		refreshing = true;
		start = 0;
		reload();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshing = false;
		reload();
	}
	
	@Override
	public void onResume() {
		// The reset happens before the load, so each resume fetches from offset 0. The load is
		// sent before super.onResume runs.
		refreshing = true;
		start = 0;
		reload();
		super.onResume();
	};
	
	class DetailAdapter extends BaseAdapter {
		final FinacialDetailSubTitle subtitle = FinacialDetailSubTitle.this;
		/**
		 * A single holder field shared by all rows. Each getView call overwrites it, so it only
		 * ever points at the row being bound at that moment.
		 */
		ViewHolder holder;
		/**
		 * Starts empty, so getCount returns 0 until setDetails supplies a list.
		 */
		private List<UserCubeDetailBean.Detail> details = new ArrayList<UserCubeDetailBean.Detail>();

		@Override
		public int getCount() {
			LogUtils.log("getCount=======" + details.size());
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return details.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows are inflated and their views cached in a ViewHolder stored as the view's
			// tag, and recycled rows reuse that tag. Any view state not set below therefore keeps
			// the value from the row shown there before.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(FinacialDetailSubTitle.this,
						R.layout.item_float_detail_list, null);
				holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
				holder.annualProfitView = (TextView) convertView.findViewById(R.id.annual_profit);
				holder.principalView = (TextView) convertView.findViewById(R.id.financial_detail_chichangbenjin);
				holder.periodView = (TextView) convertView.findViewById(R.id.financial_detail_touzhiqixian);
				holder.repayDateView = (TextView) convertView.findViewById(R.id.financial_detail_huankuanshijian);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_sign);
				holder.redDot = (ImageView) convertView.findViewById(R.id.float_detai_reddot);
				holder.depositButton = (Button) convertView.findViewById(R.id.float_detai_cunxuguanli);
				holder.applyButton = (Button) convertView.findViewById(R.id.floatdetail_shenqingshuhui);
				holder.statusView = (TextView) convertView.findViewById(R.id.float_detai_status);
				holder.contractButton = (Button) convertView.findViewById(R.id.float_detai_touzhixieyi);
				holder.titleView = (TextView) convertView.findViewById(R.id.float_detai_item);
				holder.contentView = (TextView) convertView.findViewById(R.id.financial_detail_item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText("待收收益");

			UserCubeDetailBean.Detail detail = details.get(position);
			holder.contentView.setText(detail.getProfit() + "元");
			//存续版本
			if(detail.getVersion()>0){
				// A version above 0 enables the button and binds a handler for this detail. The
				// red dot then shows only when version_show is also above 0. At version 0 or
				// below, the button is disabled and the dot is hidden.
				holder.depositButton.setEnabled(true);
				holder.depositButton.setOnClickListener(new ManageProductClickListener(this, detail));
				//是否有新版本
				if(detail.getVersion_show()>0){
					holder.redDot.setVisibility(View.VISIBLE);
				}else{
					holder.redDot.setVisibility(View.GONE);
				}
			}else {
				holder.redDot.setVisibility(View.GONE);
				holder.depositButton.setEnabled(false);
			}

			//申请赎回
			String redeem = detail.getRedeem();
			int redeem_success = detail.getRedeem_success();
			String redeems = detail.getRedeems();
			String redeemUrl = detail.getRedeem_url();
			// Made visible first, because a recycled row may have been hidden by the branch below.
			holder.applyButton.setVisibility(View.VISIBLE);
			// There are three cases. When redeem_success is 0, the button is either disabled or
			// hidden; otherwise a non-empty redeem URL may enable it; otherwise it stays disabled.
			// For example, redeem_success 0 with redeem "1" and redeems "2" shows a disabled 赎回成功,
			// while any redeem other than "1" hides the button.
			if(redeem_success == 0){
				if ("1".equals(redeem)) {
					if ("2".equals(redeems)){
						//赎回成功
						holder.applyButton.setEnabled(false);
						holder.applyButton.setText("赎回成功");
					}else {
						holder.applyButton.setEnabled(false);
						holder.applyButton.setText("申请赎回");
					}
				}else {
					holder.applyButton.setVisibility(View.GONE);
				}
			}else if(!TextUtils.isEmpty(redeemUrl)) {
				//申请赎回显示条件
				String repayTime = detail.getRepay_time();
				String nowTime = detail.getNowtime();
				// An empty or non-numeric repayTime counts as 0; nowTime must parse as int. For
				// example, repay "200" with now "150" enables the button, while equal values do not.
				if ("0".equals(redeems) && StringUtils.toInt(repayTime)>Integer.parseInt(nowTime)) {
					// This is the only path that enables the button, and it attaches a
					// RedeemClickListener carrying the URL and the detail.
					holder.applyButton.setEnabled(true);
					holder.applyButton.setText("申请赎回");
					holder.applyButton.setOnClickListener(new RedeemClickListener(this, redeemUrl, detail));
				} else {
					holder.applyButton.setEnabled(false);
					holder.applyButton.setText(detail.getRedeem_status());
				}
			}else{
				// Without a URL the button stays disabled. It reads 申请赎回 when redeems is "0" and
				// shows redeem_status otherwise.
				if ("0".equals(redeems)) {
					holder.applyButton.setEnabled(false);
					holder.applyButton.setText("申请赎回");
				}else {
					holder.applyButton.setEnabled(false);
					holder.applyButton.setText(detail.getRedeem_status());
				}
			}

			// The agreement handler is bound again on every call, so a recycled row gets the
			// current detail.
			holder.contractButton.setOnClickListener(new AgreementClickListener(this, detail));

			String currentStatus = detail.getStatus();
			// Maps status "1", "2" and "3" to 0, 1 and 2. Any other string gives -1, which matches
			// no case below, so the status view keeps its previous text and background. A null
			// status throws in the String switch.
			int status = 1;
			switch (currentStatus) {
				case "1":
					status = 0;
					break;
				case "2":
					status = 1;
					break;
				case "3":
					status = 2;
					break;
				default:
					status = -1;
					break;
			}

			switch (status) {
				case 0:
					holder.statusView.setBackgroundResource(R.drawable.red_round_shape);
					holder.statusView.setText("投资中");
					break;
				case 1:
					holder.statusView.setBackgroundResource(R.drawable.blue_round_shape);
					holder.statusView.setText("盈利中");
					break;
				case 2:
					holder.statusView.setBackgroundResource(R.drawable.green_round_shape);
					holder.statusView.setText("已还款");
					break;
			}
			holder.companyName.setText(detail.getName());
			holder.companyName.setOnClickListener(new CubeDetailClickListener(this, detail));
			// ror must parse as a double, and it is rounded half-up to two places. So "8.125"
			// shows (8.13%) and "7.5" shows (7.50%).
			BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(detail.getRor()));
			holder.annualProfitView.setText("(" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)");
			holder.principalView.setText(detail.getInvest() + "元");
			holder.repayDateView.setText(StringUtils.formatDate(detail.getRepay_time()));
			holder.periodView.setText(detail.getFund_term() + "个月");
			return convertView;
		}

		/**
		 * A null argument is ignored and the current list is kept. Otherwise the given list is
		 * used as is, with no copy made, so the adapter reads whatever the caller later puts into
		 * it.
		 */
		public void setDetails(List<UserCubeDetailBean.Detail> details) {
			if (details != null) {
				this.details = details;
			}
		}

		public List<UserCubeDetailBean.Detail> getDetails() {
			return details;
		}

	}
	
	/**
	 * Holds one row's views, which are looked up once per inflated row and stored as that row's
	 * tag.
	 */
	class ViewHolder {
        TextView companyName;
        TextView annualProfitView;
        TextView principalView;
        public TextView periodView;
        public TextView repayDateView;
		public ImageView statusIcon;
		public  ImageView redDot;
		public Button depositButton;
		public Button applyButton;
		public TextView statusView;
		public Button contractButton;
		public TextView titleView;
		public TextView contentView;

	}

}
