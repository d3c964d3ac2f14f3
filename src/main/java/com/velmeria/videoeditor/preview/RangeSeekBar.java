/*
 * Turns touches into a clamped pair of times and draws them: valueToX and xToValue map between
 * milliseconds and pixels inside the inset, onTouchEvent picks a thumb with thumbAt on press,
 * moves it with moveThumb on move and release, and notifyChange reports the values. selectedMin
 * and selectedMax are the state shared by onDraw, the getters and the setters. The setters clamp
 * them against each other and the absolute bounds, but only drags apply the minimum cut time.
 */
package com.velmeria.videoeditor.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a range [min, max] (ms) out of [absoluteMin, absoluteMax] with two thumbs. The range is
 * drawn over the thumbnail strip, so the values map onto the width less the strip's inset of
 * 90 px on each side. The range never gets shorter than the minimum cut time. The listener hears
 * of the press, of each move (when notifying while dragging) and of the release.
 */
public class RangeSeekBar extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    /**
     * Pixels left unused at each side; valueToX, xToValue and onDraw all keep the range between
     * INSET_PX and width - INSET_PX.
     */
    private static final int INSET_PX = 90;

    private final long absoluteMin;
    private final long absoluteMax;
    private long selectedMin;
    private long selectedMax;
    /**
     * Defaults to 0, so until setMin_cut_time is called a drag can bring both thumbs to the same
     * value.
     */
    private long minCutTime;
    /**
     * Defaults to false; then only the press and the release are reported, not the moves.
     */
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    private Thumb pressedThumb;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;
    private final float lineWidth;
    private final int barHeight;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        // A max below min is raised to min, so the span is never negative; a zero span maps every
        // value to the left inset.
        this.absoluteMax = Math.max(absoluteMax, absoluteMin);
        selectedMin = this.absoluteMin;
        selectedMax = this.absoluteMax;
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = 12 * density;
        lineWidth = 2 * density;
        barHeight = (int) (55 * density);
    }

    public void setSelectedMinValue(long value) {
        // Keeps absoluteMin <= selectedMin <= selectedMax but ignores the minimum cut time; with
        // selectedMax 8000, setting 9000 gives 8000.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width falls back to the screen width; the height asks for 55 dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(barHeight, heightMeasureSpec));
    }

    private float valueToX(long value) {
        // Example: 0..10000 ms on a 1080 px view leaves 900 px usable, so 2500 ms maps to 90 +
        // 0.25 * 900 = 315 px.
        float span = absoluteMax - absoluteMin;
        float fraction = span <= 0 ? 0f : (value - absoluteMin) / span;
        return INSET_PX + fraction * (getWidth() - 2 * INSET_PX);
    }

    private long xToValue(float x) {
        float usable = getWidth() - 2 * INSET_PX;
        // x is clamped to the usable band, so on that view a touch at 50 px reads as absoluteMin
        // and one past 990 px as absoluteMax; the cast truncates toward absoluteMin.
        float fraction = usable <= 0 ? 0f : Math.max(0f, Math.min(1f, (x - INSET_PX) / usable));
        return absoluteMin + (long) (fraction * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        int height = getHeight();
        // The parts left out of the range are dimmed.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(INSET_PX, 0, left, height, paint);
        canvas.drawRect(right, 0, getWidth() - INSET_PX, height, paint);
        // The range's frame and its two thumbs.
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, 0, right, lineWidth, paint);
        canvas.drawRect(left, height - lineWidth, right, height, paint);
        paint.setColor(pressedThumb == Thumb.MIN ? Color.YELLOW : Color.WHITE);
        // The min thumb sits just outside the range on its left and the max thumb just outside on
        // its right; the pressed one is drawn yellow.
        canvas.drawRect(left - thumbWidth, 0, left, height, paint);
        paint.setColor(pressedThumb == Thumb.MAX ? Color.YELLOW : Color.WHITE);
        canvas.drawRect(right, 0, right + thumbWidth, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(x);
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                // Keeps a scrolling parent from taking over the gesture once a thumb is pressed.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                notifyChange(MotionEvent.ACTION_DOWN);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) {
                    return false;
                }
                moveThumb(x);
                if (notifyWhileDragging) {
                    notifyChange(MotionEvent.ACTION_MOVE);
                }
                invalidate();
                return true;
            // A cancel is handled as a release: the thumb still moves to the last x and the
            // listener gets ACTION_UP.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) {
                    return false;
                }
                moveThumb(x);
                setPressed(false);
                notifyChange(MotionEvent.ACTION_UP);
                // Cleared only after notifyChange, so the release still tells which thumb moved.
                pressedThumb = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The thumb within reach of x (twice its width), the nearer one when both are. */
    private Thumb thumbAt(float x) {
        // Distances are to the thumbs' centres, half a thumb outside each end of the range; at
        // density 2 a thumb is 24 px wide, so a press counts within 48 px, and a tie picks MIN.
        float minDistance = Math.abs(x - (valueToX(selectedMin) - thumbWidth / 2));
        float maxDistance = Math.abs(x - (valueToX(selectedMax) + thumbWidth / 2));
        float reach = thumbWidth * 2;
        if (minDistance > reach && maxDistance > reach) {
            return null;
        }
        return minDistance <= maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    private void moveThumb(float x) {
        long value = xToValue(x);
        if (pressedThumb == Thumb.MIN) {
            // The min thumb stays minCutTime below selectedMax: with max 8000 and a cut of 3000,
            // dragging it to 6000 stops at 5000; if that falls under absoluteMin, absoluteMin
            // wins.
            selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minCutTime));
        } else {
            // Likewise the max thumb stays at least minCutTime above selectedMin, capped at
            // absoluteMax.
            selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minCutTime));
        }
    }

    /**
     * pressedThumb is set whenever this runs, since every caller returns early when no thumb is
     * pressed.
     */
    private void notifyChange(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action, pressedThumb == Thumb.MIN,
                    pressedThumb);
        }
    }
}
