/*
 * Types out a string one character at a time. setFadeText builds every prefix from startLength
 * characters up to the full text, and a repeating linear animator picks a prefix by rounding its
 * value and shows it. start() runs the animator, and stop() or detaching from the window ends it
 * and clears the frames.
 */
package moment.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class FadeInTextView extends AppCompatTextView {

    private ValueAnimator animator;
    private String[] frames;
    private int frameCount;
    /**
     * Last frame index shown, so setText runs only when the rounded value moves to a new index.
     */
    private int currentIndex = -1;
    private int frameDelay = 300;
    private OnFadeFinishListener finishListener;

    public interface OnFadeFinishListener {
        void onFinish();
    }

    public FadeInTextView(Context context) {
        this(context, null);
    }

    public FadeInTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initAnimator() {
        if (animator != null) {
            animator.cancel();
        }
        // Animates from 0 to the last index over 300 ms per frame. With 4 frames it goes from 0 to
        // 3 over 1200 ms, and Math.round switches frames at 0.5, 1.5 and 2.5.
        animator = ValueAnimator.ofFloat(0, frameCount - 1);
        animator.setDuration(frameCount * frameDelay);
        // Repeats forever: on each repeat the value falls back to 0, the index differs from the
        // last one, and typing starts again.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // stop() sets frames to null, so any update that still arrives afterwards does
                // nothing.
                if (frames == null || frames.length == 0) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                int index = Math.round(value);
                if (index > frames.length - 1) {
                    return;
                }
                if (currentIndex != index) {
                    String frame = frames[index];
                    setText(frame);
                    currentIndex = index;
                    // Fires once per cycle, when the full text appears, not only on the first
                    // pass.
                    if (currentIndex == frameCount - 1 && finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            }
        });
    }

    public FadeInTextView setFadeText(String text, int startLength) {
        if (!TextUtils.isEmpty(text)) {
            // For example, "Hello" with startLength 2 gives 4 frames: "He", "Hel", "Hell",
            // "Hello".
            frameCount = text.length() - startLength + 1;
            frames = new String[frameCount];
            for (int i = 0; i < frameCount; i++) {
                frames[i] = text.substring(0, startLength + i);
            }
            // Rebuilding cancels the old animator; the new one does not run until start() is
            // called.
            initAnimator();
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public FadeInTextView start() {
        if (animator != null) {
            // A second start() while running does not restart the typing.
            if (animator.isRunning()) {
                return this;
            }
            animator.start();
        }
        return this;
    }

    public FadeInTextView stop() {
        if (animator != null) {
            animator.end();
            animator.cancel();
        }
        // Because the frames are cleared, setFadeText has to be called again before a later
        // start() shows anything.
        frames = null;
        return this;
    }
}
