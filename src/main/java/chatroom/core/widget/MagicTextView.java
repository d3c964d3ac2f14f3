/*
 * Draws outlined text by keeping a second TextView, built from the same attributes and painted as
 * a stroke, and drawing it just before the normal fill. Measure, layout and layout params are
 * forwarded to that outline view so both line up, and onMeasure copies the text across whenever it
 * differs.
 */
package chatroom.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

public class MagicTextView extends AppCompatTextView {

    private TextView outlineView = null;

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOutline(context, attrs);
    }

    private void initOutline(Context context, AttributeSet attrs) {
        // Passing the same attrs gives the outline the same size, font and padding; only its paint
        // is switched to a 4 px stroke.
        outlineView = new TextView(context, attrs);
        TextPaint textPaint = outlineView.getPaint();
        textPaint.setStrokeWidth(4.0f);
        textPaint.setStyle(Paint.Style.STROKE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MagicTextView);
        // Index 0 of the MagicTextView styleable is the outline color; if it is absent, the
        // default is fully transparent, so no outline is visible.
        int outlineColor = typedArray.getColor(0, Color.parseColor("#00000000"));
        typedArray.recycle();

        outlineView.setTextColor(outlineColor);
        outlineView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outline first and fill second, so the fill covers the inner half of the stroke.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is copied during measure, so the outline picks up a change on the next measure
        // pass; postInvalidate then schedules the redraw.
        CharSequence textOutline = outlineView.getText();
        if (textOutline == null || !textOutline.equals(getText())) {
            outlineView.setText(getText());
            this.postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
    }
}
