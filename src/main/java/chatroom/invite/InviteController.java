package chatroom.invite;

import android.content.Context;

import group.GroupInviteFriendUI;
import group.GroupInviteUI;
import group.GroupListUI;

/**
 * Opens the right invite screen for a room. Key type 2 sends the invite into one of the user's
 * group chats; any other key type opens the friend picker, where 4 is the invite mode with the
 * search button and the group-chat row.
 */
public class InviteController {

    public static void startWithPcmsAddress(Context context, int keyType, int roomId, long pcmsAddr, int pcmsPort) {
        if (context == null) {
            return;
        }
        if (keyType == 2) {
            GroupListUI.startActivity(context, roomId);
        } else {
            RoomInviteFriendUI.launch(context, keyType, roomId, pcmsAddr, pcmsPort);
        }
    }

    public static void invite(Context context, int keyType, int roomId, long pcmsAddr, int pcmsPort) {
        startWithPcmsAddress(context, keyType, roomId, pcmsAddr, pcmsPort);
    }

    /** Share type 7: invites friends into the group with this id. */
    public static void startByRoomIdType7(Context context, int groupId) {
        GroupInviteFriendUI.startActivity(context, groupId);
    }

    /** Share type 8: opens the group's invite page with its share channels. */
    public static void startByRoomId(Context context, int groupId) {
        GroupInviteUI.startActivity(context, groupId);
    }
}
