package chatroom.accompanyroom.widget;

import android.content.Context;
import android.view.View;

/**
 * The magic finger panel under the name the room screens use: the send popup for one target
 * user, shown over a root view.
 */
public class FingerMagicPanel extends MagicFingerSendPopup {

    public FingerMagicPanel(Context context, int targetUserId) {
        super(context, targetUserId);
    }

    public void show(View root) {
        showAtView(root);
    }
}
