/*
 * Customer-service screen whose single onClick routes the back, chat and phone rows. The chat row
 * first checks that the messaging app's package is installed and shows an alert if it is not;
 * otherwise it opens a chat URI built from the number shown on screen. The phone row opens the
 * dialer.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.libs.SystemUtils;

public class CustomServiceActivity extends BaseLockActivity implements View.OnClickListener {

    private TextView qqNumberText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        RelativeLayout qqService = (RelativeLayout) findViewById(R.id.qq_service);
        qqService.setOnClickListener(this);
        RelativeLayout callPhone = (RelativeLayout) findViewById(R.id.call_phone);
        qqNumberText = (TextView) findViewById(R.id.custom_service_qqnumber);
        callPhone.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.qq_service:
                if (!SystemUtils.isPackageInstalled("com.tencent.mobileqq", this)) {
                    CustomDialog.normalAlert("没有QQ", "请您安装QQ软件", "知道了", this);
                } else {
                    // The number is read from the text view and trimmed, so changing the displayed
                    // number changes the chat target.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=+" + qqNumberText.getText().toString().trim() + "+&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            case R.id.call_phone:
                Uri uri = Uri.parse("tel:400-000-0000");
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
