/*
 * Tracks when each user last received a speaker invite and builds the text and dialog for that
 * invite. recordInviteTime stores the current time per user id in a shared static map.
 * getInviteElapsed reads that time back and treats anything 10 seconds or older as expired.
 * getInviteMessage chooses the invite text from the inviter's role, and buildInviteDialog wraps a
 * title in a confirm dialog whose accept button requests a seat change.
 */
package chatroom.core.room;

import android.os.Message;
import android.util.SparseArray;

import androidx.fragment.app.DialogFragment;

import cn.velmeria.pengpeng.R;

import app.AppState;
import common.util.UserCardManager;
import common.widget.dialog.ConfirmDialog;
import app.request.ChatRoomRequest;

public class ChatTimeParser {
    /**
     * Keyed by user id, holding wall-clock milliseconds; entries leave only when read after expiry
     * or through clearInviteTimes.
     */
    private static final SparseArray<Long> lastInviteTimes = new SparseArray<>();

    public static void recordInviteTime(int userId) {
        lastInviteTimes.put(userId, System.currentTimeMillis());
    }

    public static ConfirmDialog buildInviteDialog(String title) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(title);
        // Both buttons use dismissAllowingStateLoss, so closing the dialog does not throw if the
        // host has already saved its state.
        dialog.setCancelButton(AppState.getString(R.string.vst_string_click_invite_speaker_reject), DialogFragment::dismissAllowingStateLoss);
        dialog.setConfirmButton(AppState.getString(R.string.vst_string_click_invite_speakers_join), fragmentIn -> {
            // Accepting sends the seat-state request first and then closes the dialog.
            ChatRoomRequest.changeSeatState(254, null);
            fragmentIn.dismissAllowingStateLoss();
        });
        return dialog;
    }

    public static String getInviteMessage(ConfirmDialog helper, Message message) {
        // Yields null while the given dialog is showing, so the caller can tell an invite is
        // already on screen; a null helper counts as not showing.
        if (!(helper != null && helper.getDialog() != null && helper.getDialog().isShowing())) {
            int userId = message.arg1;
            if (ChatRoomManager2.isRoomOwner(userId)) {
                return AppState.getString(R.string.vst_string_invite_speakers_by_owner);
            } else if (ChatRoomManager2.isRoomAdmin(userId)) {
                return AppState.getString(R.string.vst_string_invite_speaker_by_manager);
            } else {
                return UserCardManager.getUserName2(userId);
            }
        }
        return null;
    }

    public static Long getInviteElapsed(int userId) {
        Long time = lastInviteTimes.get(userId);
        // -1 means no recent invite. Example: recorded at t, read at t+4000 gives 4000; read at
        // t+10000 gives -1 and drops the entry.
        Long result = -1L;
        if (time != null) {
            result = System.currentTimeMillis() - time;
            if (result >= 10 * 1000) {
                lastInviteTimes.remove(userId);
                result = -1L;
            }
        }
        return result;
    }

    public static void clearInviteTimes() {
        lastInviteTimes.clear();
    }

    public static void release() {

    }
}
