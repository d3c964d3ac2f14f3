package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose background can be given its own colour for the disabled state; the background
 * from the layout is kept for the other states.
 */
public class StateButton extends AppCompatButton {

    private Drawable mNormalBackground;

    public StateButton(Context context) {
        super(context);
        mNormalBackground = getBackground();
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalBackground = getBackground();
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormalBackground = getBackground();
    }

    /**
     * Background colour while the button is disabled.
     */
    public void setUnableBackgroundColor(int color) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(color));
        if (mNormalBackground != null) {
            states.addState(new int[]{}, mNormalBackground);
        }
        setBackground(states);
    }
}
