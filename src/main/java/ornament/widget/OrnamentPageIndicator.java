/*
 * Adapts the PageIndicatorImp base class for ornament tabs. Each tab is inflated from
 * item_ornament_indicator, and its title is forced to 50dp wide. The base class calls addDivider
 * to put a thin grey vertical line between tabs.
 */
package ornament.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class OrnamentPageIndicator extends PageIndicatorImp {

    /**
     * Kept from the constructor for dp conversion and for creating the dividers.
     */
    private Context indicatorContext;

    public OrnamentPageIndicator(Context context) {
        super(context);
        this.indicatorContext = context;
    }


    @Override
    protected View createTabView(String text, Drawable icon) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // With no parent, the root's XML layout params are not applied at inflation.
        View view = mInflater.inflate(R.layout.item_ornament_indicator, null);
        // This id must exist in the inflated layout, or title is null and getLayoutParams throws.
        // The icon argument is ignored.
        TextView title = view.findViewById(com.bun.miitmdid.R.id.title);
        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        layoutParams.width = ViewHelper.dp2px(indicatorContext, 50f);
        title.setLayoutParams(layoutParams);
        title.setText(text);
        return view;
    }


    @Override
    protected void addDivider(ViewGroup ll_tab) {
        View line = new View(indicatorContext);
        // The divider is 0.7dp wide and 18dp tall.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewHelper.dp2px(indicatorContext, 0.7f), ViewHelper.dp2px(indicatorContext, 18));
        // These margins are raw pixels, not dp, so they shrink on denser screens.
        lparams.topMargin = 10;
        lparams.bottomMargin = 10;
        lparams.gravity = Gravity.CENTER_VERTICAL;
        line.setLayoutParams(lparams);
        line.setBackgroundColor(0xffebebeb);
        line.setEnabled(false);
        ll_tab.addView(line);
    }
}
