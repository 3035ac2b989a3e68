/*
 * Turns a card-list reply into the withdraw screen's bank picker. handleRaw parses the JSON,
 * refills the activity's bankList labels and bankCards records in step, and notifies bankAdapter
 * so the picker shows the new entries. WithdrawCardPickListener later reads both lists with one
 * index.
 */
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

    WithdrawCardListCallback(PoPNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // data is read as a value, turned back into text and parsed again as an array. A
            // missing data key throws here, before the lists are cleared, so the old entries stay.
            JSONArray cards = new JSONArray(json.get("data").toString());
            int length = cards.length();
            // Both lists are cleared together and appended in the same order, so one index selects
            // matching entries.
            this.activity.bankList.clear();
            this.activity.bankCards.clear();
            for (int i = 0; i < length; i++) {
                // BankCard is an inner class, so each one is created through the activity
                // instance.
                PoPNumberActivity.BankCard bankCard = this.activity.new BankCard();
                // Each element must be an object with id, bank, subbank and acnumber. A non-object
                // element or a missing key throws into the catch.
                JSONObject card = cards.getJSONObject(i);
                // cardNumber holds the "bank" field and holderName holds the "subbank" field.
                bankCard.bankCode = card.get("id").toString();
                bankCard.cardNumber = card.get("bank").toString();
                bankCard.holderName = card.get("subbank").toString();
                String label = bankCard.cardNumber + "  " + bankCard.holderName;
                // The label is bank, two spaces, subbank, then the tail-number caption followed by
                // lastFour of "acnumber".
                label = label + "  银行尾号：" + this.activity.lastFour(card.get("acnumber").toString());
                this.activity.bankList.add(label);
                this.activity.bankCards.add(bankCard);
            }
            this.activity.bankAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // If parsing fails partway, the entries added so far remain and the adapter is not
            // notified.
            e.printStackTrace();
        }
    }
}
