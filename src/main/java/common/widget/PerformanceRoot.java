/*
 * A LinearLayout subclass with only a context constructor and no behaviour of its own.
 */
package common.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class PerformanceRoot extends LinearLayout {

    public PerformanceRoot(Context context) {
        super(context);
    }
}
