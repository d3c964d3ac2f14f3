/*
 * Draws a thin circle outline and inside it a filled pie sector whose angle is progress out of
 * 100, starting at the top and going clockwise.
 */
package cn.velmeria.lmkit.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle with a filled sector, from the top clockwise, showing progress out of 100.
 */
public class CircleAndSectorProgress extends View {

    private static final int MAX = 100;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CircleAndSectorProgress(Context context) {
        this(context, null);
    }

    public CircleAndSectorProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAndSectorProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mCirclePaint.setColor(Color.parseColor("#FF8A65"));
        mSectorPaint.setColor(Color.parseColor("#FF8A65"));
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0 to MAX so the sweep never exceeds a full turn.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mCirclePaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mRect, mCirclePaint);
        // Shrinks the rect by an eighth of its width on each side, so the sector's diameter is
        // three quarters of the outline's: an 80 px outline gives a 60 px sector.
        float inset = mRect.width() / 8;
        mRect.inset(inset, inset);
        // Passing true joins the arc to the centre, giving a filled sector; progress 50 sweeps 180
        // degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, true, mSectorPaint);
    }
}
