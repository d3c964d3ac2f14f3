// Stand-in (stubs/) for YcCardView, which no registry here serves; see README "stubs/".
package com.zyp.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Stand-in for YcCardView (com.zyp.cardview, not served): a card with rounded corners and a
 * shadow, handed on to AndroidX's CardView.
 */
public class YcCardView extends CardView {
    public YcCardView(Context context) {
        super(context);
    }

    public YcCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
