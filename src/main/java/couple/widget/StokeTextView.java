/*
 * Outline width and colour are read once from XML attributes, and the outline is redrawn on every
 * draw pass before the normal text. onDraw copies the view's own paint settings into a separate
 * stroke paint so the outline matches size, typeface, flags and alpha. The superclass then paints
 * the filled text over it.
 */
package couple.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

/**
 * TextView that draws a stroked outline of its text beneath the normal text.
 */

public class StokeTextView extends AppCompatTextView {
    private int strokeColor;
    private int strokeWidth;
    private TextPaint strokePaint;

    public StokeTextView(Context context) {
        this(context, null);
    }

    public StokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // When the view is created in code without attributes, both values stay 0, so the outline
        // colour is fully transparent.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StokeTextView);
        // Index 0 is the colour, with -1 as fallback. Index 1 is the width, with 2 as fallback,
        // truncated to whole pixels, so 2.75 becomes 2.
        strokeColor = typedArray.getColor(0, -1);
        strokeWidth = (int) typedArray.getDimension(1, 2f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Created once and reused. Its settings are copied again on every draw, so changes to text
        // size or typeface show up in the outline.
        if (strokePaint == null) {
            strokePaint = new TextPaint();
        }
        TextPaint paint = getPaint();
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setTypeface(paint.getTypeface());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setAlpha(paint.getAlpha());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        Layout layout = getLayout();
        if (layout != null) {
            CharSequence text = layout.getText();
            // The outline is drawn line by line at the positions the view's layout gives its
            // text.
            canvas.save();
            // Shifts the origin by the padding so layout coordinates line up with where the
            // superclass draws the text.
            canvas.translate(getCompoundPaddingLeft(), getTotalPaddingTop());
            for (int i = 0; i < layout.getLineCount(); i++) {
                canvas.drawText(text, layout.getLineStart(i), layout.getLineVisibleEnd(i),
                        layout.getLineLeft(i), layout.getLineBaseline(i), strokePaint);
            }
            canvas.restore();
        }
        // Called last so the filled text lands on top of the outline.
        super.onDraw(canvas);
    }
}
