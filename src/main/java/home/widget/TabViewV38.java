/*
 * A relative layout that inflates its tab layout into itself once in the constructor. It passes
 * the text, the text colour and the indicator background on to the inflated views.
 */
package home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.databinding.CustomTabViewV38Binding;

/**
 * A header tab in the 3.8 style: its text over a selection indicator, with a red dot.
 */
public class TabViewV38 extends RelativeLayout {

    private final CustomTabViewV38Binding binding;

    public TabViewV38(Context context) {
        super(context);
        // Inflating with this as the parent attaches the layout's views directly to the tab.
        binding = CustomTabViewV38Binding.inflate(LayoutInflater.from(context), this);
    }

    public void setText(String text) {
        binding.customTabText.setText(text);
    }

    public void setTextColor(ColorStateList textColor) {
        binding.customTabText.setTextColor(textColor);
    }

    public void setIndicatorBackgroundResource(int resid) {
        binding.customTabIndicator.setBackgroundResource(resid);
    }
}
