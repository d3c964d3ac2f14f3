/*
 * Container that watches vertical swipes passing through it and reports a swipe up or down to a
 * listener. A swipe counts once the finger lifts after moving more than a fifth of the display
 * height. onInterceptTouchEvent records the down and latest Y, and on ACTION_UP compares their
 * difference to the threshold. onTouchEvent feeds it the events that reach the layout itself.
 * setBanMoveView turns all tracking off.
 */
package chatroom.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * Description: 整个房间化界面上层视图容器，用于拦截屏幕上下滑动操作
 */
public class GlideRelativeLayout extends RelativeLayout {
    private GlideGestureListener gestureListener;
    /**
     * When true, both touch methods fall back to plain RelativeLayout behaviour and no swipe is
     * reported.
     */
    private boolean banMoveView;
    private float currentY;
    private float downY;
    private int glideThreshold;

    public interface GlideGestureListener {
        void onGlideUp();

        void onGlideDown();
    }

    public GlideRelativeLayout(Context context) {
        this(context, null);
    }

    public GlideRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initThreshold();
    }

    private void initThreshold() {
        // For a 2000 px display height the threshold is 400 px; integer division drops any
        // remainder.
        glideThreshold = ViewHelper.getDefaulDisplayHeight(getContext()) / 5;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (banMoveView) {
            return false;
        }
        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                currentY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: downY 100 and currentY 600 give a difference of 500, which exceeds 400,
                // so onGlideDown fires. A difference of exactly 400 fires nothing.
                if (currentY - downY > 0 && Math.abs(currentY - downY) > glideThreshold) {
                    if (gestureListener != null) {
                        gestureListener.onGlideDown();
                    }
                    isIntercept = true;
                } else if (currentY - downY < 0 && Math.abs(currentY - downY) > glideThreshold) {
                    if (gestureListener != null) {
                        gestureListener.onGlideUp();
                    }
                    isIntercept = true;
                }
                break;
        }
        // Returning true on the UP steals the gesture, so the child that had it receives
        // ACTION_CANCEL instead of the UP.
        return isIntercept ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (banMoveView) {
            return handled;
        }
        // With no child holding the gesture, later events arrive here only, so track them here.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(event);
        }
        // Returning true, even when super did not handle the event, claims the DOWN so the
        // following MOVE and UP events are delivered here.
        return true;
    }

    public void setBanMoveView(boolean banMoveView) {
        this.banMoveView = banMoveView;
    }

    public void setOnGestureGlideListener(GlideGestureListener listener) {
        this.gestureListener = listener;
    }

}
