/*
 * ScrollView whose onTouchEvent swallows every touch without calling super, so it cannot be
 * scrolled by dragging.
 */
package werewolf.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WerewolfBGScrollView extends ScrollView {
    public WerewolfBGScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
