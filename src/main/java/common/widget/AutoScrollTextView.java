/*
 * Draws the view's text itself on a single line and, when the text is wider than the view, scrolls
 * it left forever with an ObjectAnimator. Callers run prepareScroll after the text is set. It
 * measures the text and view widths, computes the vertical baseline (at once, or after the next
 * global layout if the height is still 0), then calls resetScroll to restart the animation. The
 * animator drives viewX through setViewX, which invalidates so onDraw repaints the text at the new
 * offset.
 */
package common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import common.log.LogUtil;

public class AutoScrollTextView extends AppCompatTextView {
    public static final String TAG = AutoScrollTextView.class.getSimpleName();

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ObjectAnimator animator;
    private float textWidth = 0.f;
    private float viewWidth = 0.f;
    private float viewX = 0.f;
    private float baseY = 0.f;
    private Paint paint = null;
    private String text = "";
    private long costTime = 10 * 1000;

    private void startScrollAnimation() {
        // The property name "viewX" makes ObjectAnimator call setViewX on each frame, so renaming
        // that setter stops the scroll. The value runs from 0 to -textWidth, which is the point
        // where the text's right edge reaches the view's left edge.
        animator = ObjectAnimator.ofFloat(AutoScrollTextView.this, "viewX", 0, -textWidth);
        animator.setDuration(costTime);
        // The 2 s delay applies before the first pass; with RESTART and INFINITE repeat, each
        // later pass jumps back to 0 and runs again for costTime.
        animator.setStartDelay(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Cancels any running animator first so two animators never drive viewX at once, then redraws
     * at x 0. Only text wider than the view scrolls: textWidth 300 with viewWidth 200 starts the
     * animation, while 150 with 200 stays still.
     */
    private void resetScroll() {
        if (animator != null)
            animator.cancel();
        viewX = 0;
        invalidate();
        if (textWidth > viewWidth)
            startScrollAnimation();
    }

    public float getViewX() {
        return viewX;
    }

    /**
     * Takes effect only when the next animation is built by resetScroll.
     */
    public void setCostTime(long time) {
        this.costTime = time;
    }

    /**
     * Snapshots the current text and text color into text and paint, which onDraw uses instead of
     * TextView drawing. A later setText is not drawn until this runs again.
     */
    public void prepareScroll() {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText().toString();
        textWidth = paint.measureText(text);
        viewWidth = getWidth();
        if (viewWidth == 0)
            viewWidth = getResources().getDisplayMetrics().widthPixels;// 该view未在xml中指定宽度或者该view已gone或者未被测量，其getWidth()将返回0
        // One-element array so the anonymous listener can write the measured height back into this
        // local.
        final int[] height = {getHeight()};
        if (height[0] == 0) {
            // 针对上述第二种情况，增加树视图观察
            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = getViewTreeObserver();
                    // Removed at once so the baseline is computed only on the first layout pass.
                    obs.removeOnGlobalLayoutListener(this);
                    height[0] = getHeight();
                    LogUtil.d3(TAG, "height  " + height[0]);
                    // Centers the text vertically; ascent is negative and descent positive. Height
                    // 40, ascent -12, descent 4 gives 20 - (-8)/2 = 24.
                    baseY = height[0] / 2.0f - (paint.descent() + paint.ascent()) / 2;
                    resetScroll();
                }
            });
        } else {
            baseY = height[0] / 2.0f - (paint.descent() + paint.ascent()) / 2;
            resetScroll();
        }
    }

    public void setViewX(float viewX) {
        this.viewX = viewX;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates and invalidates a view that has left the
        // window.
        if (animator != null)
            animator.cancel();
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paint != null)
            canvas.drawText(text, viewX, baseY, paint);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ScrollSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ScrollSavedState ss = (ScrollSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the scroll offset is restored; resetScroll sets it back to 0 whenever it runs.
        this.viewX = ss.viewX;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        ScrollSavedState ss = new ScrollSavedState(parcelable);
        ss.viewX = this.viewX;
        return ss;
    }

    /**
     * Parcels the superclass state followed by viewX as one float. The Parcel constructor must
     * read in the same order that writeToParcel writes.
     */
    public static class ScrollSavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<ScrollSavedState> CREATOR = new Parcelable.Creator<ScrollSavedState>() {
            public ScrollSavedState createFromParcel(Parcel in) {
                return new ScrollSavedState(in);
            }

            public ScrollSavedState[] newArray(int size) {
                return new ScrollSavedState[size];
            }
        };
        public float viewX = 0.f;

        ScrollSavedState(android.os.Parcelable superState) {
            super(superState);
        }

        private ScrollSavedState(Parcel in) {
            super(in);
            this.viewX = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(this.viewX);
        }
    }
}
