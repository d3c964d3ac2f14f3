/*
 * A GridLayoutManager that logs and swallows any IndexOutOfBoundsException thrown while laying out
 * children, instead of letting it propagate.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.log.LogUtil;

public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the exception is caught, the rest of that layout pass is skipped and only the log
        // entry and stack trace remain.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("ValbeVo", "WrapGridLayoutManager IndexOutOfBoundsException message:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
