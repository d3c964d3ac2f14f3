/*
 * Tab strip that wraps a TabIndicator inflated from its own layout and acts as that indicator's
 * adapter: each title in items becomes an equal-width cell holding a fixed-size centered label.
 * When the indicator reports a tab, the group position and the tab position are passed to the
 * registered OnChildClickListener. setSelection moves the indicator to a tab from code.
 */
package renlalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.viewpagerindicator.TabIndicator;
import cn.velmeria.pengpeng.R;

import common.widget.groupviewpager.OnChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScrollOrderPagerIndicator extends RelativeLayout implements TabIndicator.OnTabSelectedListener, TabIndicator.TabIndicatorAdapter {
    private TabIndicator tabIndicator;
    /**
     * Titles behind getCount and getView; the list starts empty, so the indicator shows no tabs
     * until entries are added.
     */
    private List<CharSequence> items;
    /**
     * Passed unchanged as the first argument of every child-click callback.
     */
    private int groupPosition;
    private OnChildClickListener groupClickListener;

    public ScrollOrderPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollOrderPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollOrderPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private LinearLayout createChildView(CharSequence title, int position) {

        // Zero width with weight 1 makes the cells split the strip's width equally, whatever the
        // title lengths.
        LinearLayout.LayoutParams linParas = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        linParas.weight = 1.0f;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(linParas);
        linearLayout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(getContext());
        // The label has a fixed size of 40 by 20 dp, so its size does not follow the length of the
        // title.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewHelper.dp2px(getContext(), 40.0f), ViewHelper.dp2px(getContext(), 20.0f)));
        textView.setText(title);
        textView.setTextSize(14.6f);
        textView.setGravity(Gravity.CENTER);

        textView.setTextColor(getResources().getColorStateList(R.color.item_group_indicator_child_text_color));
        textView.setBackgroundResource(R.drawable.item_group_indicator_child_bg);
        textView.setClickable(false);
        linearLayout.addView(textView);
        return linearLayout;

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_scroll_pager_indicator, this);
        tabIndicator = findViewById(R.id.order_pager_children_indicator);
        // These calls need the field found on the line above; because the adapter is this view,
        // tab count and cells come from items.
        tabIndicator.setTabIndicatorAdapter(this);
        tabIndicator.setOnTabReselectedListener(this);
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position) {
        return createChildView(items.get(position), position);
    }

    @Override
    public void onTabSelected(View view, int position, boolean isUserScroll) {
        // groupClickListener is used without a null check, so setOnClickChildrenListener must be
        // called before the first tab event arrives.
        groupClickListener.onChildClick(groupPosition, position);
    }


    public View getView() {
        // Returns this whole layout, not a tab cell; it differs from getView(int) only in taking
        // no argument.
        return ScrollOrderPagerIndicator.this;
    }

    public void setOnClickChildrenListener(OnChildClickListener listener) {
        groupClickListener = listener;
    }

    public void setSelection(int position) {
        tabIndicator.setCurrentItem(position);
    }
}
