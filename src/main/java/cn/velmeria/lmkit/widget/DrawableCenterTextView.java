package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The kit's name for the text view that centres its left drawable with the text; the behaviour
 * is valbevo.widget.DrawableCenterTextView's.
 */
public class DrawableCenterTextView extends valbevo.widget.DrawableCenterTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
