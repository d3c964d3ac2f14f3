/*
 * Keeps a copy of the nearest section header above the first visible row drawn over the top of the
 * list, so a header stays in view until the next one scrolls up and pushes it out. Each scroll
 * pass runs updatePinnedView, which finds that header, builds or reuses its copy through
 * createPinnedView and works out how far the copy is pushed up. dispatchDraw then paints the copy
 * and a shadow over the rows, and dispatchTouchEvent turns a tap on it into an item click on the
 * header row. mPinnedView, mPinnedPosition and mTranslateY are the state these steps share.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header row of the section being scrolled through pinned at its top; the
 * next section's header pushes it up. Which rows are section headers the adapter tells by view
 * type. A tap on the pinned header clicks that header row.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapters implement this to mark which view types are section headers; with an adapter that
     * does not, no header is pinned.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Height of the shadow under the pinned copy in dp; dispatchDraw scales it by screen density.
     */
    private static final int SHADOW_HEIGHT_DP = 8;

    /**
     * The measured copy of the header that is drawn over the list, or null when none is shown.
     */
    private View mPinnedView;
    /**
     * Adapter position of the header held in mPinnedView; -1 makes the next scroll pass rebuild
     * the copy.
     */
    private int mPinnedPosition = -1;
    /**
     * View type of the current copy; createPinnedView hands the old copy back to the adapter for
     * reuse only when the new header has this same type.
     */
    private int mPinnedViewType = -1;
    /**
     * Zero or negative offset by which the copy is pushed up as the next header nears the top.
     */
    private int mTranslateY;
    private boolean mShadowVisible = true;
    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.parseColor("#33000000"), Color.TRANSPARENT});
    private OnScrollListener mUserScrollListener;
    /**
     * True from an ACTION_DOWN that landed on the copy until that gesture ends, so the rest of the
     * gesture is kept from the list.
     */
    private boolean mTouchOnPinned;

    /**
     * Registered with ListView in init; it passes each callback to the caller's listener first,
     * then updates the pinned copy for the new scroll position.
     */
    private final OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mUserScrollListener != null) {
                mUserScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mUserScrollListener != null) {
                mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(mScrollListener);
    }

    /**
     * Stores the caller's listener instead of replacing the internal one, so pinning keeps working
     * when a caller sets its own.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mUserScrollListener = listener;
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A copy built from the old adapter must not be drawn over the new data.
        clearPinnedView();
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Rebuild the pinned copy on the next scroll pass so it reflects the new data.
        mPinnedPosition = -1;
    }

    /**
     * ListView wraps the adapter in a HeaderViewListAdapter when header or footer views are added,
     * so the wrapped adapter is the one checked for the pinned interface; null means no pinning.
     */
    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /**
     * Positions are those of getAdapter(), header and footer rows included, and anything out of
     * range counts as not pinned; negative view types, such as the one HeaderViewListAdapter gives
     * header and footer rows, are never pinned.
     */
    private boolean isPinned(int position) {
        PinnedSectionListAdapter pinned = pinnedAdapter();
        ListAdapter adapter = getAdapter();
        if (pinned == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        return type >= 0 && pinned.isItemViewTypePinned(type);
    }

    private void clearPinnedView() {
        mPinnedView = null;
        mPinnedPosition = -1;
        mTranslateY = 0;
    }

    private void updatePinnedView(int firstVisible, int visibleCount) {
        if (pinnedAdapter() == null || visibleCount == 0) {
            clearPinnedView();
            return;
        }
        int section = -1;
        // Walks back from the first visible row to the nearest header at or above it: with headers
        // at 0 and 5 and row 3 first visible, section is 0.
        for (int i = firstVisible; i >= 0; i--) {
            if (isPinned(i)) {
                section = i;
                break;
            }
        }
        // The header itself sitting at the very top needs no copy.
        View first = getChildAt(0);
        // With no header above there is nothing to pin; the invalidate removes a copy drawn on the
        // last frame.
        if (section < 0 || (section == firstVisible && first != null && first.getTop() >= getPaddingTop())) {
            clearPinnedView();
            invalidate();
            return;
        }
        // Rebuilds only when the section changes or the copy was dropped, including after
        // handleDataChanged reset mPinnedPosition.
        if (section != mPinnedPosition || mPinnedView == null) {
            createPinnedView(section);
        }
        mTranslateY = 0;
        // Finds the first header below the top row among the visible ones, its child index being
        // the position minus firstVisible; if its top is closer to the top padding than the copy
        // is tall, the copy moves up by the difference, so a 48 px copy with the next header 30 px
        // below the padding gets mTranslateY -18.
        for (int i = firstVisible + 1; i < firstVisible + visibleCount; i++) {
            if (isPinned(i)) {
                View next = getChildAt(i - firstVisible);
                int limit = next.getTop() - getPaddingTop();
                if (limit < mPinnedView.getHeight()) {
                    mTranslateY = limit - mPinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    /**
     * Gets the row's view from the adapter, passing the old copy as the convert view when the type
     * matches, then measures and lays it out by hand because the list never adds it as a child.
     */
    private void createPinnedView(int position) {
        ListAdapter adapter = getAdapter();
        int type = adapter.getItemViewType(position);
        View recycled = type == mPinnedViewType ? mPinnedView : null;
        View view = adapter.getView(position, recycled, this);
        // Width is exactly the list's inner width; height is exact when the row's layout params
        // give a fixed pixel height, otherwise the row takes the height it asks for.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Laid out at 0,0; dispatchDraw moves the canvas to where the copy belongs.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        mPinnedView = view;
        mPinnedPosition = position;
        mPinnedViewType = type;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the copy covers the real rows beneath it.
        super.dispatchDraw(canvas);
        if (mPinnedView == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        canvas.save();
        // The clip starts at the top padding, so the part of a pushed-up copy above it is cut off,
        // while the shadow may still extend below the copy.
        canvas.clipRect(left, top, left + mPinnedView.getWidth(), getHeight());
        canvas.translate(left, top + mTranslateY);
        drawChild(canvas, mPinnedView, getDrawingTime());
        if (mShadowVisible) {
            // SHADOW_HEIGHT_DP times density, e.g. 16 px at density 2.
            int shadowHeight = (int) (SHADOW_HEIGHT_DP * getResources().getDisplayMetrics().density);
            mShadow.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + shadowHeight);
            mShadow.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPinnedView != null) {
            // Touch y in the copy's own coordinates, allowing for the top padding and the push-up
            // offset.
            float y = ev.getY() - getPaddingTop() - mTranslateY;
            boolean inside = y >= 0 && y < mPinnedView.getHeight();
            switch (ev.getActionMasked()) {
                // A down on the copy is consumed so the list neither scrolls nor presses the row
                // underneath.
                case MotionEvent.ACTION_DOWN:
                    mTouchOnPinned = inside;
                    if (inside) {
                        return true;
                    }
                    break;
                // Ends a gesture that began on the copy: the header row is clicked only if the
                // finger is still on the copy, and the up is consumed either way.
                case MotionEvent.ACTION_UP:
                    if (mTouchOnPinned) {
                        mTouchOnPinned = false;
                        if (inside) {
                            performItemClick(mPinnedView, mPinnedPosition, getAdapter().getItemId(mPinnedPosition));
                        }
                        return true;
                    }
                    break;
                // A cancel clears the flag and is still passed on to the list.
                case MotionEvent.ACTION_CANCEL:
                    mTouchOnPinned = false;
                    break;
                // Moves and other events of a gesture that began on the copy are kept from the
                // list.
                default:
                    if (mTouchOnPinned) {
                        return true;
                    }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
