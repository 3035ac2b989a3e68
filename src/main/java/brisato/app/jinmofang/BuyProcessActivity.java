/*
 * Shows the static purchase-process page; the back view is the only view given this activity as
 * its click listener, and any click it handles closes the screen.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.view.View;

import brisato.app.base.BaseLockActivity;

/**
 * 购买流程
 */
public class BuyProcessActivity extends BaseLockActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyprocess);
        findViewById(R.id.back).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        finish();
    }
}
