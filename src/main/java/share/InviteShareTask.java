/*
 * Starts a room invite for the room id given at construction, choosing the InviteController entry
 * point by share type.
 */
package share;

import androidx.fragment.app.FragmentActivity;

import chatroom.invite.InviteController;

public class InviteShareTask extends ShareTask {
    private int shareType;
    private int targetId;

    public InviteShareTask(FragmentActivity activity, int roomId, int shareType) {
        super(activity);
        targetId = roomId;
        this.shareType = shareType;
    }

    @Override
    protected void onShare(Object extraData) {
        // Only types 7 and 8 act; any other type makes onShare do nothing and report no result.
        switch (shareType) {
            case 7:
                InviteController.startByRoomIdType7(getActivity(), targetId);
                break;
            case 8:
                InviteController.startByRoomId(getActivity(), targetId);
                break;
        }
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {

    }
}
