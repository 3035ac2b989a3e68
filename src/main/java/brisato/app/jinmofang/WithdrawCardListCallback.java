package brisato.app.jinmofang;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brisato.libs.RequestHelper;

/**
 * Rebuilds the bank picker entries from the "data" array of the response.
 */
class WithdrawCardListCallback implements RequestHelper.RawCallback {
    final PoPNumberActivity activity;

    WithdrawCardListCallback(PoPNumberActivity popNumber) {
        this.activity = popNumber;
    }

    @Override
    public void handleRaw(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONArray jSONArray = new JSONArray(jSONObject.get("data").toString());
            int length = jSONArray.length();
            // Both lists are cleared together and appended in the same order, so one index selects
            // matching entries.
            this.activity.bankList.clear();
            this.activity.bankCards.clear();
            for (int i = 0; i < length; i++) {
                PoPNumberActivity.BankCard bankCard = this.activity.new BankCard();
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                // cardNumber holds the "bank" field and holderName holds the "subbank" field.
                bankCard.bankCode = jSONObject2.get("id").toString();
                bankCard.cardNumber = jSONObject2.get("bank").toString();
                bankCard.holderName = jSONObject2.get("subbank").toString();
                String str2 = bankCard.cardNumber;
                String str3 = "  ";
                str2 = (str2 + str3) + bankCard.holderName;
                // The label is bank, two spaces, subbank, then the tail-number caption followed by
                // lastFour of "acnumber".
                str2 = (str2 + "  银行尾号：") + this.activity.lastFour(jSONObject2.get("acnumber").toString());
                this.activity.bankList.add(str2);
                this.activity.bankCards.add(bankCard);
            }
            this.activity.bankAdapter.notifyDataSetChanged();
        } catch (JSONException jSONException) {
            // If parsing fails partway, the entries added so far remain and the adapter is not
            // notified.
            jSONException.printStackTrace();
        }
    }
}
