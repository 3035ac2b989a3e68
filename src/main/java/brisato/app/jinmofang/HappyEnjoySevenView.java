/*
 * A CateView subclass with just the two standard constructors, each passing its arguments straight
 * to the superclass, so both code and XML inflation can create it.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.util.AttributeSet;

import brisato.app.base.CateView;

public class HappyEnjoySevenView extends CateView {
	public HappyEnjoySevenView(Context context) {
		super(context);
	}

	public HappyEnjoySevenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
