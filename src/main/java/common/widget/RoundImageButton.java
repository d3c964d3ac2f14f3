/*
 * Image button with an oval background whose color follows the enabled, pressed and disabled
 * states, plus an icon image. The attribute constructor reads the colors and icon, then builds
 * both. Every color setter and setOptions rebuild the whole state-list background, replacing the
 * previous drawable. The one-argument constructor builds nothing until a setter or setOptions
 * runs.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.velmeria.pengpeng.R;

public class RoundImageButton extends AppCompatImageView {
    private int normalColor;
    private int pressedColor;
    private int disabledColor;
    private int iconResId;

    public RoundImageButton(Context context) {
        super(context);
    }

    public RoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(attrs);
        updateBackground();
        updateIcon();
    }

    private void parseAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageButton);
        // The normal color defaults to 0. Pressed and disabled default to white, which
        // updateBackground treats as unset.
        normalColor = a.getColor(2, 0);
        pressedColor = a.getColor(3, Color.WHITE);
        disabledColor = a.getColor(0, Color.WHITE);
        iconResId = a.getResourceId(1, 0);
        a.recycle();
    }

    private void updateBackground() {
        ShapeDrawable normal = null;
        ShapeDrawable pressed = null;
        ShapeDrawable disabled = null;

        normal = new ShapeDrawable(new OvalShape());
        normal.getPaint().setColor(normalColor);

        // White means unset, so a pressed or disabled color of exactly white adds no state entry.
        if (pressedColor != Color.WHITE) {
            pressed = new ShapeDrawable(new OvalShape());
            pressed.getPaint().setColor(pressedColor);
        }

        if (disabledColor != Color.WHITE) {
            disabled = new ShapeDrawable(new OvalShape());
            disabled.getPaint().setColor(disabledColor);
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        // Order matters because the first matching state set wins: disabled is checked first, then
        // pressed, then plain enabled. When the button is disabled and has no disabled color, no
        // entry matches and no background shows.
        if (disabled != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (pressed != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }

        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        setBackgroundDrawable(stateListDrawable);
    }

    private void updateIcon() {
        try {
            // An OutOfMemoryError while loading the icon is printed and swallowed, so construction
            // continues.
            setImageResource(iconResId);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void setDisabledBackgroundColor(int color) {
        disabledColor = color;
        updateBackground();
    }

    public void setIcon(int resId) {
        iconResId = resId;
        updateIcon();
    }

    public void setNormalBackgroundColor(int color) {
        normalColor = color;
        updateBackground();
    }

    /**
     * Copies all four values. Options fields default to 0, and 0 is not white, so unset pressed or
     * disabled colors still get a transparent state entry.
     */
    public void setOptions(Options options) {
        normalColor = options.normalColor;
        pressedColor = options.pressedColor;
        disabledColor = options.disabledColor;
        iconResId = options.iconResId;
        updateIcon();
        updateBackground();
    }

    public void setPressedBackgroundColor(int color) {
        pressedColor = color;
        updateBackground();
    }

    public static class Options {
        public int normalColor;
        public int pressedColor;
        public int disabledColor;
        public int iconResId;
    }
}
