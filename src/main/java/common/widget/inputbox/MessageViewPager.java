/*
 * A ViewPager whose swiping can be switched off with setOnTouchable. While it is enabled, it takes
 * a gesture away from its children once the finger has travelled more than 5 px in total along
 * both axes. Movement is summed as absolute steps from ACTION_DOWN, so back-and-forth jitter
 * counts too.
 */
package common.widget.inputbox;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MessageViewPager extends ViewPager {
    private boolean touchable;
    private float lastX;
    private float lastY;
    private float totalDeltaX;
    private float totalDeltaY;

    public MessageViewPager(Context context) {
        super(context);
        init();
    }

    private void init(){
        this.touchable = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(touchable){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Totals restart with each new gesture, and the down event still reaches the
                    // base class below so it can track the drag.
                    totalDeltaX = totalDeltaY = 0;
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = event.getX();
                    float currentY = event.getY();
                    float deltaX = Math.abs(currentX - lastX);
                    float deltaY = Math.abs(currentY - lastY);
                    totalDeltaX += deltaX;
                    totalDeltaY += deltaY;
                    lastX = currentX;
                    lastY = currentY;
                    // Intercept once the finger has moved noticeably along both axes
                    if(totalDeltaX > 5 && totalDeltaY > 5){
                        // Example: moves of (3,2) and then (3,4) give totals of 6 and 6, so the
                        // second move intercepts.
                        return true;
                    }
                    break;
            }
            return super.onInterceptTouchEvent(event);
        }else{
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(touchable){
            return super.onTouchEvent(event);
        }else{
            // When disabled, the pager consumes every touch that reaches it without scrolling.
            return true;
        }
    }

    public void setOnTouchable(boolean touchable){
        this.touchable = touchable;
    }
}
