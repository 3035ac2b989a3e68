/*
 * Modal loading dialog that uses the dialog_loading layout and keeps its circle image spinning.
 */
package brisato.app.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import brisato.app.jinmofang.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        ImageView imageView = (ImageView) findViewById(R.id.iv_circle);//显示加载框视图
        // Pivots at half the image's own width and height, so the image spins in place: one full
        // turn per 1000 ms at constant speed, repeated forever.
        Animation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置旋转动画
        animation.setRepeatCount(Animation.INFINITE);//设置无限循环
        animation.setDuration(1000);//设置动画时间
        animation.setInterpolator(new LinearInterpolator());//设置动画插入器
        imageView.startAnimation(animation);//开启动画显示视图，开始运行；

        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }
}
