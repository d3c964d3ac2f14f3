/*
 * A vertical wheel whose three constructors only pass their arguments on to AbstractWheel, so all
 * of its drawing, scrolling and listener behaviour comes from that base class.
 */
package cn.velmeria.lmkit.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical wheel used in the pickers.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        super(context);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
