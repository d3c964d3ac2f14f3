/*
 * A vertical wheel picker drawn by hand. The adapter's item views are kept in a list, not added as
 * children, and each is drawn with a translation. mCurrentItem and a pixel mScrollOffset give each
 * item's position. Touch drags change the offset. A fling or settle animation runs through the
 * Scroller, and computeScroll feeds its deltas into the same scrollBy. Crossing half an item moves
 * mCurrentItem and notifies changing listeners. Scrolling listeners hear a start on touch down and
 * a finish once the offset is back to zero after the finger is lifted.
 */
package cn.velmeria.lmkit.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.lmkit.widget.wheel.adapters.WheelViewAdapter;

/**
 * A wheel of items from a WheelViewAdapter: the current item sits in the middle with its
 * neighbours above and below. Dragging or flinging turns it, and it settles on the nearest item;
 * listeners hear about item changes and the start and end of scrolling.
 */
public abstract class AbstractWheel extends FrameLayout {

    /**
     * Sets the wanted height: five times the tallest item, plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    /**
     * Pixel shift of all items from rest. A positive value moves them down, towards earlier items,
     * and scrollBy keeps it near half an item or less.
     */
    private float mScrollOffset;
    private int mItemHeight;
    /**
     * Fresh views from the adapter at each rebuild. They are measured and laid out here and drawn
     * in onDraw, never attached.
     */
    private final List<View> mItemViews = new ArrayList<>();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final Scroller mScroller;
    /**
     * Non-null only between a touch down and its up or cancel. computeScroll uses a null tracker
     * to know that the finger is off.
     */
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private boolean mScrolling;
    /**
     * Last Scroller Y that was read, so computeScroll can turn absolute positions into deltas. It
     * is reset to 0 whenever a new scroll starts.
     */
    private int mLastScrollerY;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FrameLayout skips onDraw by default, and this wheel draws everything there.
        setWillNotDraw(false);
        mScroller = new Scroller(context);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) {
            // Detaching from the old adapter keeps its changes from rebuilding this wheel
            // afterwards.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped. For example, with 5 items, 9 becomes 4 and -2 becomes
        // 0.
        index = Math.max(0, Math.min(count - 1, index));
        // A running fling or settle is stopped and the offset cleared, so the wheel jumps straight
        // to the item at rest.
        mScroller.forceFinished(true);
        mScrollOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = mCurrentItem;
        mCurrentItem = index;
        if (old != index) {
            // Listeners are called over a copy, so one may add listeners during the callback
            // without breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void rebuildItems() {
        mItemViews.clear();
        int count = itemsCount();
        for (int i = 0; i < count; i++) {
            // No view is offered for reuse, so the adapter builds a new view for each item.
            View view = mAdapter.getItem(i, null, this);
            mItemViews.add(view);
        }
        // The current item is pulled back into range without notifying listeners. An empty adapter
        // leaves it at 0.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mScrollOffset = 0;
        // Item height is unknown until the next measure. onDraw draws nothing while it is 0.
        mItemHeight = 0;
        requestLayout();
        invalidate();
    }

    private void measureItems(int width) {
        // Items get the wheel's width minus padding exactly, and any height, so each reports its
        // natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (View view : mItemViews) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(widthSpec, heightSpec);
            // Since the views have no parent, they are laid out here by hand. Without this, draw
            // would use zero bounds.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            height = Math.max(height, view.getMeasuredHeight());
        }
        mItemHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(width);
        // For example, items 40 px tall with no padding want 200 px. resolveSize then respects an
        // exact or at-most height from the parent.
        int wanted = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItemHeight == 0 || mItemViews.isEmpty()) {
            return;
        }
        // The top of the centre slot. For example, a height of 200 and items of 40 give 80.
        float centerTop = (getHeight() - mItemHeight) / 2f;
        for (int i = 0; i < mItemViews.size(); i++) {
            // Each item sits whole item heights from the centre, shifted by the offset. With
            // current item 2, item 3 is at 80 + 40 = 120 plus the offset.
            float top = centerTop + (i - mCurrentItem) * mItemHeight + mScrollOffset;
            if (top + mItemHeight < 0 || top > getHeight()) {
                continue;
            }
            View view = mItemViews.get(i);
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            // Alpha fades with distance from the centre, as a fraction of half the height. An item
            // at top 0 with centre 80 and height 200 gives 1 - 0.8 = 0.2, raised to the floor of
            // 0.3.
            float distance = Math.abs(top - centerTop) / (getHeight() / 2f);
            view.setAlpha(Math.max(0.3f, 1f - distance));
            view.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty leaves the gesture to the parent.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                // Stops a scrolling parent from taking the drag away once the wheel has it.
                getParent().requestDisallowInterceptTouchEvent(true);
                startScrolling();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - mLastY);
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mLastScrollerY = 0;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    // The fling runs from 0 within plus or minus the whole list height.
                    // computeScroll passes its positions as deltas to scrollBy, which stops at the
                    // first and last items.
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -mItemHeight * itemsCount(), mItemHeight * itemsCount());
                } else {
                    settle();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the items by dy pixels, passing items as they cross the middle; stops at the ends.
     */
    private void scrollBy(float dy) {
        mScrollOffset += dy;
        // For example, with items 40 px tall, an offset of 50 is past 20, so it becomes 10 and the
        // previous item becomes current.
        while (mItemHeight > 0 && mScrollOffset > mItemHeight / 2f && mCurrentItem > 0) {
            mScrollOffset -= mItemHeight;
            changeCurrentItem(mCurrentItem - 1);
        }
        while (mItemHeight > 0 && mScrollOffset < -mItemHeight / 2f && mCurrentItem < itemsCount() - 1) {
            mScrollOffset += mItemHeight;
            changeCurrentItem(mCurrentItem + 1);
        }
        float limit = mItemHeight / 2f;
        // At either end the offset is held within half an item, so the wheel cannot be dragged
        // past its first or last item.
        if ((mCurrentItem == 0 && mScrollOffset > limit) || (mCurrentItem == itemsCount() - 1 && mScrollOffset < -limit)) {
            mScrollOffset = Math.max(-limit, Math.min(limit, mScrollOffset));
        }
        invalidate();
    }

    private void settle() {
        mLastScrollerY = 0;
        // The offset is truncated to whole pixels. For example, an offset of 0.7 gives 0, and the
        // remainder is simply cleared.
        int dy = (int) -mScrollOffset;
        if (dy == 0) {
            mScrollOffset = 0;
            invalidate();
            return;
        }
        mScroller.startScroll(0, 0, 0, dy, 200);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Scroller positions are absolute, so only the change since the last frame is applied.
            scrollBy(y - mLastScrollerY);
            mLastScrollerY = y;
            // When a fling ends between items, a settle animation starts to snap it to the nearest
            // one.
            if (mScroller.isFinished() && mScrollOffset != 0) {
                settle();
            }
            // A new frame is requested so computeScroll keeps running until the animation and the
            // final finish are done.
            postInvalidateOnAnimation();
        } else if (mScrolling && mVelocityTracker == null) {
            if (mScrollOffset != 0) {
                settle();
                postInvalidateOnAnimation();
            } else {
                finishScrolling();
            }
        }
    }

    private void startScrolling() {
        // Only the first touch down of a scroll notifies listeners. A new touch during a fling
        // does not report a second start.
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        mScrolling = false;
        for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}
