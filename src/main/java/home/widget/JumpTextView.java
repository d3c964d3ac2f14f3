/*
 * A text view that bobs up by 4 dp and back every 800 ms, repeating forever, for as long as it is
 * attached and shown. Attaching, visibility changes and detaching all go through one check that
 * starts or stops a single animator.
 */
package home.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tip text that keeps jumping up and down a little while it is shown, to draw the eye.
 */
public class JumpTextView extends AppCompatTextView {

    private ObjectAnimator jumpAnimator;

    public JumpTextView(Context context) {
        this(context, null);
    }

    public JumpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JumpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateJump();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateJump();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopJump();
        super.onDetachedFromWindow();
    }

    private void updateJump() {
        // isShown also looks at every ancestor's visibility, and onVisibilityChanged is called for
        // ancestor changes too, so hiding a parent stops the bounce as well.
        if (isAttachedToWindow() && isShown()) {
            startJump();
        } else {
            stopJump();
        }
    }

    private void startJump() {
        // Already bouncing: starting again would leave the first animator unreferenced and still
        // running.
        if (jumpAnimator != null) {
            return;
        }
        // Jump height in pixels is 4 dp, e.g. 12 px at density 3.
        float height = getResources().getDisplayMetrics().density * 4;
        jumpAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -height, 0f);
        jumpAnimator.setDuration(800L);
        jumpAnimator.setRepeatCount(ValueAnimator.INFINITE);
        jumpAnimator.start();
    }

    private void stopJump() {
        if (jumpAnimator != null) {
            jumpAnimator.cancel();
            jumpAnimator = null;
            // Puts the text back at rest, since cancel leaves it wherever the jump had got to.
            setTranslationY(0f);
        }
    }
}
