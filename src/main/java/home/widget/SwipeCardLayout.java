/*
 * Keeps a stack of card views in a frame layout, with the top card as the last child and new cards
 * inserted at index 0 beneath it. Once the finger moves sideways past the touch slop, the layout
 * takes the gesture, moves and tilts the top card with it, and reports the progress to the
 * adapter. On release, a drag beyond a third of the width flies the card out; when that ends, the
 * card is removed and one more card is polled from the data source. A shorter drag springs the
 * card back, and the flying flag refuses touches until a fly-out is done.
 */
package home.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

import home.adapter.MeetCardViewHolder;

/**
 * A stack of cards: the top card follows the finger sideways and leaves the stack when dragged far
 * enough, right for accept and left for skip; the next card then comes up and a new one is taken
 * from the data source. A short drag springs back.
 */
public class SwipeCardLayout extends FrameLayout {

    /**
     * Number of cards setAdapter fills at the start. Afterwards each card that leaves is replaced
     * by one more, until the source returns null.
     */
    private static final int STACK_SIZE = 2;

    /** Where the cards come from. */
    public interface DataSource<T> {
        int getCount();

        /** Takes the next card; accept tells whether the card before it was accepted. */
        T pollNextCard(boolean accept);
    }

    /** A data source that feeds a swipe card layout. */
    public interface CardProvider<T> extends DataSource<T> {
    }

    /** Builds the card views and reacts to the swipes. */
    public abstract static class CardAdapter<T> {
        private final DataSource<T> dataSource;

        public CardAdapter(DataSource<T> dataSource) {
            this.dataSource = dataSource;
        }

        public abstract MeetCardViewHolder createViewHolder(T item);

        public abstract void bindView(T item, SwipeLayout swipeLayout);

        public abstract void onSwipeProgress(SwipeLayout swipeLayout, int progressX);

        public abstract void onSwipeRelease(SwipeLayout swipeLayout);
    }

    /** One card of the stack; its tag holds the card's view holder. */
    public static class SwipeLayout extends FrameLayout {
        private int userId;

        public SwipeLayout(Context context) {
            super(context);
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Held as Object so that polled items can be passed straight back to the same adapter's
     * methods.
     */
    private CardAdapter<Object> adapter;
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    /**
     * True from a fly-out's start until its end callback. Touches are refused meanwhile, so no
     * second card is swiped before the first is removed.
     */
    private boolean flying;

    public SwipeCardLayout(Context context) {
        this(context, null);
    }

    public SwipeCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the first cards of the adapter's data source. */
    @SuppressWarnings("unchecked")
    public void setAdapter(CardAdapter<?> adapter) {
        this.adapter = (CardAdapter<Object>) adapter;
        removeAllViews();
        // Filling stops at the first null item, so a source with only one card gives a stack of
        // one. The initial polls pass accept as false.
        for (int i = 0; i < STACK_SIZE; i++) {
            if (!addCardAtBottom(false)) {
                break;
            }
        }
    }

    private boolean addCardAtBottom(boolean accept) {
        if (adapter == null) {
            return false;
        }
        // The accept flag tells the source which way the card just removed left the stack. A null
        // item means the source is empty and nothing is added.
        Object item = adapter.dataSource.pollNextCard(accept);
        if (item == null) {
            return false;
        }
        MeetCardViewHolder holder = adapter.createViewHolder(item);
        SwipeLayout swipeLayout = new SwipeLayout(getContext());
        swipeLayout.setTag(holder);
        swipeLayout.addView(holder.getItemView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index 0 puts the new card below the others, so the top card stays last among the
        // children.
        addView(swipeLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter.bindView(item, swipeLayout);
        return true;
    }

    private SwipeLayout getTopCard() {
        int count = getChildCount();
        return count > 0 ? (SwipeLayout) getChildAt(count - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !flying && getTopCard() != null) {
            // Checked on each move: once the sideways travel exceeds the slop, this returns true
            // and the layout takes the gesture from the card's own views. During a fly-out, or
            // with no card, nothing is taken.
            dragging = Math.abs(event.getX() - downX) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SwipeLayout top = getTopCard();
        if (top == null || flying) {
            return false;
        }
        // The offset is measured from the down position recorded in onInterceptTouchEvent, or in
        // the ACTION_DOWN case below when no child took the down.
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                // The tilt follows the drag: 100 px sideways turns the card 5 degrees.
                top.setRotation(dx / 20f);
                adapter.onSwipeProgress(top, (int) dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // In a 900 px layout, a release at dx 301 flies out and one at 300 springs back.
                // The sign of dx gives the direction, with right meaning accept.
                if (Math.abs(dx) > getWidth() / 3f) {
                    flyOut(top, dx > 0);
                } else {
                    // Clears the listener, which a view's animator keeps between animations, so
                    // the spring back cannot run a fly-out end handler.
                    top.animate().translationX(0f).rotation(0f).setDuration(200L).setListener(null).start();
                    adapter.onSwipeProgress(top, 0);
                }
                return true;
            default:
                return false;
        }
    }

    private void flyOut(SwipeLayout card, boolean accept) {
        flying = true;
        // Moves the card by 1.5 widths, well past the edge: 1350 px in a 900 px layout.
        float target = (accept ? 1.5f : -1.5f) * getWidth();
        card.animate().translationX(target).setDuration(250L).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator is shared with the view, so its listener is cleared before any
                // later animation could trigger it.
                card.animate().setListener(null);
                adapter.onSwipeRelease(card);
                removeView(card);
                // The release is reported before the card is removed, and only then is the next
                // card polled, with accept passing on which way this card went.
                addCardAtBottom(accept);
                flying = false;
            }
        }).start();
    }
}
