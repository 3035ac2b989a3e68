/*
 * Screen that shows a profit list under a title chosen by the "category" intent extra. Category 1
 * starts YesterdayIncomeLoader and category 2 starts TotalIncomeLoader, each on its own thread.
 * Category 3 only changes the labels. A ProfitAdapter is built over the activity's profitData
 * list. The back view's click finishes the screen.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brisato.app.adapter.ProfitAdapter;
import brisato.app.base.BaseLockActivity;

import org.json.JSONArray;

/**
 *昨日收益界面
 */
public class YesterdayIncomeDetailActivity extends BaseLockActivity implements View.OnClickListener{
    /**
     * These views are looked up in initViews, so they are null until onCreate has run.
     */
    TextView yesterdayProfitView,yesterdayIncomeView;
    Intent intent;
    JSONArray profitJson;
    ProfitAdapter adapter = null;
    ListView profitList;
    private int category;

    /**
     * The adapter is built over this same list instance, so items added here appear after the
     * adapter is notified.
     */
    List<HashMap<String, String>> profitData = new ArrayList<>();

    /**
     * The handler is built with this activity as its target.
     */
    Handler handler = new YesterdayIncomeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterday_income);
        initViews();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }

        }
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        intent = getIntent();
        TextView titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(this);
        yesterdayIncomeView = (TextView) findViewById(R.id.yesterday_income);
        yesterdayProfitView = (TextView) findViewById(R.id.yesterday_profit);
        // A missing extra defaults to 1, the yesterday view.
        category = intent.getIntExtra("category", 1);
        LinearLayout linearLayout= (LinearLayout) findViewById(R.id.income_layout);
        TextView detailText= (TextView) findViewById(R.id.detail_text);
        // Categories 1 and 2 start a load here. Category 3 sets the title and hides the income
        // row but fetches nothing in this method.
        if (category == 1) {
            titleView.setText("昨日累计收益");
            loadYesterdayData();
        }

        if (category == 2) {
            titleView.setText("累计收益");
            // INVISIBLE hides the income row but keeps its space in the layout.
            linearLayout.setVisibility(View.INVISIBLE);
            refreshData();
        }

        if(category == 3){
            titleView.setText("资产明细");
            linearLayout.setVisibility(View.INVISIBLE);
            detailText.setText("总资产（元）");

        }

        profitList = (ListView) findViewById(R.id.yesterday_profit_list);
        // The adapter is created after the loaders are started above; it wraps profitData, which
        // exists from construction.
        adapter = new ProfitAdapter(this, profitData);
        profitList.setAdapter(adapter);

    }


    /**
     * Each call starts a new YesterdayIncomeLoader thread for this activity.
     */
    private void loadYesterdayData() {
        YesterdayIncomeLoader yesterdayIncomeLoader = new YesterdayIncomeLoader(YesterdayIncomeDetailActivity.this);
        yesterdayIncomeLoader.start();

    }

    /**
     * Each call starts a new TotalIncomeLoader thread for this activity.
     */
    private void refreshData() {
        TotalIncomeLoader totalIncomeLoader = new TotalIncomeLoader(YesterdayIncomeDetailActivity.this);
        totalIncomeLoader.start();
    }


}
