package common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The length label of a voice message: shows the whole length in seconds, counts down while the
 * voice plays and shows the whole length again when reset.
 */
public class DurationTextView extends TimerText {

    public DurationTextView(Context context) {
        super(context);
        init();
    }

    public DurationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrder(0);
        setFormat(2);
    }

    /** Back to the whole length. */
    public void resetDuration() {
        setCurrentDuration(getMaxDuration());
    }

    /** Shows the current value again, e.g. after the text was changed elsewhere. */
    public void updateDuration() {
        setCurrentDuration(getCurrentDuration());
    }
}
