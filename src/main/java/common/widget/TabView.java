/*
 * Tab item that inflates its own layout and exposes the label, indicator and red-dot views found
 * in it. The text, color and padding setters forward to the label, and the indicator's background
 * is set through setIndicatorBackgroundResource.
 */
package common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class TabView extends RelativeLayout {

    private TextView textView;

    private View indicator;

    private RedCompoundView redDot;

    public TabView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_view, this, true);
        textView = findViewById(R.id.custom_tab_text);
        indicator = findViewById(R.id.custom_tab_indicator);
        redDot = findViewById(R.id.custom_tab_red_dot);
    }

    public RedCompoundView getRedDot() {
        return redDot;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setIndicatorBackgroundResource(int resid) {
        indicator.setBackgroundResource(resid);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList textColor) {
        textView.setTextColor(textColor);
    }

    /**
     * Only a non-null array of exactly four values, in left, top, right, bottom order, is applied;
     * anything else leaves the padding unchanged.
     */
    public void setTextPadding(int[] padding) {
        if (padding != null && padding.length == 4) {
            textView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    public void setText(int id) {
        textView.setText(id);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
