// Stand-in (stubs/) for SmartRefreshLayout 1.x, which no registry here serves; see README "stubs/".
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.R;

/**
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (the library is not served): the footer a
 * SmartRefreshLayout shows below its content while loading more.
 */
public class ClassicsFooter extends LinearLayout {
    protected TextView mTitleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mTitleText = new TextView(context);
        mTitleText.setText(R.string.cube_ptr_refreshing);
        addView(mTitleText);
    }
}
