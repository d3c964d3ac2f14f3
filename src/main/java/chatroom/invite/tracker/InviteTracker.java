/*
 * Keeps process-wide static sets of user ids so that repeat invites are filtered. seenIds gates
 * the ids returned as first-time, notifiedIds gates the ids collected for notification, and allIds
 * records every id passed in. The sets last until reset, clearNotified or onRoomTypeChanged
 * changes them.
 */
package chatroom.invite.tracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InviteTracker {

    private static Set<Integer> seenIds = new HashSet<>();
    private static Set<Integer> allIds = new HashSet<>();

    private static Set<Integer> notifiedIds = new HashSet<>();

    public static void reset() {
        clearNotified();

        seenIds.clear();
        allIds.clear();
    }

    public static void clearNotified() {
        notifiedIds.clear();
    }

    public static int[] filterNew(int[] ids) {
        ArrayList<Integer> newIds = new ArrayList<>();

        for (int id : ids) {
            // Set.add returns false for an id already present, so duplicates within one call and
            // across calls are dropped. For example, [5, 7, 5] on an empty set returns [5, 7].
            if (seenIds.add(id)) {
                newIds.add(id);
            }

            allIds.add(id);
        }

        int[] result = new int[newIds.size()];
        for (int i = 0; i < newIds.size(); i++) {
            result[i] = newIds.get(i);
        }

        return result;
    }

    /**
     * @param ids 待处理的id列表
     * @param invitedIds 收集尚未通知过的id
     * @return 首次出现的id列表
     */
    public static int[] filterNewAndCollect(int[] ids, Set<Integer> invitedIds) {
        ArrayList<Integer> newIds = new ArrayList<>();

        for (int id : ids) {
            if (seenIds.add(id)) {
                newIds.add(id);
            }

            // notifiedIds is separate from seenIds, so after clearNotified an id can be collected
            // again even though it is no longer returned as new.
            if (notifiedIds.add(id)) {
                invitedIds.add(id);
            }

            allIds.add(id);
        }

        int[] result = new int[newIds.size()];
        for (int i = 0; i < newIds.size(); i++) {
            result[i] = newIds.get(i);
        }

        return result;
    }

    /**
     * Returns the live set itself, so callers see later additions and clears.
     */
    public static Set<Integer> getAllIds() {
        return allIds;
    }

    public static void onRoomTypeChanged(int oldType, int newType) {
        if (oldType == newType) {
            return;
        }

        // Any real type change clears allIds, and a change to type 4 also starts an empty notified
        // set. seenIds is untouched either way.
        if (newType == 4) {
            notifiedIds = new HashSet<>();
        }

        allIds.clear();
    }
}
