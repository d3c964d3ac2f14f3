/*
 * Pages its children vertically. Each child is measured to the layout's full size and stacked top
 * to bottom, and a scroll offset of curScreen times the height shows one page. A drag moves the
 * content directly. On release, speed and distance thresholds choose the previous or next page or
 * snap to the nearest one, and a Scroller animates the move through computeScroll. While
 * isTouching is true, measuring and layout leave the pages where they are, so a drag is not
 * undone.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;

public class VerticalScrollLayout extends RelativeLayout {
    private VelocityTracker velocityTracker;//用于判断甩动顺势的对象
    private int curScreen;//当前在第几页
    private float downY;//手指按下的Y坐标
    /**
     * 0 when idle. 1 once a vertical drag is seen or a touch lands during a running scroll, and
     * then onInterceptTouchEvent takes the gesture.
     */
    private int touchState = 0;
    /**
     * Nothing in this class sets it, so it stays 0 and any move of one pixel or more counts as a
     * drag.
     */
    private int touchSlop;//判定为拖动的最小移动像素数
    private float lastY;
    private float upX;//手指抬起的X坐标
    private float downX;//手指按下的X坐标
    private Scroller scroller;//滑动控制器
    private static int velocityThreshold = 600;//判定为滑动的阀值，单位是像素/秒
    private static int distanceThreshold = 300;//判定为滑动的阀值，单位是像素
    private boolean isTouching;//判断是否正在触摸界面,触摸的时候，不用requestLayout(),可提高性能
    private boolean banMoveView;//屏蔽上下滑动
    private boolean fullVideo;//此开关打开时，屏蔽上下滑动
    private PageChangeListener listener;
    private boolean isAnimating;
    private boolean banScroll;//屏蔽滑动
    private float upY;

    protected VerticalScrollLayout() {
        super(null);
    }

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    //手指抬起时调用，将View接近于整数倍高度加上对应的Y值。
    public void snapToNearestScreen() {
        int screenHeight = getHeight();
        int scrollValue = getScrollY();
        // Rounds scrollY to the nearest page. With height 1000, scrollY 1499 gives (500+1499)/1000
        // = 1, and 1500 gives 2.
        int initialScreen = (screenHeight / 2 + scrollValue) / screenHeight;
        scrollToScreen(initialScreen);
    }

    //滑动到指定页
    public void scrollToScreen(int whichScreen) {
        int oldScreen = curScreen;
        //whichScreen只允许在0到子View数量减1之间。
        whichScreen = Math.min(whichScreen, getChildCount() - 1);
        whichScreen = Math.max(0, whichScreen);
        // This local, not the field, is the duration in ms passed to startScroll and
        // onPageChanged. It stays 0 when the page is already in place.
        int touchSlop = 0;
        if (getScrollY() != (whichScreen * getHeight())) {
            //判断需要向上,向下滑动到0 ，滑动距离
            int offset = whichScreen * getHeight() - getScrollY();
            LogUtil.info("GUOSONGBAI : getScrollY()", getScrollY() + "     delta ：" + offset);
            int startY = getScrollY();
            // A move to any page but 1 takes a fifth of the distance in ms and sets isAnimating. A
            // move to page 1 takes half and clears it, so onScrollFinished does not follow.
            // Example: at height 1000, going from scrollY 0 to page 2 is 400 ms, and to page 1 is
            // 500 ms.
            if (offset > 0 && whichScreen != 1) {
                touchSlop = Math.abs(offset) / 5;
                isAnimating = true;
            } else if (offset < 0 && whichScreen != 1) {
                touchSlop = Math.abs(offset) / 5;
                isAnimating = true;
            } else {
                isAnimating = false;
                touchSlop = Math.abs(offset) / 2;
            }
            scroller.startScroll(0, startY, 0, offset, touchSlop);//可以调节scroller对象来控制滑动的时间
            curScreen = whichScreen;
            invalidate();
        }

        // Also called when no scroll was needed, with a duration of 0.
        if (listener != null) {
            listener.onPageChanged(oldScreen, whichScreen, touchSlop);
        }
    }

    @Override
    public void computeScroll() {
        // Runs while drawing. Each pass copies the Scroller's position and asks for another frame
        // until the animation ends.
        if (scroller.computeScrollOffset()) {
            LogUtil.info("computeScroll ====getCurrY :", scroller.getCurrY() + "");
            //滑动到指定位置
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            if (isAnimating && scroller.isFinished()) {
                isAnimating = false;
                LogUtil.info("GUOSONGBAI : onEndScroll()", "onEndScroll");
                if (listener != null) {
                    listener.onScrollFinished();
                }
            }
        }
    }

    public int getCurScreen() {
        return curScreen;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped on detach and is not restored if the view is attached again.
        listener = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In full-video mode, a message goes out through MessageProxy for each event that reaches
        // here, and the gesture is left to the children.
        if (fullVideo) {
            MessageProxy.sendEmptyMessage(40122005);
            return false;
        }

        if (banMoveView || banScroll) {
            return false;
        }

        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
            return true;
        }

        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // lastY is set at ACTION_DOWN and is not updated here, so this is the distance
                // since the finger went down.
                final int yDiff = (int) Math.abs(lastY - y);
                if (yDiff > touchSlop) {
                    touchState = 1;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = ev.getX();
                lastY = y;

                // A touch during a running scroll is taken at once, so the finger can catch the
                // moving page.
                touchState = (scroller.isFinished()) ? 0 : 1;
                break;
            case MotionEvent.ACTION_UP:
                touchState = 0;
                isTouching = false;
                requestLayout();
                break;
            default:
                break;
        }

        return touchState != 0;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skipped during a drag, so a layout pass does not undo the scroll. GONE children take no
        // space.
        if (!isTouching) {
            int childTop = 0;
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredHeight();
                    childView.layout(0, childTop, childView.getMeasuredWidth(), childTop + childWidth);
                    childTop += childWidth;
                }
            }
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isTouching) {
            // This is the size from heightMeasureSpec, the page height used by scrollTo below.
            final int width = MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(heightMeasureSpec);
            // Both checks read the height mode, so an AT_MOST or UNSPECIFIED height throws.
            if (widthMode != MeasureSpec.EXACTLY) {
                throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
            }

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.EXACTLY) {
                throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
            }

            // The children are given the same width and height as the scrollLayout
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            }

            // Keeps the current page in place after measuring. Height 1920 and curScreen 2 give
            // scrollY 3840.
            scrollTo(0, curScreen * width);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (fullVideo) {
            return false;
        }

        if (banMoveView || banScroll) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                requestLayout();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, which scrolls toward the next page.
                int deltaY = (int) (lastY - y);
                lastY = y;
                isTouching = true;
                scrollBy(0, deltaY);
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                upX = ev.getX();
                isTouching = false;
                VelocityTracker verTracker = velocityTracker;
                verTracker.computeCurrentVelocity(1000);
                int velocityY = (int) verTracker.getYVelocity();
                int velocityX = (int) verTracker.getXVelocity();
                // A rightward swipe faster than 4000 px/s and wider than 200 px only snaps to the
                // nearest page.
                if (velocityX > 4000 && Math.abs(upX - downX) > 200) {
                    snapToNearestScreen();
                    requestLayout();
                } else {
                    // This is the whole scroll offset negated, not the drag distance.
                    int scrollValue = -getScrollY();
                    LogUtil.info("VerticalSrollLayout : getScrollY()", getScrollY() + "   downY :" + downY + "   upY : " + upY + "   velocityY ：" +
                            velocityY);
                    // Going back a page needs a downward fling above 600 px/s, a page before this
                    // one, scrollY above 300 and more than 300 px of finger travel down. The
                    // next-page branch is the same in the other direction. Example: on page 1 at
                    // height 1000, a 400 px upward flick at -1500 px/s leaves scrollY at 1400 and
                    // goes to page 2.
                    if (velocityY > velocityThreshold && curScreen > 0 && (scrollValue < 0 && Math.abs(scrollValue) > distanceThreshold &&
                            (downY < upY && Math.abs(upY - downY) > distanceThreshold))) {//手指划动速度大于阀值向上翻页的情况
                        isAnimating = true;
                        scrollToScreen(curScreen - 1);
                    } else if (velocityY < -velocityThreshold && curScreen < (getChildCount() - 1) && Math.abs(scrollValue) > distanceThreshold &&
                            (downY > upY && Math.abs(downY - upY) > distanceThreshold)) {
                        isAnimating = true;
                        scrollToScreen(curScreen + 1);
                    } else {
                        isAnimating = false;
                        snapToNearestScreen();
                        requestLayout();
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchState = 0;
                break;
        }
        // Every event is consumed while touch handling is on.
        return true;
    }

    public void setIsBanMoveView(boolean ban) {
        banMoveView = ban;
    }

    public void setIsBanScroll(boolean ban) {
        banScroll = ban;
    }


    public void setIsFullVideo(boolean full) {
        fullVideo = full;
    }


    /**
     * Jumps without animation or a listener call, clamped like scrollToScreen.
     */
    public void setToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        curScreen = whichScreen;
        scrollTo(0, curScreen * getHeight());
    }

}
