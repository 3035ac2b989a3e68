/*
 * Lets the user choose how many units of an insurance product to buy. initViews reads the product
 * name, holder details, unit price and purchase limit from the launching Intent and starts the
 * quantity at 1. It then attaches listeners that each get this activity to change or check the
 * count. The proceed listener also gets the limit and unit price strings.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import brisato.app.application.MyApplication;
import brisato.app.base.BaseLockActivity;

/**
 * 选择数量购买保险界面
 */
public class SelectInsuranceNumberActivity extends BaseLockActivity {

    String productType, productCode, idNumber, userName, phone;

    EditText numberEdit;
    Integer quantity;
    String productName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_number);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the field still points to this instance, so destroying an older screen
        // does not wipe a newer one's reference.
        if (MyApplication.selectNumberActivity == this) {
            MyApplication.selectNumberActivity = null;
        }
        super.onDestroy();
    }

    public void initViews() {
        // Stored in a static application field; each new instance replaces the previous one, and
        // onDestroy clears it.
        MyApplication.selectNumberActivity = this;

        Intent intent = getIntent();

        quantity = 1;
        productName = intent.getStringExtra("name");
        idNumber = intent.getStringExtra("id_number");
        userName = intent.getStringExtra("user_name");
        phone = intent.getStringExtra("phone");

        // Both values are shown as received and passed to the proceed listener as strings; a
        // missing extra appears as the text null in the labels.
        String increMin = intent.getStringExtra("incre_min");
        String buyMax = intent.getStringExtra("buy_max");

        ((TextView) findViewById(R.id.company_name)).setText(productName);
        ((TextView) findViewById(R.id.price)).setText("单价：" + increMin + "元/份");
        ((TextView) findViewById(R.id.buy_max)).setText("(最多购买" + buyMax + "份）");

        numberEdit = (EditText) findViewById(R.id.insurance_number);
        findViewById(R.id.add_number).setOnClickListener(new IncreaseNumberListener(this));
        findViewById(R.id.minus_number).setOnClickListener(new DecreaseNumberListener(this));

        numberEdit.addTextChangedListener(new BuyCountWatcher(this));

        findViewById(R.id.buy_now).setOnClickListener(new ProceedClickListener(this, buyMax, increMin));
    }

}
