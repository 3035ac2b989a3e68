/*
 * Supplies the cube-product pieces of the shared detail screen: the type name "cube", the layout,
 * the web detail URL, the JSON-to-map parsing and the rendering. parseDetail copies each field
 * into the map as text, using "" for absent fields, and keeps the annual rate. showDetail writes
 * the map into views, sizes the funding progress bar, sets the bottom button by status and keeps
 * the remaining amount. onClick lets the base class handle a click first. Then, for an open
 * product, it checks login and real-name certification before opening BuyActivity with the
 * product's extras.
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

import brisato.app.config.ApiUrls;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.SystemUtils;
import brisato.libs.UserSession;

/**
 * Detail screen for cube products. parseDetail fills the map, and showDetail renders it.
 */
public class CubeDetailActivity extends brisato.app.base.DetailActivity {

    View guaranteeView;
    private String annualRate;
    private String fundMoneyOver;

    @Override
    public String getType() {
        // This value is also passed as the type extra when BuyActivity is opened.
        return "cube";
    }

    @Override
    protected void initRightView() {
        detailRightView = findViewById(R.id.detail_right);
        // For example, product id 12 and uid 5 give BASE_URL +
        // "/api/wechat/detail/type/Cube/id/12?uid=5".
        detailUrl = ApiUrls.BASE_URL + "/api/wechat/detail/type/Cube/id/" + productId +
                "?uid=" + UserSession.getInstance().getUid(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cubedetail;
    }

    @Override
    public void showDetail(HashMap<String, String> data) {
        // Each text comes straight from the map that parseDetail built. An absent field shows as
        // empty text, or as the bare prefix for the labelled ones such as "担保方:".
        SystemUtils.setTextViewText(this, R.id.cubdetail_highlights, data.get("highlights"));
        SystemUtils.setTextViewText(this, R.id.cubedetail_introduct, data.get("detail"));
        SystemUtils.setTextViewText(this, R.id.secured, "担保方:" + data.get("secured"));
        SystemUtils.setTextViewText(this, R.id.finance, "融资方:" + data.get("f_name"));
        SystemUtils.setTextViewText(this, R.id.million_income, data.get("million_income"));

        int moneyInt = StringUtils.toInt(data.get("fund_money"));
        // This branch shows amounts of 10000 or more in 万 using integer division, so 25000 becomes
        // "2万元".
        if (moneyInt >= 10000) {
            SystemUtils.setTextViewText(this, R.id.fund_money, moneyInt / 10000 + "万元");
        } else {
            SystemUtils.setTextViewText(this, R.id.fund_money, moneyInt + "");
        }
        SystemUtils.setTextViewText(this, R.id.fund_money, moneyInt + "");
        SystemUtils.setTextViewText(this, R.id.join_num, "近30天申购人数:3986");

        SystemUtils.setTextViewText(this, R.id.repay_type, "还款方式:" + data.get("repay_type"));
        // formatWan receives the raw fund_money_over string, and fundMoneyOver below keeps that
        // same raw string for the purchase screen.
        SystemUtils.setTextViewText(this, R.id.fund_money_over, "可投金额:" + StringUtils.formatWan(data.get("fund_money_over")) + "元");
        SystemUtils.setTextViewText(this, R.id.fund_term, data.get("fund_term"));
        SystemUtils.setTextViewText(this, R.id.cube_ror, data.get("ror"));

        // fundTerm is later used to build the bid_end extra in onClick.
        fundTerm = data.get("fund_term");
        float fundMoneyF = StringUtils.toFloat(data.get("fund_money"));
        float fundMoneyOverF = StringUtils.toFloat(data.get("fund_money_over"));
        fundMoneyOver = data.get("fund_money_over");
        // fund_money is scaled by 10000 before fund_money_over is subtracted from it. For example,
        // fund_money "100" and fund_money_over "250000" give (1000000 - 250000) / 1000000 = 0.75.
        // Because this is float arithmetic, a fund_money of 0 yields NaN or an infinity rather
        // than throwing.
        float progress = (fundMoneyF * 10000 - fundMoneyOverF) / (fundMoneyF * 10000);
        // The cast truncates toward zero, so 0.756 shows as 75%.
        int percent = (int) (progress * 100);
        View progressView = findViewById(R.id.progress);
        guaranteeView = findViewById(R.id.cubdetail_danbao);
        // parseDetail stores a missing secured value as "", so the guarantee section is hidden when
        // the value is absent or blank.
        if (TextUtils.isEmpty(data.get("secured").trim())) {
            guaranteeView.setVisibility(View.GONE);
        }
        SystemUtils.setTextViewText(this, R.id.progress_txt, percent + "%");
        View background = findViewById(R.id.progress_background);
        View progressTxt = findViewById(R.id.progress_txtlayout);

        // getWidth returns the width from the last layout pass, so the bar is sized from the
        // background's current on-screen width.
        int totalWidth = background.getWidth();
        ViewGroup.LayoutParams barParams = progressView.getLayoutParams();
        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) progressTxt.getLayoutParams();
        // measure(0, 0) uses an unspecified measure spec, which gives the label's natural width so
        // the label can be centred on the bar's end.
        progressTxt.measure(0, 0);

        // For example, a 600 px track at 0.75 gives a 450 px bar, and an 80 px label then gets
        // leftMargin 450 - 40 = 410.
        labelParams.leftMargin = (int) (totalWidth * progress) - progressTxt.getMeasuredWidth() / 2;

        barParams.width = (int) (totalWidth * progress);
        // Short bars are clamped. This test uses the label's laid-out width, not the measured one.
        // At 0.05 of 600 px the bar is 30 px, which is under half of an 80 px label, so the bar
        // becomes 40 px wide and the label is pinned to the left edge.
        if ((int) (totalWidth * progress) < progressTxt.getWidth() / 2) {
            labelParams.leftMargin = 0;
            barParams.width = progressTxt.getWidth() / 2;
        }
        // The edited params must be set back on the views for the new sizes to take effect.
        progressTxt.setLayoutParams(labelParams);
        progressView.setLayoutParams(barParams);

        View bottomBackground = findViewById(R.id.bottom_background);
        bottomBackground.setVisibility(View.VISIBLE);
        TextView actionText = (TextView) findViewById(R.id.bottom_text);
        // Only status "1" enables bottom_background. Any value not listed, including "", leaves
        // the text and enabled state as the layout defines them.
        switch (data.get("status")) {
            // 待开标
            case "0":
                // The bid_begin value is formatted as month and day and shown before 开售.
                actionText.setText(StringUtils.formatMonthDay(data.get("bid_begin")) + "  开售");
                bottomBackground.setEnabled(false);
                break;
            // 投标中
            case "1":
                actionText.setText("立即抢购");
                bottomBackground.setEnabled(true);
                break;
            // 投标结束
            case "2":
                actionText.setText("投标结束");
                bottomBackground.setEnabled(false);
                break;
            // 盈利中
            case "3":
                actionText.setText("正在盈利");
                bottomBackground.setEnabled(false);
                break;
            case "4":
                actionText.setText("已经还款");
                bottomBackground.setEnabled(false);
                break;
            default:
                break;
        }

        // A version above 0 shows the 存续管理 item; an empty version counts as 0.
        if (data.containsKey("version") && StringUtils.toInt(data.get("version")) > 0) {
            findViewById(R.id.cunxuguanli_leftline).setVisibility(View.VISIBLE);
            findViewById(R.id.cunxuguanli_item).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first, and the purchase path below runs only for the
        // bottom view.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bottom :
                // The checks run in order: open status ("1"), then login, then certification. A
                // failed login or certification check shows its own toast, while any other status
                // does nothing.
                if (!TextUtils.isEmpty(detailMap.get("status")) && "1".equals(detailMap.get("status"))) {
                    Log.i("InfoLog", "isCertificated：" + isCertificated());
                    if (!UserSession.getInstance().isLoggedIn(this)) {
                        //not log in
                        Toast.makeText(this, "您尚未登录，请先登录再进行抢购", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("InfoLog", "固定收益实名制");
                        if (!isCertificated()) {  //not certificated
                            Toast.makeText(this, "您尚未实名制，请先实名制再进行抢购", Toast.LENGTH_SHORT).show();
                        } else {
                            // annualRate is set in parseDetail and fundMoneyOver in showDetail, so
                            // these extras carry whatever those methods last stored. bid_end is
                            // sent as ready-made text, so a fund term of 6 gives "融资期限：6个月".
                            Intent intent = new Intent(this, BuyActivity.class);
                            intent.putExtra("id", productId);
                            intent.putExtra("type", getType());
                            intent.putExtra("name", productName);
                            intent.putExtra("bid_end", "融资期限：" + fundTerm + "个月");
                            intent.putExtra("ror", annualRate);
                            intent.putExtra("buy_min", detailMap.get("buy_min"));
                            intent.putExtra("fund_money_over", fundMoneyOver);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void parseDetail(HashMap<String, String> data, JSONObject jsonObject) {
        // Every key is stored as text through getString, with "" when the JSON lacks it. If any
        // lookup throws, the exception is only logged and every key after it is left out of the
        // map, so data.get returns null for those keys.
        try {
            data.put("highlights", jsonObject.has("highlights") ? jsonObject.getString("highlights") : "");
            data.put("buy_min", jsonObject.has("buy_min") ? jsonObject.getString("buy_min") : "");
            data.put("repay_type", jsonObject.has("repay_type") ? jsonObject.getString("repay_type") : "");
            data.put("fund_term", jsonObject.has("fund_term") ? jsonObject.getString("fund_term") : "");
            data.put("million_income", jsonObject.has("million_income") ? jsonObject.getString("million_income") : "");
            data.put("fund_money", jsonObject.has("fund_money") ? jsonObject.getString("fund_money") : "");
            data.put("fund_money_over", jsonObject.has("fund_money_over") ? jsonObject.getString("fund_money_over") : "");

            data.put("ror", jsonObject.has("ror") ? jsonObject.getString("ror") : "");
             // The rate just stored, "" when ror is absent.
             annualRate = data.get("ror");

            data.put("detail", jsonObject.has("detail") ? jsonObject.getString("detail") : "");
            data.put("risk_controls", jsonObject.has("risk_controls") ? jsonObject.getString("risk_controls") : "");
            data.put("files", jsonObject.has("files") ? jsonObject.getString("files") : "");
            data.put("repay_plan", jsonObject.has("repay_plan") ? jsonObject.getString("repay_plan") : "");
            data.put("secured", jsonObject.has("secured") ? jsonObject.getString("secured") : "");
            data.put("finance", jsonObject.has("finance") ? jsonObject.getString("finance") : "");
            data.put("status", jsonObject.has("status") ? jsonObject.getString("status") : "");
            data.put("f_name", jsonObject.has("f_name") ? jsonObject.getString("f_name") : "");
            data.put("ror", jsonObject.has("ror") ? jsonObject.getString("ror") : "");
            data.put("fund_money", jsonObject.has("fund_money") ? jsonObject.getString("fund_money") : "");

            data.put("repay_time", jsonObject.has("repay_time") ? jsonObject.getString("repay_time") : "");
            data.put("direction", jsonObject.has("direction") ? jsonObject.getString("direction") : "");
            data.put("managed_bank", jsonObject.has("managed_bank") ? jsonObject.getString("managed_bank") : "");
            data.put("ror_startday", jsonObject.has("ror_startday") ? jsonObject.getString("ror_startday") : "");
            data.put("pay_ror_type", jsonObject.has("pay_ror_type") ? jsonObject.getString("pay_ror_type") : "");
            data.put("repay_from", jsonObject.has("repay_from") ? jsonObject.getString("repay_from") : "");
            data.put("f_name", jsonObject.has("f_name") ? jsonObject.getString("f_name") : "");

            data.put("f_created", jsonObject.has("f_created") ? jsonObject.getString("f_created") : "");
            data.put("f_fund", jsonObject.has("f_fund") ? jsonObject.getString("f_fund") : "");
            data.put("f_asset_size", jsonObject.has("f_asset_size") ? jsonObject.getString("f_asset_size") : "");
            data.put("f_industry", jsonObject.has("f_industry") ? jsonObject.getString("f_industry") : "");
            data.put("f_business", jsonObject.has("f_business") ? jsonObject.getString("f_business") : "");
            data.put("secured", jsonObject.has("secured") ? jsonObject.getString("secured") : "");
            data.put("g_detail", jsonObject.has("g_detail") ? jsonObject.getString("g_detail") : "");
            data.put("risk_controls", jsonObject.has("risk_controls") ? jsonObject.getString("risk_controls") : "");
            data.put("bank_ror", jsonObject.has("bank_ror") ? jsonObject.getString("bank_ror") : "");
            data.put("bid_begin", jsonObject.has("bid_begin") ? jsonObject.getString("bid_begin") : "");
            data.put("isactivity", jsonObject.has("isactivity") ? jsonObject.getString("isactivity") : "");
            data.put("process", jsonObject.has("process") ? jsonObject.getString("process") : "");
            data.put("version", jsonObject.has("version") ? jsonObject.getString("version") : "");
        } catch (Exception e) {
            LogUtils.log("json-error" + e.getMessage());
        }
    }
}
