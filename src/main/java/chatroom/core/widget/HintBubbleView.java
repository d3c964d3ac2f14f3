/*
 * Text bubble that bobs up and down while it is shown. showFor makes it visible and starts a
 * looping 500 ms vertical swing between 0 and -10 px, creating the animator on first use and
 * restarting it afterwards. For a positive time it also schedules hide on the UI thread. hide
 * stops the loop and removes the view, and detaching from the window cancels the animator and
 * drops it.
 */
package chatroom.core.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;

public class HintBubbleView extends AppCompatTextView {

    private ObjectAnimator bubbleAnimator;

    public HintBubbleView(Context context) {
        super(context);
    }

    public HintBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void autoHide() {
        hide();
    }

    public void show() {
        // Uses a default display time of 8000 ms.
        showFor(8000);
    }

    public void showFor(int time) {
        setVisibility(VISIBLE);

        if (bubbleAnimator == null) {
            // Built once and reused; INFINITE repeats in REVERSE mode make it swing 0 → -10 → 0
            // continuously.
            bubbleAnimator = ObjectAnimator.ofPropertyValuesHolder(HintBubbleView.this, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -10));
            bubbleAnimator.setInterpolator(new LinearInterpolator());
            bubbleAnimator.setDuration(500);
            bubbleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            bubbleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            bubbleAnimator.start();
        } else {
            bubbleAnimator.start();
        }
        // A time of 0 or less keeps the bubble shown until hide is called.
        if (time > 0) {
            Dispatcher.delayRunOnUiThread(this::autoHide, time);
        }
    }

    public void hide() {
        // Acts only while VISIBLE; an INVISIBLE or GONE bubble is left as it is, animator
        // included.
        if (getVisibility() == VISIBLE) {
            if (bubbleAnimator != null) {
                bubbleAnimator.cancel();
            }
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
            // Nulled so the next showFor builds a fresh animator.
            bubbleAnimator = null;
        }
    }
}
