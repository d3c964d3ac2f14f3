/*
 * Makes each tab of the page indicator a centred 14 sp text view that carries the tab title and
 * the optional background selector. It keeps the text colours it was given, so that both the tabs
 * already present and the tabs created later use them.
 */
package home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import moment.widget.PageIndicatorImp;

/**
 * Text tabs over a rank pager; the selected tab takes the selected colour of the text colours.
 */
public class RankPageIndicator extends PageIndicatorImp {

    private ColorStateList textColor;

    public RankPageIndicator(Context context) {
        super(context);
    }

    public RankPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the colours for tabs created later and applies them to existing text tabs. A null
     * list is stored, but existing tabs keep the colours they already have.
     */
    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        for (int i = 0; i < getTabLayout().getChildCount(); i++) {
            View child = getTabLayout().getChildAt(i);
            if (child instanceof TextView && textColor != null) {
                ((TextView) child).setTextColor(textColor);
            }
        }
    }

    @Override
    protected View createTabView(String title, Drawable selector) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(title);
        // Until colours are set, a new tab keeps the text view's default colour.
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        if (selector != null) {
            textView.setBackground(selector);
        }
        return textView;
    }
}
