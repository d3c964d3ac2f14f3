/*
 * An AppCompatImageView subclass with no behaviour of its own; each constructor only hands its
 * arguments to the superclass.
 */
package farm.lottery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The lottery wheel of the farm lottery dialog.
 */
public class LotteryView extends AppCompatImageView {
    public LotteryView(Context context) {
        super(context);
    }

    /**
     * Needed to inflate the view from XML.
     */
    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
