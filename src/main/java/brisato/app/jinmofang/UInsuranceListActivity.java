/*
 * Lists the user's insurance policies. initViews binds an InsuranceListAdapter to the `insurances`
 * list and makes the no-data text the list's empty view. Each onResume posts a signed request for
 * the first 100 policies through HttpUtil.postJson. On success the list is rebuilt from the data
 * array, with each row's fields wrapped in an InsuranceList inside an InsuranceRow, and the
 * adapter is notified; on failure a server error is shown only when rows are already displayed.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brisato.app.adapter.InsuranceListAdapter;
import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.libs.HttpUtil;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户保险单列表
 */

public class UInsuranceListActivity extends BaseLockActivity {

    ListView listView;
    InsuranceListAdapter insuranceAdapter;
    /**
     * Raw list of InsuranceRow rows. The adapter holds this same list, so adding rows and notifying
     * refreshes the view.
     */
    List insurances = new ArrayList<InsuranceRow>();
    TextView noDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uinsurance_list);

        initViews();
    }

    private void initViews() {
        noDataText = (TextView) findViewById(R.id.uinsurance_list_nodata);
        listView = (ListView) findViewById(R.id.list);
        insuranceAdapter = new InsuranceListAdapter(
                this, insurances);
        listView.setAdapter(insuranceAdapter);
        // The no-data text appears whenever the adapter has no rows, including before the first
        // response arrives.
        listView.setEmptyView(noDataText);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Asks for at most 100 policies starting at offset 0; there is no paging beyond that.
        String requestParams = "uid=" + UserSession.getInstance().getUid(this)+
                "&start=0&count=100";
        String sign = StringUtils.hmacSha256(requestParams, UserSession.getInstance().getToken(UInsuranceListActivity.this));
        HttpUtil.postJson(ApiUrls.USER_INSURANCE_LIST, requestParams
                + "&sign=" + sign, new HttpUtil.HttpRequestInterface() {
            @Override
            public void onSuccess(String result) {
                // A null result never comes here: HttpUtil.postJson sends it to onFailed.
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A non-"0" status is only logged, and parsing carries on whenever a data
                        // key is present.
                        if (!"0".equals(obj.getString("status"))) {
                            LogUtils.debug("cccc"+obj.getString("data"));
                        }
                        // Without a data key the current rows are left as they are.
                        if(obj.has("data")){
                            JSONArray arr = new JSONArray(obj.getString("data"));
                            // Cleared before refilling so repeated resumes do not duplicate rows.
                            insurances.clear();
                            InsuranceList insuranceList;
                            InsuranceRow insurance;
                            for (int i = 0, length = arr.length(); i < length; i++) {
                                JSONObject row = arr.getJSONObject(i);
                                insuranceList = new InsuranceList();
                                // Maps confirm_time, start_time, day, policy_no, product,
                                // status_value and id onto the row; a missing key throws, ending
                                // the loop before the adapter is notified.
                                insuranceList.setAddtime(row.getString("confirm_time"));
                                insuranceList.setBegin_date(row.getString("start_time"));
                                insuranceList.setInsurance_period(row.getString("day"));
                                insuranceList.setPolicy_number(row.getString("policy_no"));
                                insuranceList.setInsurance_id(row.getString("product"));
                                insuranceList.setStatus(row.getString("status_value"));
                                insuranceList.setId(row.getString("id"));
                                insurance = new InsuranceRow();
                                insurance.setInsurance(insuranceList);
                                insurances.add(insurance);
                            }
                            insuranceAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Parse errors are logged and printed only; no message is shown to the
                        // user.
                        LogUtils.debug("ccccaaa"+e);
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailed(String message) {
                // When the list is empty the empty view is already showing, so the error message
                // is shown only if earlier rows remain on screen.
                if (insuranceAdapter.getCount() != 0) {
                    showMsg(R.string.server_error);
                }
            }
        });
    }
}
