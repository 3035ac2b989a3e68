/*
 * Both classes carry only their @Implements annotations and inherit ShadowViewGroup's behaviour.
 * The tab host and tab spec code therefore runs as Android defines it.
 */
package brisato.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows that replace Robolectric's own of TabHost and TabHost.TabSpec (robolectric.properties),
 * so that Android's real TabHost and TabWidget run: the tab bar is laid out at the bottom and its buttons are tapped.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
