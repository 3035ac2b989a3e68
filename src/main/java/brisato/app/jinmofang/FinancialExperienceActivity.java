/*
 * Shows the user's trial-fund (体验金) account and lets them invest it. On creation it posts the uid
 * to the experience-info endpoint with a FinancialExperienceCallback holding this activity, then
 * finds the views and binds the click handlers. The TextViews, commitButton and productId are
 * package-visible, so classes that receive this activity can reach them. The confirm button posts
 * the uid to an invest URL built from productId. A ReloadReceiver registered for
 * ACTION_REFRESH_EXPERIENCE re-runs the info request whenever that broadcast arrives, until
 * onDestroy unregisters it.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.libs.RequestHelper;
import brisato.libs.UserSession;

/**
 * 体验金
 */

public class FinancialExperienceActivity extends BaseLockActivity implements View.OnClickListener {

    private ReloadReceiver reloadReceiver;
    private String userId;
    /**
     * Package-visible and never assigned in this class, so it keeps int's default 0 until
     * something assigns it; submitInvest formats whatever value it holds into the invest URL.
     */
    int productId;
    private View backButton; // 返回
    private View recordsMenuView;
    private View instructionsButton; // 使用说明
    Button commitButton; // 确认
    Activity activity;

    TextView amountText; // 体验金金额
    TextView investedAmountText; // 投资中的金额
    TextView pendingInterestText; // 待收利息
    TextView earnedInterestText; // 已转利息
    TextView annualRateText; // 年化收益率
    TextView termText; // 投资期限
    TextView interestStartText;// 起息日

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_experience);

        activity = this;

        loadUserData();
        initViews();
        bindClickListeners();
    }

    private void initViews() {

        instructionsButton = findViewById(R.id.financial_experience_tiyanshiyongshuoming);
        amountText = (TextView) findViewById(R.id.financial_experience_jine);
        investedAmountText = (TextView) findViewById(R.id.financial_experience_touzhizhongdejine);
        pendingInterestText = (TextView) findViewById(R.id.financial_experience_daishoulixi);
        earnedInterestText = (TextView) findViewById(R.id.financial_experience_yizhuanlixi);
        annualRateText = (TextView) findViewById(R.id.financial_experience_nianhuashouyilv);
        termText = (TextView) findViewById(R.id.financial_experience_touzhiqixian);
        interestStartText = (TextView) findViewById(R.id.financial_experience_qixiri);

        commitButton = (Button) findViewById(R.id.financial_experience_commit);

        recordsMenuView = findViewById(R.id.finance_experience_right);
        backButton = findViewById(R.id.back);

        // The receiver is registered inside initViews, so the unregisterReceiver call in onDestroy
        // relies on initViews having completed; unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        reloadReceiver = new ReloadReceiver();
        registerReceiver(reloadReceiver, new IntentFilter(ApiUrls.ACTION_REFRESH_EXPERIENCE));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    private void bindClickListeners() {
        instructionsButton.setOnClickListener(this);
        recordsMenuView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void loadUserData() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));
        RequestHelper.sendMapRequestWithAlert(this, params, ApiUrls.EXPERIENCE_INFO_URL, true, new FinancialExperienceCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finance_experience_right:
                showRecordsPopup();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.financial_experience_tiyanshiyongshuoming: // 体验金使用说明
                startActivity(new Intent(this, FinancialExperienceInstructionsActivity.class));
                break;
            case R.id.financial_experience_commit: // 确定
                submitInvest();
                break;
        }
    }

    public void submitInvest() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));
        // String.format puts productId into the URL template; if the template has no placeholder,
        // the extra argument is silently ignored and every product gets the same URL.
        RequestHelper.sendMapRequestWithAlert(this, params, String.format(ApiUrls.EXPERIENCE_INVEST_URL, productId), true, new ExperienceCheckCallback(this));
    }


    private void showRecordsPopup() {
        // A fresh popup is built on every tap, reusing the QR popup layout with its two items
        // relabelled as obtain records and investment records.
        View popupView = View.inflate(this, R.layout.item_qr_popupwindow, null);
        TextView obtainRecordItem = (TextView) popupView.findViewById(R.id.item_qr_invistlist);
        TextView investRecordItem = (TextView) popupView.findViewById(R.id.item_qr_extractrecord);
        obtainRecordItem.setText("获取记录");
        investRecordItem.setText("投资记录");
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable background is what lets setOutsideTouchable(true) dismiss the
        // popup on outside taps on older Android releases; without a background, outside touches
        // are ignored there.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(recordsMenuView);
        // Each listener receives the activity and this popup instance, so the two listeners act on
        // the window just shown.
        obtainRecordItem.setOnClickListener(new ExperienceObtainClickListener(this, popupWindow));
        investRecordItem.setOnClickListener(new ExperienceInvestmentClickListener(this, popupWindow));
    }

    class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-fetches the account info on each matching broadcast; it stays active until
            // onDestroy unregisters it.
            loadUserData();
        }
    }
}
