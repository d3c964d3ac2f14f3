package cn.velmeria.lmkit.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrollable row of tabs made by an adapter; the selected tab is marked selected and scrolled
 * into view. A tap on a tab (the current one too) selects it and tells the listener.
 */
public class TabIndicator extends HorizontalScrollView {

    public interface TabIndicatorAdapter {
        int getCount();

        View getView(int position);
    }

    public interface OnTabSelectedListener {
        /**
         * @param byUser true when the user tapped the tab
         */
        void onTabSelected(View view, int position, boolean byUser);
    }

    private final LinearLayout mTabLayout;
    private TabIndicatorAdapter mAdapter;
    private OnTabSelectedListener mListener;
    private int mSelectedIndex;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabIndicatorAdapter(TabIndicatorAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnTabReselectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Makes the tabs again from the adapter, keeping the selection when it still exists.
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = mAdapter.getView(i);
            tab.setOnClickListener(v -> {
                setCurrentItem(position);
                if (mListener != null) {
                    mListener.onTabSelected(v, position, true);
                }
            });
            mTabLayout.addView(tab);
        }
        if (mSelectedIndex >= count) {
            mSelectedIndex = 0;
        }
        setCurrentItem(mSelectedIndex);
    }

    public int getSelectedTabIndex() {
        return mSelectedIndex;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= mTabLayout.getChildCount()) {
            return;
        }
        mSelectedIndex = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
        final View tab = mTabLayout.getChildAt(position);
        post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
    }
}
