package common.widget;

import android.graphics.drawable.Drawable;

import cn.velmeria.lmkit.text.VerticalImageSpan;

/**
 * Shows a drawable in place of the spanned text, centred on the line. A drawable without bounds
 * is shown at its intrinsic size.
 */
public class DrawableSpan extends VerticalImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }
}
