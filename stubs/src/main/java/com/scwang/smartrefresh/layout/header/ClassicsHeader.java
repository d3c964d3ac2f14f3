// Stand-in (stubs/) for SmartRefreshLayout 1.x, which no registry here serves; see README "stubs/".
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.srain.cube.views.ptr.R;

/**
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (the library is not served): the header a
 * SmartRefreshLayout shows above its content while pulled, with a state line and the time of the
 * last refresh. Texts come from the ultra-ptr strings the app already carries.
 */
public class ClassicsHeader extends LinearLayout {
    protected Date mLastTime;
    protected TextView mTitleText;
    protected TextView mLastUpdateText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mTitleText = new TextView(context);
        mTitleText.setText(R.string.cube_ptr_pull_down_to_refresh);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setVisibility(GONE);
        addView(mTitleText);
        addView(mLastUpdateText);
    }

    /** Shows the time of the last refresh. */
    public ClassicsHeader setLastUpdateTime(Date time) {
        mLastTime = time;
        mLastUpdateText.setText(getContext().getString(R.string.cube_ptr_last_update)
                + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(time));
        mLastUpdateText.setVisibility(VISIBLE);
        return this;
    }

    /** Called by SmartRefreshLayout as the pull or the refresh goes on. */
    public void onPulling(boolean overThreshold) {
        mTitleText.setText(overThreshold ? R.string.cube_ptr_release_to_refresh
                : R.string.cube_ptr_pull_down_to_refresh);
    }

    public void onRefreshing() {
        mTitleText.setText(R.string.cube_ptr_refreshing);
    }

    public void onFinished() {
        mTitleText.setText(R.string.cube_ptr_refresh_complete);
        setLastUpdateTime(new Date());
    }
}
