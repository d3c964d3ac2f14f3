/*
 * Gives a TextView a height worked out from its text and recomputed on every measure. The line
 * count is the text width divided by the available width, rounded up, plus one line per newline.
 * That count times the font's line height, plus compound padding and 10 px, becomes the measured
 * height. The parent has to be a LinearLayout because its padding is read.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class MTextView extends AppCompatTextView {
    private Context context;

    public MTextView(Context context) {
        super(context);
        this.context = context;
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private float measureTextHeight(String text, int heightMode) {
        float displayWidth = getMeasuredWidth();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float w = metrics.widthPixels;
        // The cast means this view only works as a direct child of a LinearLayout.
        float ppw = ((LinearLayout) getParent()).getPaddingLeft();
        float paw = ((LinearLayout) getParent()).getPaddingRight();
        int linesOfLinebreak = 0;
        if (text.contains("\n")) {
            // split drops trailing empty strings, so a text ending in "\n" adds no line for that
            // last break.
            linesOfLinebreak = text.split("\n").length - 1;
        }
        int linesOfText = 0;
        // heightMode receives the height MeasureSpec mode; in UNSPECIFIED the screen width minus
        // paddings is used instead of this view's measured width.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            linesOfText = (int) Math.ceil(getPaint().measureText(text)
                    / (w - this.getPaddingLeft() - ppw - paw - this.getPaddingRight()));
        } else {
            linesOfText = (int) Math.ceil(getPaint().measureText(text)
                    / (displayWidth - this.getPaddingLeft() - this.getPaddingRight()));
        }

        // Line height is descent minus ascent; ascent is negative, so this is the full glyph
        // height.
        return (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent)
                * (linesOfText + linesOfLinebreak);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeSpec = MeasureSpec.getMode(heightMeasureSpec);
        float textHeight = 0;
        // Until a Layout exists, the height from super.onMeasure is kept.
        if (getLayout() != null) {
            textHeight = measureTextHeight(this.getText().toString(), modeSpec);
            this.setMeasuredDimension(this.getMeasuredWidth(),
                    (int) Math.ceil(textHeight) + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom() + 10);
        }
    }
}
