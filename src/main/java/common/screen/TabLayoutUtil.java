/*
 * Adjusts tab views inside a SmartTabLayout. One method toggles the badge view of one tab. The
 * others set the text size and typeface of the custom_text views of two tabs.
 */
package common.screen;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class TabLayoutUtil {

    /**
     * A null layout, a missing tab at that position or a tab without a badge makes this a no-op.
     * Hiding uses GONE, so the badge takes no space.
     */
    public static final void setBadgeVisible(SmartTabLayout smartTabLayout, int position, boolean isVisible) {
        if(smartTabLayout == null){
            return;
        }
        View tabView = smartTabLayout.getTabAt(position);
        if(tabView == null){
            return;
        }
        View badge = tabView.findViewById(R.id.badge);
        if(badge != null){
            badge.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     *  设置Tab字体大小以及加粗
     */
    public static final void applyTabTextStyles(@NonNull SmartTabLayout tabLayout, int smallPos,
                                                int bigPos, float bigSize, float smallSize) {
        //设置字体大小与是否加粗
        View tabView = tabLayout.getTabAt(smallPos);
        // Goes by position, not by the parameter names: the tab at smallPos gets bigSize and bold,
        // and the tab at bigPos gets smallSize and the normal typeface.
        if (tabView != null) {
            TextView text = tabView.findViewById(R.id.custom_text);
            if (text != null) {
                text.setTextSize(bigSize);
            }
            if (text != null) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        View tabViewBehind = tabLayout.getTabAt(bigPos);
        if (tabViewBehind != null) {
            TextView text1 = tabViewBehind.findViewById(R.id.custom_text);
            if (text1 != null) {
                text1.setTextSize(smallSize);
            }
            if (text1 != null) {
                text1.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Defaults: the tab at smallPos becomes 22 sp bold and the tab at bigPos 18 sp normal, since
     * setTextSize(float) uses sp.
     */
    public static final void applyDefaultTabTextStyles(@NonNull SmartTabLayout tabLayout, int smallPos, int bigPos) {
        //设置字体大小与是否加粗
        applyTabTextStyles(tabLayout, smallPos, bigPos, 22, 18);
    }
}
