/*
 * Parses the bank list reply and fills both the picker adapter and the banks list, adding each
 * entry to both in the same order.
 */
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
            // The data field holds JSON text, so it is parsed a second time into its own object.
            String data = res.getString("data");
            LogUtils.debug("cccbankresponse" + " 1" + data);
            JSONObject json = new JSONObject(data);
            // Only keys "2" through "18" are read, which is 17 banks. If any one is missing, get
            // throws JSONException: the remaining entries are skipped and notifyDataSetChanged is
            // not reached.
            for (int i = 2; i < 19; i++) {
                LogUtils.debug("cccbankresponse" + " 12" + json.get(i + ""));
                JSONObject entry = new JSONObject(json.get(i + "").toString());
                FundBankCardActivity.Bank bank = activity.new Bank();
                bank.code = entry.get("en").toString();
                bank.name = entry.get("name").toString();
                // The adapter name and the Bank object are appended together, so picker row i
                // matches banks.get(i).
                activity.bankAdapter.add(bank.name);
                activity.banks.add(bank);
            }
            activity.bankAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
