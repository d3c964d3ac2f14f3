package task.widget;

import android.content.Context;

/**
 * The first-time tip in a room telling that friends can be invited from the room's left panel.
 */
public class LeftInviteDialog extends GuideDialog {

    public LeftInviteDialog(Context context, int layoutRes) {
        super(context, layoutRes);
    }
}
