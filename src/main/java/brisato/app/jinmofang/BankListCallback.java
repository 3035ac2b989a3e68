package brisato.app.jinmofang;

import brisato.libs.LogUtils;
import brisato.libs.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

class BankListCallback implements RequestHelper.RawCallback {
    final FundBankCardActivity activity;

    BankListCallback(FundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String result) {
        try {
            JSONObject res = new JSONObject(result);
            String data = res.getString("data");
            LogUtils.debug("cccbankresponse" + " 1" + data);
            JSONObject json = new JSONObject(data);
            for (int i = 2; i < 19; i++) {
                String str = "\"" + i + "\"";
                LogUtils.debug("cccbankresponse" + " 12" + json.get(i + ""));
                JSONObject o = new JSONObject(json.get(i + "").toString());
                FundBankCardActivity.Bank b = activity.new Bank();
                b.code = o.get("en").toString();
                b.name = o.get("name").toString();
                String bank = o.get("name").toString();
                activity.bankAdapter.add(bank);
                activity.banks.add(b);
            }
            activity.bankAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
