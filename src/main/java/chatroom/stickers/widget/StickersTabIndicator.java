/*
 * Tab indicator for the sticker pager. Each tab is built from a layout with a text label and an
 * optional icon drawn to its left.
 */
package chatroom.stickers.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class StickersTabIndicator extends PageIndicatorImp {
    public StickersTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickersTabIndicator(Context context) {
        super(context);
    }

    @Override
    protected View createTabView(String label, Drawable icon) {
        // Inflated without a parent, so the layout attributes on the XML root are ignored and the
        // enclosing container decides the tab's size.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.stickers_indicator, null);
        TextView title = tabView.findViewById(R.id.title);

        if (icon != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are fixed
            // here to a 14 dp square.
            icon.setBounds(0, 0, ViewHelper.dp2px(getContext(), 14), ViewHelper.dp2px(getContext(), 14));
            title.setCompoundDrawables(icon, null, null, null);
        }
        title.setText(label);
        return tabView;
    }
}
