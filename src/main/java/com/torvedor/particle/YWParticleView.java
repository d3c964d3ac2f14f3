/*
 * Touch surface that reports each touch to a TouchPointListener as a pixel point with an action
 * code, and caches its measured size for callers that scale coordinates.
 */
package com.torvedor.particle;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class YWParticleView extends View implements View.OnTouchListener {

    /**
     * While null, touches are consumed but not reported.
     */
    private TouchPointListener callBack = null;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int[] location;

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }


    public YWParticleView(Context context) {
        super(context);
    }

    public YWParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (location == null) {
            location = new int[2];
        }
        getLocationInWindow(location);
        // Stores the raw specs first, so getMeasuredWidth, which masks off the mode bits, yields
        // the spec sizes cached below before super.onMeasure sets the final dimensions.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Codes are 0 for down, 2 for move, and 1 for up, cancel or outside, which ends a stroke.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                if (callBack != null) {
                    callBack.onPoint(new PointF(x, y), 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (callBack != null) {
                    callBack.onPoint(new PointF(x, y), 2);
                }
                break;
            case MotionEvent.ACTION_DOWN:

                if (callBack != null) {
                    callBack.onPoint(new PointF(x, y), 0);

                }
                break;
            default:
                break;
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setCallBack(TouchPointListener callBack) {
        this.callBack = callBack;
    }

}
