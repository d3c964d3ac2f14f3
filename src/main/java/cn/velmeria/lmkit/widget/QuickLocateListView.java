/*
 * Draws 27 labels evenly down its height and maps the touch y to one of them, telling the listener
 * on a down, on each change of letter, and when the finger lifts or the gesture is cancelled;
 * mChoose holds the highlighted index and is shared by touch handling and drawing.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside an alphabetical list: the letters # and A to Z from top to bottom; a
 * finger on the bar reports the letter under it, so the list can jump there.
 */
public class QuickLocateListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);

        /**
         * The finger left the bar.
         */
        void onTouchingLetterOver();

        /**
         * Called on ACTION_DOWN, before the first letter is reported.
         */
        void onTouchingActionDown();
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * Index into LETTERS drawn bold, or -1 when no finger is on the bar.
     */
    private int mChoose = -1;

    public QuickLocateListView(Context context) {
        this(context, null);
    }

    public QuickLocateListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickLocateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal cell, e.g. 20 px at a height of 540; the baseline is moved
        // down by half of ascent plus descent so the glyph sits centred in its cell.
        float cell = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(LETTERS[i], x, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The int cast truncates toward zero: at a height of 540, y 250 gives 12.5, index 12,
        // letter L; y just above the top still gives 0, and indexes outside 0 to 26 are dropped by
        // choose.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onTouchingActionDown();
                }
                choose(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                choose(index);
                return true;
            // Lifting or cancelling clears the highlight and tells the listener the finger left
            // the bar.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onTouchingLetterOver();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void choose(int index) {
        // Repeats of the current index are ignored, so the listener hears only letter changes.
        if (index == mChoose || index < 0 || index >= LETTERS.length) {
            return;
        }
        mChoose = index;
        invalidate();
        if (mListener != null) {
            mListener.onTouchingLetterChanged(LETTERS[index]);
        }
    }
}
