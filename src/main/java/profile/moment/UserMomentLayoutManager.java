/*
 * Computes the vertical scroll offset for rows of differing height by summing the heights recorded
 * after each layout pass. onLayoutCompleted stores the measured height of every visible position.
 * computeVerticalScrollOffset adds up the stored heights above the first visible position and
 * subtracts that item's top. Positions never laid out count as zero.
 */
package profile.moment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * 根据已记录的条目高度计算滚动偏移
 */
public final class UserMomentLayoutManager extends LinearLayoutManager {

    // 已布局条目的高度，按位置记录
    private final HashMap<Integer, Integer> itemHeights = new HashMap<>();

    public UserMomentLayoutManager(final Context context,
                                   final int orientation,
                                   final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull final RecyclerView.State state) {
        // An empty list reports no scroll.
        if (getChildCount() == 0) return 0;
        try {
            int firstVisiblePosition = findFirstVisibleItemPosition();
            View firstVisibleItem = findViewByPosition(firstVisiblePosition);
            int itemHeight, y;
            if (firstVisiblePosition > 0) {
                itemHeight = 0;
                // With heights 100 and 120 stored for positions 0 and 1, first visible position 2
                // and its top at -30, the result is 220 - (-30) = 250.
                for (int i = 0; i < firstVisiblePosition; i++) {
                    y = itemHeight;
                    Integer h = itemHeights.get(i);
                    itemHeight = y + (h == null ? 0 : h);
                }
            } else {
                itemHeight = 0;
            }
            final int scrolledY = itemHeight - (firstVisibleItem == null ?
                    0 :
                    firstVisibleItem.getTop());
            return scrolledY;
        } catch (final Exception e) {
            // ignored
        }
        // Any exception during the calculation also yields 0.
        return 0;
    }

    @Override
    public void onLayoutCompleted(@Nullable final RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int startIndex = findFirstVisibleItemPosition();
        final int endIndex = findLastVisibleItemPosition();
        // A negative position means nothing is visible, so no heights are recorded.
        if (startIndex >= 0 && endIndex >= 0) {
            if (endIndex < startIndex) return;
            if (startIndex <= endIndex) {
                while (true) {
                    final int index = startIndex;
                    final View view = findViewByPosition(startIndex);
                    if (view != null) {
                        // Re-measuring a position overwrites its old height; entries for positions
                        // no longer shown stay in the map.
                        itemHeights.put(index, view.getHeight());
                    }
                    if (++startIndex > endIndex) {
                        break;
                    }
                }
            }
        }
    }

}
