/*
 * Measures like a RelativeLayout, but passes the parent's limit down only in a dimension where
 * some child asks for MATCH_PARENT. Otherwise that dimension is measured with no limit. Any
 * exception while measuring is logged and reported instead of thrown.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

public class UnspecifiedRelativeLayout extends RelativeLayout {
    public UnspecifiedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnspecifiedRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 means size 0 with mode UNSPECIFIED. That value is kept when no child matches
        // the parent.
        int width = 0;
        int height = 0;
        try {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt != null) {
                    ViewGroup.LayoutParams params = childAt.getLayoutParams();
                    if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        width = widthMeasureSpec;
                    }
                    if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        height = heightMeasureSpec;
                    }
                }
            }
            super.onMeasure(width, height);
        } catch (Exception e) {
            LogUtil.e2("MatchGameUI", "RelativeLayout cast exception!");
            CrashReportUtils.postCatchedException(e);
        }
    }
}
