/*
 * A view flipper whose next child slides up from below while the current one slides up and out.
 * There is one change every 3 seconds, each taking half a second to slide, and rolling only starts
 * when there are at least two children.
 */
package home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Rolls its lines (horn messages) upwards one at a time. With one line or none it stays still.
 */
public class RenlaliaRankFlipper extends ViewFlipper {

    private static final int ROLL_INTERVAL = 3000;
    private static final long ROLL_DURATION = 500L;

    public RenlaliaRankFlipper(Context context) {
        this(context, null);
    }

    public RenlaliaRankFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(ROLL_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the child's own height: 1 is one height below its place, and -1
        // is one height above.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ROLL_DURATION);
        return animation;
    }

    public void startRolling() {
        // Call this again after changing the children: with one child or none, flipping is stopped
        // and the line stays still.
        if (getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void stopRolling() {
        stopFlipping();
    }
}
