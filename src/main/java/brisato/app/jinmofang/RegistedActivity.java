/*
 * Success screen shown after real-name verification; it displays the user name stored in the
 * session and closes on the back button.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.libs.UserSession;

/**
 * 实名认证成功页
 */
public class RegistedActivity extends BaseLockActivity implements View.OnClickListener {
    private UserSession userInfo = UserSession.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registed);

        initViews();
    }

    private void initViews() {
        TextView userName = (TextView) findViewById(R.id.name);

        TextView idNumber = (TextView) findViewById(R.id.id_number);

        TextView idStatus = (TextView) findViewById(R.id.id_status);

        View backBut = findViewById(R.id.back);

        // The name comes from the locally stored session, not from a request, so it shows whatever
        // was last saved there.
        userName.setText(userInfo.getName(this));
        backBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }
}
