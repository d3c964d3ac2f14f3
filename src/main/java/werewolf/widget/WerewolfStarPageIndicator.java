/*
 * Restyles each tab built by MomentPageIndicator: the title text turns opaque gray and the second
 * child loses its background.
 */
package werewolf.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import moment.widget.MomentPageIndicator;

public class WerewolfStarPageIndicator extends MomentPageIndicator {

	@Override
	protected View createTabView(String title, Drawable icon) {
		// Expects a ViewGroup tab whose first child is a TextView.
		ViewGroup tab = (ViewGroup) super.createTabView(title, icon);
		((TextView) tab.getChildAt(0)).setTextColor(0xFF5F5F5F);
		tab.getChildAt(1).setBackground(null);
		return tab;
	}
}
