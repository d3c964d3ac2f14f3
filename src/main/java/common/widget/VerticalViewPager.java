/*
 * Stacks its children vertically as pages and lets a vertical drag move between them one page at a
 * time. Touches pass dispatchTouchEvent first, which hands mostly horizontal moves back to the
 * parent. onInterceptTouchEvent then claims a vertical drag past the touch slop. onTouchEvent
 * scrolls the content and, on release, picks a target page and starts a Scroller animation, which
 * computeScroll advances frame by frame. During a drag, isLayoutFrozen stops onMeasure and
 * onLayout from re-placing the children; a finger lift or a relayed message clears it. A listener
 * hears of a page change at once and again when the settle animation ends.
 */
package common.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;


import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.log.LogUtil;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;

public class VerticalViewPager extends ViewGroup implements HandlerCallback {

    /**
     * Starts true, so sliding stays off until a relayed message or setIsBanMoveView clears it;
     * onDetachedFromWindow sets it back to true.
     */
    private boolean isBanMoveView = true;
    private int childCount;
    private boolean isDraggingDown;
    private float moveRawY;
    private float downRawY;
    private int maxFlingVelocity;//滑动的最大邻界值
    /**
     * 1-based page index. Page n is at rest when scrollY equals (n - 1) * pageHeight.
     */
    private int currentPage = 1;
    /**
     * Cached in onLayout from the first child's top and the last child's bottom. A drag is clamped
     * so scrollY stays between topBound and bottomBound - getHeight().
     */
    private int topBound;
    private int bottomBound;
    /**
     * Vertical speed in pixels per second that a release must exceed to count as a fling.
     */
    private int minFlingVelocity = 2500;
    private float lastRawY;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private int pageHeight;
    private float yVelocity, xVelocity;
    private PageChangeListener pageChangeListener;
    private float upY, upX, downY, downX;
    /**
     * init replaces this with a fifth of the display height. A fling must also travel farther than
     * this to turn a page.
     */
    private int pageSwipeThreshold = 300;
    /**
     * While true, onMeasure skips the children and onLayout leaves them in place, so a layout pass
     * during a drag does not reset their positions.
     */
    private boolean isLayoutFrozen = false;
    /**
     * Set when a page change is reported, so computeScroll calls onScrollFinished once after the
     * animation ends rather than on every later frame.
     */
    private boolean isPendingPageCallback = false;
    private boolean isBanScroll;//是否禁止滚动
    private boolean isFullVideo;//是否全屏视频。为true时不需要监听触摸事件
    /**
     * Down position seen by dispatchTouchEvent, kept apart from downX and downY, which
     * onInterceptTouchEvent records only when sliding is allowed.
     */
    private int dispatchDownX;
    private int dispatchDownY;
    /**
     * Pointer of the first finger at down; its own Y velocity is read on each move.
     */
    private int activePointerId;
    /**
     * Codes registered with MessageProxy in init and unregistered on detach. handleMessage
     * switches on the same values.
     */
    private int[] messageCodes = new int[]{
            40120332,
            40120250,
            40120336
    };
    private WeakHandler messageRelay;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化消息注册和滑动参数
     */
    private void init(Context context) {
        messageRelay = new WeakHandler(this);
        // The same array is passed to unregister in onDetachedFromWindow, so both calls cover the
        // same codes.
        MessageProxy.register(messageCodes, messageRelay);//注册事件
        scroller = new Scroller(context);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging slop is the distance a finger must travel before onInterceptTouchEvent takes over
        // the gesture.
        touchSlop = configuration.getScaledPagingTouchSlop();
        ViewConfiguration.get(context);
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        // Example: on a 1920-pixel-tall display the threshold is 384 pixels.
        pageSwipeThreshold = ViewHelper.getDefaulDisplayHeight(getContext()) / 5;
    }


    /**
     * 声明事件
     */
    @Override
    public void handleMessage(Message message) {
        // Two codes unfreeze layout and request a pass, so the children are measured and placed
        // again. The third carries a Boolean in obj that sets isBanMoveView; unboxing a null or
        // non-Boolean obj would throw.
        switch (message.what) {
            case 40120332:
                isLayoutFrozen = false;
                requestLayout();
                break;
            case 40120336:
                isBanMoveView = (boolean) message.obj;
                break;
            case 40120250:
                isLayoutFrozen = false;
                requestLayout();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Puts the four flags back to their constructed values, drops the listener and unregisters
        // the handler. currentPage is not reset.
        super.onDetachedFromWindow();
        //脱离窗口时重置状态
        if (pageChangeListener != null) {
            pageChangeListener = null;
        }
        isBanMoveView = true;
        isLayoutFrozen = false;
        isBanScroll = false;
        isFullVideo = false;
        MessageProxy.unregister(messageCodes, messageRelay);//取消注册
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On down, asks all ancestors not to intercept, so this pager sees the gesture first.
            getParent().requestDisallowInterceptTouchEvent(true);
            dispatchDownX = (int) ev.getX();
            dispatchDownY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int absY = Math.abs((int) ev.getY() - dispatchDownY);
            int absX = Math.abs((int) ev.getX() - dispatchDownX);
            // A move more horizontal than vertical lets ancestors intercept again. For example, 40
            // px across and 10 px down hands the gesture to the parent. A tie stays with this
            // pager.
            if (absY < absX) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here and reused by onLayout and by the last-page limit in onTouchEvent.
        childCount = getChildCount();
        if (!isLayoutFrozen) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // Measure each child
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * 布局需要重写，否则会出现页面错位
     * 原理:
     * 各个页面竖向摆放，整体作为一个容器，拥有调用滚动方法的能力，
     * 手指滑动时会收到事件（ACTION_MOVE），并通过scrollBy和scrollTo改变其Y坐标的状态，
     * 此时layout()的重新布局会导致Y坐标重置。
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //requestLayout的标记是否为false
        if (!isLayoutFrozen) {
            // Each child goes below the previous one. For example, three 1000-px children get tops
            // 0, 1000 and 2000.
            int childTop = 0;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (i == 0) {
                    //为第一个页面注册layout
                    child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                } else {
                    //为后续页面注册layout
                    child.layout(0, childTop, child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                }
                childTop += child.getMeasuredHeight();//计算下一个页面上边界位置
            }
            //缓存容器的上下边界，防止触顶和触底时出现越界状态，解决滚动越界问题
            topBound = getChildAt(0).getTop();
            bottomBound = getChildAt(getChildCount() - 1).getBottom();
            //暂存单独页面的高度
            pageHeight = getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its next offset and invalidates to get
        // another frame. After it finishes, the pending flag lets onScrollFinished fire a single
        // time.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            //继续重绘动画
            invalidate();
        } else if (isPendingPageCallback && scroller.isFinished()) {//通过标记量来确定多次调取次方法时不会重复回调
            isPendingPageCallback = false;
            if (pageChangeListener != null) {
                pageChangeListener.onScrollFinished();
            }
        }
    }

    private boolean canSlide() {
        // Sliding needs both ban flags clear and a room type of 0 from ChatRoomManager2.
        return !isBanMoveView && !isBanScroll && ChatRoomManager2.getRoomType() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //全屏视频时不拦截触摸事件
        if (isFullVideo || RoomUiManager.isMuted()) {
            MessageProxy.sendEmptyMessage(40122005);
            return false;
        }
        if (!canSlide()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is recorded here because this view's onTouchEvent does not see it when a
                // child takes the down. These values seed the drag delta and the release tests.
                activePointerId = event.getPointerId(0);
                downRawY = event.getRawY();
                downX = event.getX();
                downY = event.getY();
                lastRawY = downRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveRawY = event.getRawY();
                lastRawY = moveRawY;
                // Claims the gesture once the finger is more than touchSlop from the down point
                // vertically. lastRawY is already updated, so the first scroll delta starts from
                // here.
                if (Math.abs(moveRawY - downRawY) > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // An up seen here unfreezes layout in case a drag left it frozen.
                isLayoutFrozen = false;
                requestLayout();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //全屏视频不执行所有触屏操作
        if (isFullVideo) return false;
        if (!canSlide()) {
            return false;
        }
        // Every event that reaches here is added to the tracker. The tracker is created lazily and
        // recycled on up or cancel.
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On down, this only lays the children out again if layout is not frozen.
                requestLayout();
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动过程中冻结布局
                isLayoutFrozen = true;
                // Units are pixels per second, capped at maxFlingVelocity. Y is read for the
                // tracked finger and X for the default pointer.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                yVelocity = velocityTracker.getYVelocity(activePointerId);
                xVelocity = velocityTracker.getXVelocity();
                //限制滚动不越过上下边界
                moveRawY = event.getRawY();
                // dY is positive when the finger moves up, which scrolls toward later pages.
                // Example: last 800 and now 760 gives dY 40.
                int dY = (int) (lastRawY - moveRawY);
                // A step past either edge pins the view to that edge and returns before lastRawY
                // is updated. The next delta is then measured from the older position.
                if (getScrollY() + dY < topBound) {
                    scrollTo(0, topBound);
                    return true;
                } else if (getScrollY() + getHeight() + dY > bottomBound) {
                    scrollTo(0, bottomBound - getHeight());
                    return true;
                }
                scrollBy(0, dY);
                //判断手势移动方向
                lastRawY = moveRawY;
                // Direction is judged from the down point, not the last step. Any position at or
                // below the start counts as dragging down.
                if (downRawY <= moveRawY) {
                    isDraggingDown = true;
                } else {
                    isDraggingDown = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is recycled here. The branches below use the velocities stored on
                // the last move.
                isLayoutFrozen = false;
                upX = event.getX();
                upY = event.getY();
                recycleVelocityTracker();
                // A fast sideways swipe, over 4000 px/s and more than 200 px across, snaps back to
                // the current page with no change.
                if (xVelocity > 4000 && Math.abs(upX - downX) > 200) {
                    //反弹
                    isPendingPageCallback = false;
                    // startPageScroll takes a delta, so each target offset has the current scrollY
                    // subtracted.
                    startPageScroll(pageHeight * (currentPage - 1) - getScrollY(), false);
                    requestLayout();
                } else if (Math.abs(yVelocity) > minFlingVelocity && isDraggingDown && downY < upY && Math.abs(upY - downY) > pageSwipeThreshold && currentPage > 1) {
                    startPageScroll(pageHeight * (currentPage - 2) - getScrollY(), true);
                    // Arguments are evaluated left to right, so the listener gets the old page and
                    // then the decremented one.
                    notifyPageChanged(currentPage, --currentPage);
                } else if (Math.abs(yVelocity) > minFlingVelocity && !isDraggingDown && downY > upY && Math.abs(downY - upY) > pageSwipeThreshold && currentPage < childCount) {
                    startPageScroll(pageHeight * currentPage - getScrollY(), true);
                    notifyPageChanged(currentPage, ++currentPage);
                } else if (getScrollY() >= ((currentPage - 1) * pageHeight + pageHeight / 2) && !isDraggingDown) {
                    startPageScroll(pageHeight * currentPage - getScrollY(), true);
                    notifyPageChanged(currentPage, ++currentPage);
                } else if (getScrollY() < ((currentPage - 1) * pageHeight + pageHeight / 2) && !isDraggingDown) {
                    //返回
                    isPendingPageCallback = false;
                    startPageScroll(pageHeight * (currentPage - 1) - getScrollY(), false);
                    requestLayout();
                } else if (getScrollY() <= ((currentPage - 2) * pageHeight + pageHeight / 2) && isDraggingDown) {
                    startPageScroll(pageHeight * (currentPage - 2) - getScrollY(), true);
                    notifyPageChanged(currentPage, --currentPage);
                } else if (getScrollY() > ((currentPage - 2) * pageHeight + pageHeight / 2) && isDraggingDown) {
                    //返回
                    isPendingPageCallback = false;
                    startPageScroll(pageHeight * (currentPage - 1) - getScrollY(), false);
                    requestLayout();
                }
                // Triggers the redraw that makes computeScroll run the animation.
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel only drops the tracker and starts no settle animation.
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setIsBanMoveView(boolean isBanMoveView) {
        // false allows sliding once the other conditions in canSlide hold.
        this.isBanMoveView = isBanMoveView;
    }

    public void setIsBanScroll(boolean isBanScroll) {
        this.isBanScroll = isBanScroll;
    }

    public void setIsFullVideo(boolean isFullVideo) {
        // true makes the pager stop intercepting and ignore its own touch handling.
        this.isFullVideo = isFullVideo;
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        //让这个追踪器进行事件监听
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            //回收
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int scrollDuration = 0;

    /**
     * 区别于scroller.startScroll(int startX, int startY, int dx, int dy, int duration)方法
     * 这个方法只需输入Y方向的滚动距离即可.
     * <p>
     * 页面的平滑滑动逻辑
     *
     * @param targetY  需要滚动的Y方向距离
     * @param position 为true时快速滚动，否则慢速滚动
     */
    private void startPageScroll(int targetY, boolean position) {
        // Duration in milliseconds is the distance divided by 5 for a page change and by 2 for a
        // return. Example: 600 px takes 120 ms forward or 300 ms back.
        if (position) {
            scrollDuration = Math.abs(targetY) / 5;//加速
        } else {
            scrollDuration = Math.abs(targetY) / 2;//减速
        }
        // Starts from the current scrollY with no X movement. Progress only advances as
        // computeScroll runs on each draw.
        scroller.startScroll(0, getScrollY(), 0, targetY, scrollDuration);
    }

    /**
     * 通知页面切换
     *
     * @param prevPage    切换前的页面
     * @param currentPage 切换后的页面
     */
    private void notifyPageChanged(int prevPage, int currentPage) {
        // With no listener the pending flag is cleared, so computeScroll reports nothing at the
        // end.
        if (pageChangeListener != null) {
            isPendingPageCallback = true;
            LogUtil.info("VerticalViewPager : ", "currentPage=" + prevPage + "   indexPage=" + currentPage);
            pageChangeListener.onPageChanged(prevPage, currentPage, 0);
        } else {
            isPendingPageCallback = false;
        }
    }


    public void setToScreen(int whichScreen) {
        // The page is clamped to 1..childCount. The scroll position uses (page - 1) *
        // getHeight(), so page 1 sits at scroll 0.
        currentPage = Math.max(1, Math.min(whichScreen, getChildCount()));
        scrollTo(0, (currentPage - 1) * getHeight());
    }


}
