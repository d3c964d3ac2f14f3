/*
 * Shares a moment with one friend. onShare keeps the MomentInfo and opens the friend selector
 * under request code 5523. onActivityResult, which must come after it, sends the kept moment to
 * each returned user id, reports success and opens a chat on the UI thread through Dispatcher. The
 * activity is held through a WeakReference, so this task does not keep it reachable.
 */
package share;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import friend.FriendSelectorUI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import message.ChatUI;
import message.manager.MessageManager;

import moment.model.MomentInfo;

import share.item.ShareMessage;

public class FriendShareTask extends ShareTask implements ActivityResultListener {

    /**
     * Set by onShare and read later in onActivityResult; it stays null until a MomentInfo has been
     * shared.
     */
    private MomentInfo moment;
    private WeakReference<Activity> activityRef;

    public FriendShareTask(FragmentActivity activity, ShareActionListener listener) {
        super(activity, listener);
        activityRef = new WeakReference<>(activity);
    }


    private void openChatRoom(int userId) {
        ChatUI.startChat(activityRef.get(), userId, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the selector result started by onShare with code 5523 is handled; a cancel or any
        // other code leaves everything untouched.
        if (requestCode == 5523 && resultCode == Activity.RESULT_OK) {
            int[] userIds = data.getIntArrayExtra("friend_selector_userid_list");
            // Stays 0 when the array is missing; after the loop it holds the last id, e.g. ids {7,
            // 9} send the moment twice and leave 9.
            int userId = 0;
            if (userIds != null) {
                for (int id : userIds) {
                    userId = id;
                    MessageManager.sendMomentShare(id, moment);
                }
            }
            // Success is reported even when no id came back.
            listener.onShareResult(1, 0, "");

            // Opens the chat with the last selected friend
            final int chatUserId = userId;
            if (activityRef.get() != null)
                Dispatcher.runOnUiThread(() -> openChatRoom(chatUserId));
        }
    }

    @Override
    protected void onShare(Object extraData) {
        // Anything that is not a MomentInfo, including null, is reported as result -2 and no
        // selector opens.
        MomentInfo moment = extraData instanceof MomentInfo ? (MomentInfo) extraData : null;
        if (moment != null) {
            this.moment = moment;
            FriendSelectorUI.FriendSelectorParams params = new FriendSelectorUI.FriendSelectorParams();
            params.title = getActivity().getString(R.string.chat_room_title_friends);
            params.confirmText = getActivity().getString(R.string.common_confirmation);
            // Single-select with a cap of one, so the returned array is expected to hold at most
            // one id.
            params.multiSelect = false;
            params.maxCount = 1;
            params.selectedIds = new ArrayList<>();
            FriendSelectorUI.startForResult(getActivity(), params, 5523);
        } else {
            listener.onShareResult(1, -2, "");
        }
    }

    @Override
    public Object getShareData(ShareMessage message) {
        return message.getExtraData();
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {

    }
}
