/*
 * Shows a count as white, centered, single-line text on a rounded badge, and hides itself when the
 * count is zero or less. Both constructors end in init, which resets gravity, alpha and text
 * color, re-enables text and applies a count of 0. The attribute constructor reads a background
 * resource first, so that first pass already uses it. Every count change goes through
 * updateDisplay, which picks padding, size and one of three backgrounds from its arguments and
 * from the stored stroke and background settings.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * 红点计数控件。
 * 计数不大于0时隐藏，超过99时显示99+。
 */

public class RedDotCountView extends AppCompatTextView {
    private int count;
    private boolean strokeEnabled;
    /**
     * Background resource read from XML. A positive id outranks the built-in red-dot drawables but
     * loses to a nonzero color passed to updateDisplay.
     */
    private int backgroundResId;
    /**
     * When false, updateDisplay still records the count but leaves text, visibility and background
     * untouched.
     */
    private boolean textEnabled;

    public RedDotCountView(Context context) {
        super(context);
        init();
    }

    public RedDotCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before init, so init's setCount(0) already picks up the XML background.
        parseAttributes(attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setAlpha(1F);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
        // Re-enables text each time, so reset() undoes an earlier setTextEnabled(false).
        setTextEnabled(true);
        setCount(0);
    }

    /**
     * 解析自定义属性
     *
     * @param attrs 自定义属性集
     */
    private void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RedDotCountView);
            if (typedArray.hasValue(0)) {
                backgroundResId = typedArray.getResourceId(0, 0);
            }
        }

    }

    /**
     * 获取当前显示的计数
     *
     * @return 计数
     */
    public int getCount() {
        return count;
    }

    /**
     * 重置为默认样式
     */
    public void reset() {
        init();
    }

    /**
     * A padding of -1 selects 4dp horizontal and 2dp vertical padding with a 16dp minimum width.
     * Any other value is used as equal dp padding on all sides with a 14dp minimum width. A color
     * of 0 means no custom shape. Example: setCount(5) calls updateDisplay(5, 10, -1, 0), which
     * gives text "5" at size 10, visible, on the default red-dot background.
     */
    public void updateDisplay(int count, int textSize, int padding, @ColorInt int color) {
        // 设置样式
        if (padding == -1) {
            setMinWidth(ViewHelper.dp2px(getContext(), 16));
            setPadding(
                    ViewHelper.dp2px(getContext(), 4),
                    ViewHelper.dp2px(getContext(), 2),
                    ViewHelper.dp2px(getContext(), 4),
                    ViewHelper.dp2px(getContext(), 2));
        } else {
            setMinWidth(ViewHelper.dp2px(getContext(), 14));
            setPadding(
                    ViewHelper.dp2px(getContext(), padding),
                    ViewHelper.dp2px(getContext(), padding),
                    ViewHelper.dp2px(getContext(), padding),
                    ViewHelper.dp2px(getContext(), padding));
        }

        GradientDrawable drawable = null;
        // A nonzero color builds a shape with a 14dp corner radius that replaces any resource
        // background.
        if (color != 0) {
            drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(ViewHelper.dp2px(getContext(), 14));
        }

        // 设置文本
        this.count = count;

        if (textEnabled) {
            // A zero or negative count hides the badge but still applies the text size and
            // background.
            if (count <= 0) {
                setText("0");
                setVisibility(GONE);
                setTextSize(textSize);
                if (drawable != null) {
                    setBackground(drawable);
                } else if (backgroundResId > 0) {
                    setBackgroundResource(backgroundResId);
                } else {
                    setBackgroundResource(!strokeEnabled ? R.drawable.common_red_dot_count : R.drawable.common_red_dot_count_with_stroke);
                }
            } else if (count > 99) {
                setText("99+");
                setVisibility(VISIBLE);
            } else {
                setText(String.valueOf(count));
                setTextSize(textSize);
                setVisibility(VISIBLE);
                if (drawable != null) {
                    setBackground(drawable);
                } else if (backgroundResId > 0) {
                    setBackgroundResource(backgroundResId);
                } else {
                    setBackgroundResource(!strokeEnabled ? R.drawable.common_red_dot_count : R.drawable.common_red_dot_count_with_stroke);
                }
                // The text width changes with the number of digits, so a layout pass is requested
                // to refit the badge.
                requestLayout();
            }
        }
    }


    /**
     * 设置显示的计数。
     *
     * @param count 计数
     */
    public void setCount(int count) {
        updateDisplay(count, 10, -1, 0);
    }

    /**
     * 设置是否显示描边
     *
     * @param strokeEnabled true描边
     */
    public void setStrokeEnabled(boolean strokeEnabled) {
        // Only stored; it takes effect on the next updateDisplay that falls back to the built-in
        // drawables.
        this.strokeEnabled = strokeEnabled;
    }

    /**
     * 设置文本隐藏
     * @param textEnabled 启用或隐藏
     */
    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        // The text is cleared here because updateDisplay will not rewrite it while text is
        // disabled.
        if (!textEnabled) {
            setText("");
        }
    }
}
