/*
 * Title view that, after a normal measure, checks whether its last line was ellipsized and, if so,
 * allows up to two lines at the medium text appearance size and measures again. Titles that fit
 * keep their original single-line setup and are measured only once.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.lmkit.R;

public final class YWDialogTitle extends AppCompatTextView {
    public YWDialogTitle(Context context) {
        super(context);
    }

    public YWDialogTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YWDialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Layout layout = getLayout();
        if (layout != null) {
            final int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                // Only the last line is checked, since that is where truncation puts the ellipsis.
                final int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                if (ellipsisCount > 0) {
                    setSingleLine(false);
                    setMaxLines(2);
                    // The attribute set is null, so the size comes only from the
                    // textAppearanceMedium theme attribute or the TextAppearance_Medium style; a
                    // result of 0 means neither supplied one and the current size is kept.
                    TypedArray a =
                            getContext().obtainStyledAttributes(null, R.styleable.YWDialogTitle,
                                    android.R.attr.textAppearanceMedium, android.R.style.TextAppearance_Medium);
                    int textSize =
                            a.getDimensionPixelSize(R.styleable.YWDialogTitle_android_textSize, 0);
                    if (textSize != 0) {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                    a.recycle();
                    // Measuring again is needed because the first pass reflects the single-line
                    // layout; without it the new line count and size would not be applied until a
                    // later layout.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }
}
