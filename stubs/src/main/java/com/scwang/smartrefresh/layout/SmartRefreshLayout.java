// Stand-in (stubs/) for SmartRefreshLayout 1.x, which no registry here serves; see README "stubs/".
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.a.j_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh is not served): a layout that holds
 * one content view, with an optional ClassicsHeader above and ClassicsFooter below it. Pulling the
 * content down past the header (or a default distance) when what lies under the finger can't
 * scroll up refreshes; pulling it up past the footer when it can't scroll down loads more. Members
 * carry the minified names the code calls: P (set refresh listener), O (set load-more listener),
 * e (finish refresh), f (finish load-more after a delay).
 */
public class SmartRefreshLayout extends ViewGroup implements j_2 {
    private static final int DEFAULT_THRESHOLD_DP = 60;

    private View header;
    private View content;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private int offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout P(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout O(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout e() {
        if (refreshing) {
            refreshing = false;
            if (header instanceof ClassicsHeader) {
                ((ClassicsHeader) header).onFinished();
            }
            setOffset(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout f(int delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    setOffset(0);
                }
            }
        }, Math.max(0, delayMillis));
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Header and footer are found only by being a ClassicsHeader or ClassicsFooter, while
            // the real library takes any of its own header and footer types and also places three
            // children by their order.
            if (child instanceof ClassicsHeader && header == null) {
                header = child;
            } else if (child instanceof ClassicsFooter && footer == null) {
                footer = child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
            content = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            width = Math.max(width, child.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int contentBottom = top;
        if (content != null && content.getVisibility() != GONE) {
            contentBottom = top + content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), contentBottom);
        }
        if (header != null && header.getVisibility() != GONE) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null && footer.getVisibility() != GONE) {
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(),
                    contentBottom + footer.getMeasuredHeight());
        }
    }

    /**
     * Only drags seen here move the content: the real SmartRefreshLayout also takes part in nested
     * scrolling with its scrolling child, which this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (refreshing || loading || content == null) {
                    break;
                }
                float x = ev.getX() - content.getLeft(), y = ev.getY() - content.getTop();
                if (dy > touchSlop && refreshListener != null && !canScroll(content, x, y, -1)) {
                    dragging = true;
                } else if (dy < -touchSlop && loadMoreListener != null && !canScroll(content, x, y, 1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                int pulled = (int) ((ev.getY() - downY) / 2);
                if (pulled > 0 && refreshListener == null || pulled < 0 && loadMoreListener == null) {
                    pulled = 0;
                }
                setOffset(pulled);
                if (header instanceof ClassicsHeader && pulled > 0) {
                    ((ClassicsHeader) header).onPulling(pulled >= threshold(header));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Whether the view, or the child under the point (x, y in the view's own coordinates; the
     * child's found with the view's scroll offset) and so on down, can still scroll this way. An app
     * bar among those children that can still open (direction -1) or fold (direction 1) counts too.
     */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            float cx = x + group.getScrollX() - child.getLeft(), cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child instanceof AppBarLayout) {
                if (direction < 0 ? child.getTop() < 0 : child.getTop() > -((AppBarLayout) child).getTotalScrollRange()) {
                    return true;
                }
            } else if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight() && canScroll(child, cx, cy, direction)) {
                return true;
            }
        }
        return false;
    }

    private void release() {
        if (offset > 0 && offset >= threshold(header)) {
            refreshing = true;
            setOffset(threshold(header));
            if (header instanceof ClassicsHeader) {
                ((ClassicsHeader) header).onRefreshing();
            }
            refreshListener.onRefresh(this);
        } else if (offset < 0 && -offset >= threshold(footer)) {
            loading = true;
            setOffset(-threshold(footer));
            // The footer gets no call here and keeps its one text, unlike the real ClassicsFooter,
            // which changes its text as the pull-up, loading and finish go on.
            loadMoreListener.onLoadMore(this);
        } else {
            setOffset(0);
        }
    }

    private int threshold(View edge) {
        if (edge != null && edge.getMeasuredHeight() > 0) {
            return edge.getMeasuredHeight();
        }
        return (int) (DEFAULT_THRESHOLD_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * The offset jumps straight to the new value through a new layout pass, whereas the real
     * SmartRefreshLayout animates the header and content to it.
     */
    private void setOffset(int value) {
        if (offset != value) {
            offset = value;
            requestLayout();
            invalidate();
        }
    }
}
