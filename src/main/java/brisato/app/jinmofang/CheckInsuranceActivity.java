/*
 * Displays the applicant details passed in the launching intent: the user_name, phone and
 * id_nmuber extras fill the name, phone and ID views, and the back and change views get listeners
 * built with this activity.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;

public class CheckInsuranceActivity extends BaseLockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_insurance);

        showInfo();
    }

    private void showInfo() {
        Intent intent = getIntent();
        findViewById(R.id.back).setOnClickListener(new CheckInsuranceBackListener(this));
        findViewById(R.id.change).setOnClickListener(new CheckInsuranceCloseListener(this));
        String name = intent.getStringExtra("name");
        // The key is spelled id_nmuber, so the sender must put the ID number under exactly that
        // key or the ID view gets no text.
        String idNumber = intent.getStringExtra("id_nmuber");
        String userName = intent.getStringExtra("user_name");
        String phone = intent.getStringExtra("phone");
        String money = intent.getStringExtra("incre_min");
        ((TextView) findViewById(R.id.name)).setText(userName);
        ((TextView) findViewById(R.id.phone)).setText(phone);
        ((TextView) findViewById(R.id.id_num)).setText(idNumber);
        TextView birthday = (TextView) findViewById(R.id.birthday);
        TextView sex = (TextView) findViewById(R.id.sex);

    }
}
