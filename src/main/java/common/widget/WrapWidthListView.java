/*
 * Sizes a ListView to its widest row by getting and measuring every adapter row before the normal
 * ListView measure runs, unless the parent already fixes the width exactly.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView as wide as its widest row (bounded by the space it is given).
 */
public class WrapWidthListView extends ListView {

    public WrapWidthListView(Context context) {
        super(context);
    }

    public WrapWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        // This pass is skipped without an adapter or under an EXACTLY width. Otherwise it costs
        // one getView and one measure per item on every measure pass.
        if (adapter != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int maxWidth = 0;
            View row = null;
            int rowType = ITEM_VIEW_TYPE_IGNORE;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                int type = adapter.getItemViewType(i);
                // A row view is handed back to getView as convertView only when the previous row
                // had the same view type, and never for ITEM_VIEW_TYPE_IGNORE.
                if (type != rowType || type == ITEM_VIEW_TYPE_IGNORE) {
                    row = null;
                }
                rowType = type;
                row = adapter.getView(i, row, this);
                row.measure(unspecified, unspecified);
                maxWidth = Math.max(maxWidth, row.getMeasuredWidth());
            }
            int width = maxWidth + getPaddingLeft() + getPaddingRight();
            // Under AT_MOST the result is capped by the offered size. Under UNSPECIFIED it stays
            // at the widest row plus padding.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
