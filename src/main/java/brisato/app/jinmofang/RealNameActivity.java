/*
 * Collects a name and ID number, submits them as a signed form to the real-name endpoint, and can
 * capture front and back ID photos with the system camera. A click on either photo area records
 * the side in captureSide and starts the camera. onActivityResult then saves the returned bitmap
 * as a JPEG under the app's files directory, shows it as that area's background, and records the
 * path and flag for that side. captureSide is kept in the saved state because the activity may be
 * recreated while the camera is in front. Focus changes recolor the three border views of each
 * text field.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtil;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseLockActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    EditText nameEdit;
    private EditText idCardEdit;
    private View nameBottom, nameLeft, nameRight, idCardBottom, idCardLeft, idCardRight;
    RelativeLayout idCardFrontLayout, idCardBackLayout, commitLayout;
    /**
     * Either "left" (front) or "right" (back), set just before the camera starts and kept in the
     * saved state while the camera is open. It is null until the first capture, and
     * onActivityResult uses it both as the file name suffix and to choose the side.
     */
    String captureSide = null;
    TextView reUploadLeftText = null;
    TextView reUploadRightText = null;
    TextView submitButton;

    /**
     * Paths of the saved JPEGs, null until the matching side has been captured; a recapture of
     * that side replaces the path.
     */
    String frontImagePath = null;
    String backImagePath = null;

    /**
     * Set true together with the matching path once a photo for that side has been handled in
     * onActivityResult.
     */
    boolean frontUploaded = false;
    boolean backUploaded = false;

    private Bitmap frontBitmap = null;
    private Bitmap backBitmap = null;

    UserSession userSession = UserSession.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);

        initViews();
        if (savedInstanceState != null) {
            captureSide = savedInstanceState.getString("captureSide");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, an activity recreated while the camera was open would get the result with
        // captureSide unset and could not tell which side the photo belongs to.
        outState.putString("captureSide", captureSide);
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.name);
        nameBottom = findViewById(R.id.name_bottom);
        nameLeft = findViewById(R.id.name_left);
        nameRight = findViewById(R.id.name_right);

        idCardEdit = (EditText) findViewById(R.id.idcard);
        idCardBottom = findViewById(R.id.idcard_bottom);
        idCardLeft = findViewById(R.id.idcard_left);
        idCardRight = findViewById(R.id.idcard_right);

        nameEdit.setOnFocusChangeListener(this);
        idCardEdit.setOnFocusChangeListener(this);

        idCardFrontLayout = (RelativeLayout) findViewById(R.id.idcard_front);
        idCardFrontLayout.setOnClickListener(this);
        idCardFrontLayout.setVisibility(View.GONE);

        idCardBackLayout = (RelativeLayout) findViewById(R.id.idcard_back);
        idCardBackLayout.setOnClickListener(this);
        idCardBackLayout.setVisibility(View.GONE);

        submitButton = (TextView) findViewById(R.id.submit);

        reUploadLeftText = (TextView) findViewById(R.id.re_up_left);
        reUploadLeftText.setVisibility(View.GONE);

        reUploadRightText = (TextView) findViewById(R.id.re_up_right);
        reUploadRightText.setVisibility(View.GONE);

        findViewById(R.id.back).setOnClickListener(this);

        commitLayout = (RelativeLayout) findViewById(R.id.commit_layout);
        commitLayout.setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focused fields get orange borders and unfocused ones gray; only the name and ID fields
        // register this listener, so no other id reaches the switch.
        int color;
        if (hasFocus) {
            color = getResources().getColor(R.color.orange);
        } else {
            color = getResources().getColor(R.color.gray);
        }
        switch (v.getId()) {
            case R.id.name:
                nameBottom.setBackgroundColor(color);
                nameLeft.setBackgroundColor(color);
                nameRight.setBackgroundColor(color);
                break;

            case R.id.idcard:
                idCardBottom.setBackgroundColor(color);
                idCardLeft.setBackgroundColor(color);
                idCardRight.setBackgroundColor(color);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.idcard_front: {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Both sides use request code 1, so this field, set before the camera starts, is
                // the only thing that tells the two results apart.
                captureSide = "left";
                startActivityForResult(intent, 1);
            }
            break;

            case R.id.idcard_back: {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureSide = "right";
                startActivityForResult(intent, 1);
            }
            break;

            case R.id.commit_layout: {
                // Only exact empty strings are rejected; input made only of spaces passes this
                // check and is sent.
                if ("".equals(nameEdit.getText().toString())
                        || "".equals(idCardEdit.getText().toString())) {
                    CustomDialog.normalAlert("信息有误", "请正确填写姓名和身份证号", "知道了", this);
                } else {
                    // Button and layout are disabled before the request so a second tap cannot
                    // send a duplicate submission; this method never re-enables them.
                    submitButton.setText("正在提交...");
                    submitButton.setEnabled(false);
                    commitLayout.setEnabled(false);
                    // Only the name is URL-encoded; the ID number and uid are inserted into the
                    // query string as they are.
                    String params = "id_number=" + idCardEdit.getText().toString() +
                            "&name=" + StringUtils.urlEncode(nameEdit.getText().toString()) +
                            "&uid=" + userSession.getUid(this);
                    // The signature is an HMAC-SHA256 of the exact query string built so far,
                    // keyed by the session token, so any change to these fields or their order
                    // changes the signature, and sign is appended last.
                    params += "&sign=" + StringUtils.hmacSha256(params, userSession.getToken(this));
                    HttpUtil.postJson(ApiUrls.REAL_NAME_URL, params, new RealNameCallback(this));
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or unmounted external storage ends here with nothing saved or shown;
        // requestCode is not checked, so any OK result is handled as a capture.
        if (resultCode != Activity.RESULT_OK
                || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // 手机返回的bitmap数据
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");

        // 在应用私有目录新建文件夹 命名为myImage

        FileOutputStream out = null;
        // mkdirs returns false when the folder already exists, the normal case after the first
        // capture, so its result is not checked.
        File file = new File(getFilesDir(), "myImage");
        file.mkdirs();// 创建文件夹

        /** 以下是定义图片的命名规则例如：20120101010101left.jpg */
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The 14-digit timestamp followed by the side gives a name ending in left.jpg or
        // right.jpg; two captures of one side within the same second produce the same name and the
        // second overwrites the first.
        String fileName = new File(file, format.format(date) + captureSide + ".jpg").getPath();
        try {
            // Quality 100 is the highest JPEG setting; if the file cannot be opened, only the
            // stack trace is printed and the code in finally still runs.
            out = new FileOutputStream(fileName);
            // 把图片写入指定的文件夹中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the stream is released even if compressing fails; out
            // stays null when the file could not be opened.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // These updates sit inside finally, so the photo is shown and its path recorded even
            // when writing the file failed.
            if (data != null) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");

                LogUtils.debug("fdf=================" + data.getDataString());
                // The two checks are independent; exactly one matches when captureSide holds
                // "left" or "right".
                if (captureSide.equals("left")) {
                    frontBitmap = photo;

                    idCardFrontLayout.setBackground(new BitmapDrawable(photo));
                    reUploadLeftText.setVisibility(View.VISIBLE);

                    frontImagePath = fileName;
                    frontUploaded = true;
                }
                if (captureSide.equals("right")) {
                    backBitmap = photo;

                    idCardBackLayout.setBackground(new BitmapDrawable(photo));
                    reUploadRightText.setVisibility(View.VISIBLE);

                    backImagePath = fileName;
                    backUploaded = true;
                }
                LogUtils.debug("成功======" + photo.getWidth() + photo.getHeight());
            }
        }
    }

    boolean destroyed = false;

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

}
