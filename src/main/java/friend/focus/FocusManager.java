/*
 * Keeps one guest and one master list state plus an ordered id set as process-wide statics, and
 * applies follow, unfollow and reminder changes to them. The removal methods edit each state's
 * live item list in place, so readers of getItems see the change at once.
 */
package friend.focus;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import android.content.Context;

import app.AppState;
import app.request.FriendApi;
import app.request.UserCardApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.AlertDialog2;

import friend.model.RemindInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FocusManager {

    private static FocusState guestState = new GuestFocusState();
    private static FocusState masterState = new MasterFocusState();
    /**
     * Insertion-ordered set of ids; resetMasterIds leaves it holding only the master's own id.
     */
    private static Set<Integer> masterIds = new LinkedHashSet<>();

    private static boolean initialized = false;

    /**
     * Drops the id from the set, then deletes only the first guest entry whose peer id matches;
     * later duplicates stay.
     */
    public static void removeGuestFocus(int userId) {
        getMasterIds().remove(userId);
        List<RemindInfo> infos = guestState.getItems();
        if (infos != null) {
            int needRemoveIndex = -1;
            for (int i = 0; i < infos.size(); i++) {
                RemindInfo info = infos.get(i);
                if (info.getPeerId() == userId) {
                    needRemoveIndex = i;
                    break;
                }
            }
            if (needRemoveIndex >= 0 && needRemoveIndex < infos.size()) {
                infos.remove(needRemoveIndex);
            }
        }
    }

    public static Set<Integer> getMasterIds() {
        return masterIds;
    }

    public static FocusState getGuestState() {
        return guestState;
    }

    public static FocusState getMasterState() {
        return masterState;
    }

    public static void resetMasterIds() {
        // Clearing first means the master id ends up the only element, so a set holding 5 and 9
        // becomes just the master id.
        masterIds.clear();
        masterIds.add(MasterManager.getMasterId());
    }

    public static void focusUser(Context context, int userId, int type, int packageId) {
        // For type 1 a non-null getSpecialFriend result routes through a confirmation dialog;
        // other types follow at once.
        if (type == 1) {
            if (FriendManager.getSpecialFriend(userId) == null) {
                UserCardApi.operationFocus(userId, type, packageId);
            } else {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setTitleRes(R.string.my_focus_black_list_tips);
                // On confirm the blacklist removal is requested before the follow; cancel passes
                // no listener, so nothing is sent.
                builder.setPositiveButtonRes(R.string.common_ok, (v, id) -> {
                    FriendApi.removeFromBlacklist(userId);
                    UserCardApi.operationFocus(userId, type, packageId);
                });
                builder.setNegativeButtonRes(R.string.common_cancel, null);
                builder.build(true).showSafely(AppState.getTopActivity(), "alert_remove_blacklist_and_follow");
            }
        } else {
            UserCardApi.operationFocus(userId, type, packageId);
        }
    }

    public static void refreshAll() {
        // Each reset sets that state's status to 0 and asks for the first page again.
        if (!initialized) {
            getGuestState().reset();
            getMasterState().reset();
        }
    }

    /**
     * Same first-match removal as removeGuestFocus, but the id set is left unchanged.
     */
    public static void removeMasterFocus(int userId) {
        List<RemindInfo> infos = masterState.getItems();
        if (infos != null) {
            int needRemoveIndex = -1;
            for (int i = 0; i < infos.size(); i++) {
                RemindInfo info = infos.get(i);
                if (info.getPeerId() == userId) {
                    needRemoveIndex = i;
                    break;
                }
            }
            if (needRemoveIndex >= 0 && needRemoveIndex < infos.size()) {
                infos.remove(needRemoveIndex);
            }
        }
    }

    // 设置指定用户的提醒标记，followState 为 1 时标记提醒
    public static void setFocusState(int userId, int followState) {
        List<RemindInfo> guestItems = FocusManager.getGuestState().getItems();
        if (guestItems != null) {
            // Unlike removal, every matching entry is updated, and any followState other than 1
            // clears the flag.
            for (RemindInfo info : guestItems) {
                if (info.getPeerId() == userId) {
                    info.setRemind(followState == 1);
                }
            }
        }
    }

    /** The master stopped following the user. */
    public static void removeFocus(int userId) {
        removeGuestFocus(userId);
        // The message is sent after the list is edited, so handlers see the entry gone.
        MessageProxy.sendMessage(40030035, userId, 0);
    }

    /** The paging status of the list the master follows. */
    public static void setFocusStatus(int status) {
        // Only the guest state's status changes; the master state keeps its own.
        getGuestState().setStatus(status);
    }
}
