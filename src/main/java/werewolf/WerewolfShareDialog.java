package werewolf;

import android.app.Activity;

/**
 * Invites friends to a werewolf room: opens the friend picker for the room.
 */
class WerewolfShareDialog {

    private final Activity activity;
    private final int roomId;

    WerewolfShareDialog(Activity activity, int roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    void open() {
        WerewolfInviteFriendUI.startActivity(activity, roomId);
    }
}
