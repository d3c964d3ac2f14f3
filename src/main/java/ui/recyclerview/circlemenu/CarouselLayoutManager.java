package ui.recyclerview.circlemenu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out side by side around a centre slot and scrolls them through it. With
 * circleLayout the items wrap around, so scrolling never ends; otherwise the first and the last
 * item stop at the centre. The item in the centre slot is the selected one: when a scroll settles
 * on another item, the selection listener gets its adapter position. A post layout listener may
 * move or scale each child by its distance from the centre (in items).
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The number of items laid out on each side of the centre one.
     */
    private static final int MAX_SIDE_ITEMS = 3;

    public interface PostLayoutListener {
        /**
         * @param offsetFromCenter the child's distance from the centre slot in items, negative
         *                         before it (left or above)
         */
        void transformChild(View child, float offsetFromCenter, int orientation);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final int orientation;
    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private OnItemSelectedListener selectedListener;
    /**
     * The scroll position in pixels: item n is in the centre at n times the item size.
     */
    private int scrollOffset;
    private int itemSize;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int selectedPos;

    public CarouselLayoutManager(Context context, int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /**
     * Sets the listener told of each new selected item.
     */
    public void selectItem(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            selectedPos = 0;
            return;
        }
        if (itemSize == 0) {
            // All items are taken to be as large as the first one.
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemSize = orientation == RecyclerView.HORIZONTAL
                    ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
            if (itemSize == 0) {
                return;
            }
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemSize;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = clampOffset(scrollOffset, state.getItemCount());
        fill(recycler, state.getItemCount());
        selectedPos = centerPosition(state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || itemSize == 0 || delta == 0) {
            return 0;
        }
        int target = clampOffset(scrollOffset + delta, count);
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, count);
        return consumed;
    }

    private int clampOffset(int offset, int count) {
        if (circleLayout) {
            // Kept within one lap, so the offset cannot grow without end.
            int lap = count * itemSize;
            return ((offset % lap) + lap) % lap;
        }
        return Math.max(0, Math.min(offset, (count - 1) * itemSize));
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int centerIndex = Math.round((float) scrollOffset / itemSize);
        // With wrapping, an adapter position may be shown once only.
        int sideItems = circleLayout ? Math.min(MAX_SIDE_ITEMS, (count - 1) / 2) : MAX_SIDE_ITEMS;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        for (int i = centerIndex - sideItems; i <= centerIndex + sideItems; i++) {
            int position = i;
            if (circleLayout) {
                position = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float offsetFromCenter = (float) (i * itemSize - scrollOffset) / itemSize;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            int shift = Math.round(offsetFromCenter * itemSize);
            int left = centerX - width / 2 + (orientation == RecyclerView.HORIZONTAL ? shift : 0);
            int top = centerY - height / 2 + (orientation == RecyclerView.VERTICAL ? shift : 0);
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, offsetFromCenter, orientation);
            }
        }
        // Views of items that went out of sight are still in the scrap list.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int centerPosition(int count) {
        if (itemSize == 0 || count == 0) {
            return 0;
        }
        int index = Math.round((float) scrollOffset / itemSize);
        return ((index % count) + count) % count;
    }

    /**
     * The scroll distance that brings the nearest item exactly into the centre slot.
     */
    public int getOffsetToCenter() {
        if (itemSize == 0) {
            return 0;
        }
        return Math.round((float) scrollOffset / itemSize) * itemSize - scrollOffset;
    }

    @Override
    public void scrollToPosition(int position) {
        if (itemSize == 0) {
            pendingPosition = position;
        } else {
            scrollOffset = position * itemSize;
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = state.getItemCount();
        if (itemSize == 0 || count == 0) {
            scrollToPosition(position);
            return;
        }
        int delta = position * itemSize - scrollOffset;
        if (circleLayout) {
            // The shorter way round.
            int lap = count * itemSize;
            delta = ((delta % lap) + lap) % lap;
            if (delta > lap / 2) {
                delta -= lap;
            }
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int position = centerPosition(getItemCount());
        if (position != selectedPos) {
            selectedPos = position;
            if (selectedListener != null) {
                selectedListener.onItemSelected(position);
            }
        }
    }
}
