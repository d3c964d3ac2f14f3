/*
 * startJump builds a new ObjectAnimator on translationY from the stored dp values scaled by the
 * screen density. Each start first stops any running animator. stopJump and detaching both cancel
 * the animator and put the view back at offset 0.
 */
package widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A layout that keeps hopping up and down (a floating bubble): startJump() moves it through the
 * jump values (vertical offsets in dp) and back, over and over, until it leaves the window.
 */
public class JumpConstraintLayout extends ConstraintLayout {
    private static final long JUMP_DURATION = 1500L;

    private float[] jumpValues = {-10f, 10f};
    private ObjectAnimator jumpAnimator;

    public JumpConstraintLayout(Context context) {
        super(context);
    }

    public JumpConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JumpConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty arrays are ignored, keeping the previous values; the clone keeps later changes
     * to the caller's array from altering the jump.
     */
    public void setJumpValues(float[] values) {
        if (values != null && values.length > 0) {
            jumpValues = values.clone();
        }
    }

    public void startJump() {
        stopJump();
        // Example: with the default {-10, 10} and a density of 3, the view moves between -30 and
        // 30 pixels.
        float density = getResources().getDisplayMetrics().density;
        float[] offsets = new float[jumpValues.length];
        for (int i = 0; i < jumpValues.length; i++) {
            offsets[i] = jumpValues[i] * density;
        }
        jumpAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, offsets);
        jumpAnimator.setDuration(JUMP_DURATION);
        // With REVERSE, every 1500 ms pass is followed by a pass played backward, so the view
        // swings back smoothly instead of snapping to the first value.
        jumpAnimator.setRepeatCount(ValueAnimator.INFINITE);
        jumpAnimator.setRepeatMode(ValueAnimator.REVERSE);
        jumpAnimator.start();
    }

    public void stopJump() {
        if (jumpAnimator != null) {
            jumpAnimator.cancel();
            jumpAnimator = null;
        }
        // This runs even with no animator, so any offset left by a cancelled run is cleared.
        setTranslationY(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps an endless animator from holding on to a view that is no longer
        // shown.
        stopJump();
        super.onDetachedFromWindow();
    }
}
