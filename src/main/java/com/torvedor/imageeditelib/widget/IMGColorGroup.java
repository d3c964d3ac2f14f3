package com.torvedor.imageeditelib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * The colour picker: a RadioGroup of colour swatches. Each swatch's colour is its background
 * tint (android:backgroundTint), or its plain colour background; the checked swatch gives the
 * colour, white while none is checked.
 */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context) {
        super(context);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCheckColor() {
        int id = getCheckedRadioButtonId();
        View checked = id == View.NO_ID ? null : findViewById(id);
        return checked == null ? Color.WHITE : colorOf(checked);
    }

    /** Checks the swatch of this colour; nothing changes when no swatch has it. */
    public void setCheckColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (colorOf(child) == color) {
                check(child.getId());
                return;
            }
        }
    }

    private static int colorOf(View swatch) {
        ColorStateList tint = swatch.getBackgroundTintList();
        if (tint != null) {
            return tint.getDefaultColor();
        }
        Drawable background = swatch.getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        return Color.WHITE;
    }
}
