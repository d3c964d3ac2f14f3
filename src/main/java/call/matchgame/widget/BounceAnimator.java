/*
 * Moves a view around inside a parent's bounds, reversing direction at each edge, driven by a
 * TimeAnimator that starts as soon as the object is built. The constructor fixes the bounds, a
 * random start point and a per-axis step. Each frame then advances x and y, clamps them to the
 * bounds and places the view with layout(). resume() and stop() start and end that same animator.
 */
package call.matchgame.widget;

import android.animation.TimeAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

import app.AppState;
import app.device.ScreenUtils;

public class BounceAnimator {
    private TimeAnimator animator;
    private View target;
    private int boundWidth;
    private int boundHeight;
    private int x;
    private int y;
    private int dx;
    private int dy;

    /**
     * The bounds fall back to the screen size when the parent has not been measured yet, which
     * shows up as a measured size of 0.
     */
    public BounceAnimator(View target, RelativeLayout parentView, boolean shouldRandom) {
        this.target = target;
        boundWidth = parentView.getMeasuredWidth()==0?ScreenUtils.getScreenWidth(AppState.getApplication()):parentView.getMeasuredWidth();
        boundHeight = parentView.getMeasuredHeight()==0?ScreenUtils.getScreenHeight(AppState.getApplication()):parentView.getMeasuredHeight();

        // shouldRandom only changes the speed: both branches pick the same kind of random start, x
        // in [50, boundWidth/2 + 49] and y in [50, boundHeight/3 + 49]. The step is 1 to 4 per
        // axis when random, otherwise 2.
        if (shouldRandom) {
            x = new Random().nextInt(boundWidth/2)+50;
            y = new Random().nextInt(boundHeight/3)+50;

            dx = new Random().nextInt(4) + 1;
            dy = new Random().nextInt(4) + 1;
        } else {
            x = new Random().nextInt(boundWidth/2)+50;
            y = new Random().nextInt(boundHeight/3)+50;

            dx = 2;
            dy = 2;
        }

        startMoving();
    }

    private void startMoving() {
        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // Movement scales with the frame time, so speed does not depend on frame rate. For
                // example, dx = 2 and deltaTime = 16 ms gives (int)3.2, a move of 3 px.
                x += (int)(dx*deltaTime/10.0f);
                y +=  (int)(dy*deltaTime/10.0f);

                // reverse direction when an edge of the bounds is reached
                if (x > boundWidth-target.getWidth()) {
                    x = boundWidth-target.getWidth();
                    dx = -dx;
                }

                if (x < 0) {
                    x = 0;
                    dx = -dx;
                }

                if (y > boundHeight-target.getHeight()) {
                    y = boundHeight-target.getHeight();
                    dy = -dy;
                }

                if (y < 0) {
                    y = 0;
                    dy = -dy;
                }

                moveView(target, x, y);
            }
        });
        animator.start();
    }

    /**
     * Positions the view directly through layout(), keeping its current width and height.
     */
    private void moveView(View v, int x, int y) {
        v.layout(x, y, v.getWidth() + x, v.getHeight() + y);
    }

    public void resume() {
        animator.start();
    }

    public void stop() {
        animator.end();
    }
}
