/*
 * Lays out a horizontal, vertically centred bar and applies the default header colour only when
 * the XML gave no background. It then inflates the header layout into itself. setHeader fills both
 * image buttons and the title in one call, so it has to run after construction.
 */
package brisato.libs.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import brisato.app.jinmofang.R;

/**
 * Header bar: a left button, a centred title and a right button (id my_layout_img_right, found
 * through findViewById). A button whose image is 0 stays invisible but keeps its place, so the
 * title stays centred.
 */
public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		if (getBackground() == null) {
			setBackgroundResource(R.color.my_header_bg);
		}
		LayoutInflater.from(context).inflate(R.layout.my_linear_layout_header, this, true);
	}

	public void setHeader(int leftImage, int rightImage, String title) {
		setButton((ImageButton) findViewById(R.id.my_layout_img_left), leftImage);
		setButton((ImageButton) findViewById(R.id.my_layout_img_right), rightImage);
		((TextView) findViewById(R.id.my_layout_title)).setText(title);
	}

	private static void setButton(ImageButton button, int image) {
		// When the image is 0, setImageResource is skipped, so a button hidden this way keeps
		// whatever image it had before.
		if (image != 0) {
			button.setImageResource(image);
		}
		button.setVisibility(image != 0 ? VISIBLE : INVISIBLE);
	}
}
