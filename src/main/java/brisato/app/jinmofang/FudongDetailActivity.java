/*
 * Shows the detail screen for "float" products: initRightView builds the detail URL from productId
 * and the session uid, parseDetail copies JSON fields into the map, and showDetail fills the
 * texts, the sold-progress bar and the bottom buy button from that map. onClick opens a web page
 * for each section row, opens the continuance page, or starts BuyActivity. The buy path reads
 * state set earlier: rateOfReturn from parseDetail, and fundTerm and investableAmount from
 * showDetail. Both must run before a purchase click.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

import brisato.app.base.DetailActivity;
import brisato.app.config.ApiUrls;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.SystemUtils;
import brisato.libs.UserSession;

/**
 * Detail screen for "float" products. parseDetail fills the map from the JSON, and showDetail then
 * reads only keys that parseDetail has put.
 */
public class FudongDetailActivity extends DetailActivity {

	/**
	 * Set from the stored "ror" in parseDetail and passed to BuyActivity as the "ror" extra.
	 */
	private String rateOfReturn; //预期收益率
	/**
	 * Raw fund_money_over string saved by showDetail and passed unchanged to BuyActivity.
	 */
	private String investableAmount; //可投资金额
	View guaranteeView;

	@Override
	public String getType() {
		// The same string is sent to BuyActivity as the "type" extra.
		return "float";
	}

	@Override
	protected void initRightView() {
		detailRightView=findViewById(R.id.detail_right);
		detailUrl=ApiUrls.BASE_URL + "/api/wechat/detail/type/Float/id/" + productId + "?uid="+UserSession.getInstance().getUid(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_floatdetail;
	}

	@Override
	public void showDetail(HashMap<String, String> map) {

		// The seven section rows are looked up again on each showDetail call and routed by id in
		// this class's onClick.
		productIntroView = findViewById(R.id.floatdetail_canpinjianjie);
		industryAnalysisView = findViewById(R.id.floatdetail_hangyefenxi);
		investStrategyView = findViewById(R.id.floatdetail_touzhicelue);
		riskMeasuresView = findViewById(R.id.floatdetail_fengkongcuoshi);
		managementTeamView = findViewById(R.id.floatdetail_guanligongsi);
		investedProjectView = findViewById(R.id.floatdetail_beitouxiangmu);
		continuanceView=findViewById(R.id.floatdetail_cunxuguanli);

		productIntroView.setOnClickListener(this);
		industryAnalysisView.setOnClickListener(this);
		investStrategyView.setOnClickListener(this);
		riskMeasuresView.setOnClickListener(this);
		managementTeamView.setOnClickListener(this);
		investedProjectView.setOnClickListener(this);
		continuanceView.setOnClickListener(this);

		TextView termUnitView = (TextView) findViewById(R.id.cube_attrs_qixian);
		termUnitView.setText("年");

		SystemUtils.setTextViewText(this, R.id.cubdetail_highlights,
				map.get("highlights"));
		SystemUtils.setTextViewText(this, R.id.cubedetail_introduct,
				map.get("detail"));
		
		String riskText = "";
		// Codes "1" to "5" map to rising risk levels. Any other value, including the "" that
		// parseDetail stores for a missing key, shows the lowest level.
		switch (map.get("risk")) {
			case "1":
				riskText = "低风险";
				break;
			case "2":
				riskText = "中低风险";
				break;
			case "3":
				riskText = "中风险";
				break;
			case "4":
				riskText = "中高风险";
				break;
			case "5":
				riskText = "高风险";
				break;
			default:
				riskText = "低风险";
				break;
		}

		SystemUtils.setTextViewText(this, R.id.floatdetail_risk,
				"风险等级：" + riskText);
		SystemUtils.setTextViewText(this, R.id.secured, "担保方:"
				+ map.get("secured"));
		SystemUtils.setTextViewText(this, R.id.finance, "融资方:"
				+ map.get("f_name"));
		// Keeps the text before the first "%", divides it by 100 and multiplies by 10000. For
		// example, "8.5%" gives 850.0. This replaces any million_income from the JSON. An empty or
		// non-numeric ror gives 0.0.
		String million_income=StringUtils.toDouble(map.get("ror").split("%")[0])/100*10000+"";
		map.put("million_income", million_income);
		SystemUtils.setTextViewText(this, R.id.million_income,
				map.get("million_income"));
		// Integer division drops the remainder, so 25000 shows "2万元". A value below 10000, such as
		// 5000, shows as "5000".
		int min = StringUtils.toInt(map.get("buy_min"));
		if(min>=10000){
			SystemUtils.setTextViewText(this, R.id.fund_money, min/10000+"万元");
		}else{
			SystemUtils.setTextViewText(this, R.id.fund_money, min+"");
		}
		SystemUtils.setTextViewText(this, R.id.join_num, "近30天申购人数:3986");
		SystemUtils.setTextViewText(this, R.id.repay_type,
				"还款方式:" + map.get("repay_type"));
		SystemUtils.setTextViewText(this, R.id.fund_money_over,
				"可投金额:" + StringUtils.formatWan(map.get("fund_money_over"))
						+ "元");
		SystemUtils.setTextViewText(this, R.id.fund_term, map.get("fund_term"));
		// The rate comes from the launching intent's "ror" extra, not from the parsed map.
		SystemUtils
				.setTextViewText(this, R.id.cube_ror, getIntent().getStringExtra("ror"));
		// Kept for the buy intent's "bid_end" text in onClick.
		fundTerm = map.get("fund_term");

		// 显示进度条
		float fundMoney = StringUtils.toFloat(map.get("fund_money"));
		float fundMoneyOver = StringUtils.toFloat(map.get("fund_money_over"));

		investableAmount=map.get("fund_money_over");

		// fund_money is scaled by 10000 before fund_money_over is subtracted. For example,
		// fund_money 100 and fund_money_over 250000 give (1000000 - 250000) / 1000000 = 0.75. A
		// fund_money of 0 gives 0/0, which is NaN in float arithmetic.
		float soldRatio = (fundMoney * 10000 - fundMoneyOver)
				/ (fundMoney * 10000);
		// The cast truncates toward zero, so 0.759 gives 75 and NaN gives 0.
		int progress=(int) (soldRatio * 100);

		View progressBar = findViewById(R.id.progress);

        guaranteeView = findViewById(R.id.cubdetail_danbao);

        // A guarantor string that is empty or only whitespace hides the guarantee block.
        if (TextUtils.isEmpty(map.get("secured").trim())){
            guaranteeView.setVisibility(View.GONE);
        }

		View bg = findViewById(R.id.progress_background);
		View progress_area = findViewById(R.id.progress_txtlayout);
		// getWidth returns 0 until the view has been laid out, so an early call gives a zero-width
		// bar, and the clamp below then takes effect.
		int bg_width = bg.getWidth();
		ViewGroup.LayoutParams barParams = progressBar.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progress_area
				.getLayoutParams();
		// Centres the percentage label over the end of the filled bar. With a background 400 wide,
		// a ratio of 0.75 and a label 80 wide, the bar is 300 and the margin is 260.
		layoutParams.leftMargin = ((int) (bg_width * soldRatio))
				- (progress_area.getWidth() / 2);
		barParams.width = (int) (bg_width * soldRatio);
		// When the filled part is narrower than half the label, the label is pinned to the left
		// edge and the bar is widened to half the label. For example, 400 * 0.05 = 20, which is
		// below 40, gives margin 0 and bar width 40.
		if ((int) (bg_width * soldRatio) < progress_area.getWidth() / 2) {
			layoutParams.leftMargin = 0;
			barParams.width = progress_area.getWidth() / 2;
		}
		progress_area.setLayoutParams(layoutParams);
		progressBar.setLayoutParams(barParams);
		SystemUtils.setTextViewText(this, R.id.progress_txt,
				progress + "%");

		View bottomView = findViewById(R.id.bottom_background);
		bottomView.setVisibility(View.VISIBLE);
		TextView bottomText = (TextView) findViewById(R.id.bottom_text);
		String status = map.get("status").toString();
		// "0" shows the sale start date and disables the button, and "1" enables it. "2" to "4"
		// show an end state and disable it. Any other status leaves the text and enabled state
		// untouched, though the bottom bar is still made visible.
		switch (status) {
		case "0":
			bottomText.setText(StringUtils.formatMonthDay(map.get("bid_begin"))
					+ "  开售");
			bottomView.setEnabled(false);
			break;
		case "1":
			bottomText.setText("立即抢购");
			bottomView.setEnabled(true);
			break;
		case "2":
			bottomText.setText("投标结束");
			bottomView.setEnabled(false);
			break;
		case "3":
			bottomText.setText("正在盈利");
			bottomView.setEnabled(false);
			break;
		case "4":
			bottomText.setText("已经还款");
			bottomView.setEnabled(false);
			break;
		default:
			break;
		}

        //查看产品版本
        if(map.containsKey("version")){
            findViewById(R.id.floatdetail_cunxuguanli).setVisibility(StringUtils.toInt(map.get("version"))>0?View.VISIBLE:View.GONE);
        }

		//处理登录后事件
		if(UserSession.getInstance().isLoggedIn(this)){
			continuanceView.setVisibility(View.VISIBLE);
		}else{
			continuanceView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Base-class handling runs first, and then the ids from this layout are matched.
		super.onClick(view);
		// openPage fills the two %s with productId and the page name, in that order.
		String page_url = ApiUrls.BASE_URL + "/api/wechat/floatdetail/id/%s/type/%s";
		switch (view.getId()) {
            case R.id.floatdetail_canpinjianjie:
                openPage(page_url, "detail_pc");
                break;
            case R.id.floatdetail_hangyefenxi:
                openPage(page_url, "analyze_pc");
                break;
            case R.id.floatdetail_touzhicelue:
                openPage(page_url, "policy");
                break;
            case R.id.floatdetail_fengkongcuoshi:
                openPage(page_url, "measure");
                break;
            case R.id.floatdetail_guanligongsi:
                openPage(page_url, "team");
                break;
            case R.id.floatdetail_beitouxiangmu:
                openPage(page_url, "spare");
                break;
            case R.id.floatdetail_cunxuguanli:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "存续管理");
                // Formats the continuance URL with product_id from detailMap and the session uid.
                intent.putExtra("url_key", String.format(ApiUrls.CONTINUANCE_URL_FORMAT, detailMap.get("product_id"), UserSession.getInstance().getUid(this)));
                intent.putExtra("haveTitle", true);
                startActivity(intent);
                break;
            case R.id.bottom:
                // A purchase goes ahead only when the status is "1", the user is logged in and
                // isCertificated is true. Each failed check shows its own toast and stops there.
                if (detailMap.get("status").toString().equals("1")) {
                    Log.i("InfoLog", "isCertificated：" + isCertificated());
                    if (!UserSession.getInstance().isLoggedIn(this)) {
                        Toast.makeText(this, "您尚未登录，请先登录再进行抢购", Toast.LENGTH_SHORT).show();
                    } else if (!isCertificated()) {
                        Toast.makeText(this, "您尚未实名制，请先实名制再进行抢购", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("InfoLog", "浮动收益实名制");
                        Intent buy = new Intent(this, BuyActivity.class);
                        buy.putExtra("id", productId);
                        buy.putExtra("type", getType());
                        buy.putExtra("name", productName);
                        // The term is labelled in years, matching the "年" unit set in showDetail.
                        buy.putExtra("bid_end", "融资期限：" + this.fundTerm + "年");
                        // rateOfReturn is "" when the JSON had no "ror", and investableAmount
                        // stays null if showDetail has not run.
                        buy.putExtra("ror",this.rateOfReturn);
                        buy.putExtra("buy_min", detailMap.get("buy_min"));
                        buy.putExtra("fund_money_over",this.investableAmount);
                        startActivity(buy);
                    }
                }
                break;
		}
	}

	/**
	 * Every section page gets the same title. The URL is the format with productId and then
	 * pageName, for example ".../id/<productId>/type/policy".
	 */
	public void openPage(String url, String pageName) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", "产品简介");
		intent.putExtra("url_key",
				String.format(url, productId, pageName));
		intent.putExtra("haveTitle", true);
		startActivity(intent);
	}

	@Override
	public void parseDetail(HashMap<String, String> map, JSONObject json) {
		// An exception from any getString stops filling at that key, so later keys are missing
		// from the map. The error is only logged.
		try {
			// Missing keys are stored as "", so showDetail finds empty strings rather than null
			// for these keys. Keys that are put twice end up with the same value.
			map.put("highlights", json.has("highlights")?json.getString("highlights"):"");
			map.put("buy_min", json.has("buy_min")?json.getString("buy_min"):"");
			map.put("repay_type", json.has("repay_type")?json.getString("repay_type"):"");
			map.put("fund_term", json.has("fund_term")?json.getString("fund_term"):"");
			map.put("million_income", json.has("million_income")?json.getString("million_income"):"");
			map.put("fund_money", json.has("fund_money")?json.getString("fund_money"):"");
			map.put("fund_money_over", json.has("fund_money_over")?json.getString("fund_money_over"):"");
			map.put("ror", json.has("ror")?json.getString("ror"):"");
			// The rate just stored, "" when "ror" is absent.
			rateOfReturn=map.get("ror");
			map.put("detail", json.has("detail")?json.getString("detail"):"");
			map.put("risk_controls", json.has("risk_controls")?json.getString("risk_controls"):"");
			map.put("files", json.has("files")?json.getString("files"):"");
			map.put("repay_plan", json.has("repay_plan")?json.getString("repay_plan"):"");
			map.put("secured", json.has("secured")?json.getString("secured"):"");
			map.put("finance", json.has("finance")?json.getString("finance"):"");
			map.put("status", json.has("status")?json.getString("status"):"");
			map.put("f_name", json.has("f_name")?json.getString("f_name"):"");
			map.put("ror", json.has("ror")?json.getString("ror"):"");
			map.put("fund_money", json.has("fund_money")?json.getString("fund_money"):"");
			map.put("repay_time", json.has("repay_time")?json.getString("repay_time"):"");
			map.put("direction", json.has("direction")?json.getString("direction"):"");
			map.put("managed_bank", json.has("managed_bank")?json.getString("managed_bank"):"");
			map.put("ror_startday", json.has("ror_startday")?json.getString("ror_startday"):"");
			map.put("pay_ror_type", json.has("pay_ror_type")?json.getString("pay_ror_type"):"");
			map.put("repay_from", json.has("repay_from")?json.getString("repay_from"):"");
			map.put("f_name", json.has("f_name")?json.getString("f_name"):"");
			map.put("f_created", json.has("f_created")?json.getString("f_created"):"");
			map.put("f_fund", json.has("f_fund")?json.getString("f_fund"):"");
			map.put("f_asset_size", json.has("f_asset_size")?json.getString("f_asset_size"):"");
			map.put("f_industry", json.has("f_industry")?json.getString("f_industry"):"");
			map.put("f_business", json.has("f_business")?json.getString("f_business"):"");
			map.put("secured", json.has("secured")?json.getString("secured"):"");
			map.put("g_detail", json.has("g_detail")?json.getString("g_detail"):"");
			map.put("risk_controls", json.has("risk_controls")?json.getString("risk_controls"):"");
			map.put("bank_ror", json.has("bank_ror")?json.getString("bank_ror"):"");
			map.put("bid_begin", json.has("bid_begin")?json.getString("bid_begin"):"");
			map.put("isactivity", json.has("isactivity")?json.getString("isactivity"):"");
			map.put("risk", json.has("risk")?json.getString("risk"):"");
			// The JSON "id" field is stored under the key "product_id", which the continuance
			// click reads from detailMap.
			map.put("product_id", json.has("id")?json.getString("id"):"");
			// showDetail shows the continuance row only when this value parses to an int above 0.
			map.put("version", json.has("version")?json.getString("version"):"");
		} catch (Exception e) {
			LogUtils.log("json-error" + e.getMessage());
		}
	}

	/**
	 * These rows are bound in showDetail and stay null until it has run.
	 */
	private View productIntroView;
	private View industryAnalysisView;
	private View investStrategyView;
	private View riskMeasuresView;
	private View managementTeamView;
	private View investedProjectView;
	private View continuanceView;

}
