/*
 * Shows one fund product on top of DetailActivity, which calls these hooks. The detail URL carries
 * the product id and the user's uid. parseDetail copies the known JSON keys into the map, with
 * defaults. showDetail writes those values into text views, turns the risk code into a label, and
 * then draws a line chart and a bar chart. The bottom button opens an appointment screen for this
 * fund, passing the product id and the type string "fund".
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import brisato.app.base.DetailActivity;
import brisato.app.charts.BarGraph;
import brisato.app.charts.ChartItem;
import brisato.app.charts.ChartPoint;
import brisato.app.charts.ChartSeries;
import brisato.app.charts.LineGraph;
import brisato.app.config.ApiUrls;
import brisato.libs.LogUtils;
import brisato.libs.SystemUtils;
import brisato.libs.UserSession;

import org.json.JSONObject;

public class FundDetailActivity extends DetailActivity {

    @Override
    protected void initRightView() {
        detailRightView = findViewById(R.id.detail_right);
        // uid as a query parameter. Product 7 with uid 42 gives
        // BASE_URL + "/api/wechat/detail/type/Fund/id/7?uid=42".
        detailUrl = ApiUrls.BASE_URL + "/api/wechat/detail/type/Fund/id/" + productId + "?uid=" + UserSession.getInstance().getUid(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_funddetail;
    }
    /**
     * Fills the detail values into the view widgets.
     */
    @Override
    public void showDetail(HashMap<String, String> detail) {

        SystemUtils.setTextViewText(this, R.id.million_income, detail.get("million_income"));
        SystemUtils.setTextViewText(this, R.id.ror, detail.get("ror"));

        // Risk "1" shows as low, "2" as medium and "3" as high. Any other value, including "",
        // leaves the risk text empty. parseDetail stores "1" when the key is missing.
        String riskText = "";
        if("1".equals(detail.get("risk"))) {
            riskText = "低风险";
        } else if ("2".equals(detail.get("risk"))) {
            riskText = "中风险";
        } else if ("3".equals(detail.get("risk"))) {
            riskText = "高风险";
        }
        SystemUtils.setTextViewText(this, R.id.risk, riskText);
        SystemUtils.setTextViewText(this, R.id.buy_min, detail.get("buy_min"));
        SystemUtils.setTextViewText(this, R.id.financial_term, detail.get("financial_term"));
        SystemUtils.setTextViewText(this, R.id.pay_time, detail.get("pay_time"));
        SystemUtils.setTextViewText(this, R.id.fundname, detail.get("name"));
        SystemUtils.setTextViewText(this, R.id.company, detail.get("cname"));
        SystemUtils.setTextViewText(this, R.id.fundcode, detail.get("fund_code"));
        SystemUtils.setTextViewText(this, R.id.fundtype, detail.get("fund_type"));

        // The charts are drawn after the text fields, each time showDetail runs.
        buildCharts();

    }



    @Override
    public String getType() {
        // The lowercase "fund" is sent as the "type" extra when onClick opens MakeAppointActivity.
        return "fund";
    }

    /** The bottom button books an appointment with an adviser for this fund. */
    @Override
    public void onClick(View view) {
        // super runs first so the base class handles its own views. Only the bottom button starts
        // the appointment screen.
        super.onClick(view);
        if (view.getId() == R.id.bottom) {
            startActivity(new Intent(this, MakeAppointActivity.class).putExtra("id", productId).putExtra("type", getType()));
        }
    }

    /**
     * Parse the response json into map.
     */
    @Override
    public void parseDetail(HashMap<String, String> detail, JSONObject json) {
        // A missing key is stored as "", so these keys never yield null in showDetail. Risk defaults
        // to "1", so a missing risk shows as low risk. An exception part way through leaves the
        // keys before it filled.
        try {
            detail.put("repay_type", json.has("repay_type") ? json.getString("repay_type") : "");
            detail.put("fund_term", json.has("fund_term") ? json.getString("fund_term") : "");
            detail.put("million_income", json.has("million_income") ? json.getString("million_income") : "");
            detail.put("fund_money", json.has("fund_money") ? json.getString("fund_money") : "");
            detail.put("fund_money_over", json.has("fund_money_over") ? json.getString("fund_money_over") : "");
            detail.put("ror", json.has("ror") ? json.getString("ror") : "");
            detail.put("risk", json.has("risk") ? json.getString("risk") : "1");
            detail.put("buy_min", json.has("buy_min") ? json.getString("buy_min") : "");
            detail.put("financial_term", json.has("financial_term") ? json.getString("financial_term") : "");
            detail.put("pay_time", json.has("pay_time") ? json.getString("pay_time") : "");
            detail.put("cname", json.has("cname") ? json.getString("cname") : "");
            detail.put("fund_code", json.has("fund_code") ? json.getString("fund_code") : "");
            detail.put("fund_type", json.has("fund_type") ? json.getString("fund_type") : "");
            detail.put("name", json.has("name") ? json.getString("name") : "");

        } catch(Exception e) {
            // Only the exception message is logged.
            LogUtils.log("json-error" + e.getMessage());
        }
    }

    /**
     * Every chart value is fixed in this method, and none comes from the detail map. The line has
     * seven points at x = 1 to 7, each labelled with its y value to two decimals. The seven bars
     * are all orange and labelled with their values.
     */
    private void buildCharts() {
        ChartSeries orangeSeries = new ChartSeries();
        ChartPoint chartItem1 = new ChartPoint();
        chartItem1.setOffsetX(1F);
        chartItem1.setOffsetY(9.2F);
        chartItem1.setName("9.20");
        orangeSeries.addItem(chartItem1);

        ChartPoint chartItem2 = new ChartPoint();
        chartItem2.setOffsetX(2F);
        chartItem2.setOffsetY(4.20F);
        chartItem2.setName("4.20");
        orangeSeries.addItem(chartItem2);

        chartItem1 = new ChartPoint();
        chartItem1.setOffsetX(3F);
        chartItem1.setOffsetY(3.66F);
        chartItem1.setName("3.66");
        orangeSeries.addItem(chartItem1);

        chartItem1 = new ChartPoint();
        chartItem1.setOffsetX(4F);
        chartItem1.setOffsetY(6.81f);
        chartItem1.setName("6.81");
        orangeSeries.addItem(chartItem1);

        chartItem1 = new ChartPoint();
        chartItem1.setOffsetX(5F);
        chartItem1.setOffsetY(4.32f);
        chartItem1.setName("4.32");
        orangeSeries.addItem(chartItem1);

        chartItem1 = new ChartPoint();
        chartItem1.setOffsetX(6F);
        chartItem1.setOffsetY(8.55f);
        chartItem1.setName("8.55");
        orangeSeries.addItem(chartItem1);

        chartItem1 = new ChartPoint();
        chartItem1.setOffsetX(7F);
        chartItem1.setOffsetY(7.11f);
        chartItem1.setName("7.11");
        orangeSeries.addItem(chartItem1);

        // The orange series color is set after all seven points have been added.
        orangeSeries.setColor(getResources().getColor(R.color.orange));



        LineGraph linegraph = (LineGraph) findViewById(R.id.linegraph);
        linegraph.addLine(orangeSeries);
        // A y range of 0 to 15 fits every point, since the largest is 9.2.
        linegraph.setRangeY(0F, 15F);
        // Index 0 is the orange series, the only line added to this graph.
        linegraph.setLineToFill(0);

        ArrayList<ChartItem> bars = new ArrayList<>();
        ChartItem item = new ChartItem();
        item.setCode(getResources().getColor(R.color.orange));
        item.setLabel("2.209");
        item.setValue(2.209F);

        ChartItem item1 = new ChartItem();
        item1.setCode(getResources().getColor(R.color.orange));
        item1.setLabel("1.395");
        item1.setValue(1.395F);

        ChartItem item2 = new ChartItem();
        item2.setCode(getResources().getColor(R.color.orange));
        item2.setLabel("1.851");
        item2.setValue(1.851F);

        ChartItem item3 = new ChartItem();
        item3.setCode(getResources().getColor(R.color.orange));
        item3.setLabel("2.505");
        item3.setValue(2.505F);

        ChartItem item4 = new ChartItem();
        item4.setCode(getResources().getColor(R.color.orange));
        item4.setLabel("1.660");
        item4.setValue(1.660F);

        ChartItem item5 = new ChartItem();
        item5.setCode(getResources().getColor(R.color.orange));
        item5.setLabel("1.330");
        item5.setValue(1.330F);

        ChartItem item6 = new ChartItem();
        item6.setCode(getResources().getColor(R.color.orange));
        item6.setLabel("1.920");
        item6.setValue(1.920F);

        bars.add(item);
        bars.add(item1);
        bars.add(item2);
        bars.add(item3);
        bars.add(item4);
        bars.add(item5);
        bars.add(item6);

        BarGraph bargraph = (BarGraph) findViewById(R.id.bargraph);
        bargraph.setBars(bars);


    }
}
