/*
 * Tracks the user's groups in memory. joinedGroups maps ids to GroupDetail rows from the
 * group-list table, groupInfoList holds the list passed to setGroupList, and memberIdSets keeps a
 * set of member ids per group. Methods keep these in step with the database tables and post
 * message codes through MessageProxy so that listeners can refresh. init fills joinedGroups from
 * storage once, until clearJoinedGroups resets the flag. Locking mixes the class monitor with
 * locks on the collections themselves.
 */
package group.manager;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.request.GroupRequests;

import common.log.LogUtil;

import database.FunctionDb;
import database.cache.AltGroupTable;
import database.cache.GroupApplyTable;
import database.cache.GroupListTable;
import database.cache.GroupMessageTable;

import group.model.GroupDetail;
import group.model.GroupInfo;
import group.model.PageRange;

import message.chat.PendingManager;
import message.data.Message2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupManager {
    /**
     * Keyed by each GroupDetail's getPageSize value, which this class uses as the group id
     * everywhere.
     */
    private static final SparseArray<GroupDetail> joinedGroups;
    private static final List<GroupInfo> groupInfoList;
    /**
     * Created in the static block. Methods that use it take no lock.
     */
    private static SparseArray<Set<Integer>> memberIdSets;
    /**
     * Set by init and cleared by clearJoinedGroups, so the database is read only once between
     * clears.
     */
    private static boolean initialized;

    public static void addGroupInfoIfAbsent(final int groupId) {
        final List<GroupInfo> groupInfoList = GroupManager.groupInfoList;
        // A linear scan under the list's own lock keeps ids unique. The added entry is built from
        // the id alone.
        synchronized (groupInfoList) {
            for (final GroupInfo groupInfo : GroupManager.groupInfoList) {
                if (groupInfo.getGroupId() == groupId) {
                    return;
                }
            }
            GroupManager.groupInfoList.add(new GroupInfo(groupId));
        }
    }

    public synchronized static void updateMemberCount(int groupId, int increment) {
        GroupDetail group = joinedGroups.get(groupId);

        if (group != null)
            group.setPageSize(group.getTotal() + increment);
        DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).addNewSmsCount(groupId, increment);
        // deleteGroup sends the same code after it resets these counters.
        MessageProxy.sendEmptyMessage(40130020);
    }

    public static synchronized void clearJoinedGroups() {
        synchronized (joinedGroups) {
            joinedGroups.clear();
            GroupManager.initialized = false;
        }
    }

    public static void clearCache() {
        DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).deleteAll();
    }

    public synchronized static void removeGroup(int groupId) {
        DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).delete(groupId);
        GroupManager.removeJoinedGroup(groupId);

        PendingManager.removeGroupPending(groupId);
    }

    public synchronized static void deleteGroup(final int groupId) {
        // The work is posted to the common thread, so the class lock held here covers only the
        // posting, not the update.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                GroupDetail group = joinedGroups.get(groupId);

                if (group != null)
                    group.setPageSize(0);


                // The in-memory value and the table counter are both reset, and the group's rows
                // in the alt table are deleted.
                DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).clearNewSmsCount(groupId);
                DatabaseManager.getDataTable(FunctionDb.class, AltGroupTable.class).deleteByGroup(groupId);

                MessageProxy.sendEmptyMessage(40130020);

            }
        });


    }

    public static void removeMember(final int groupId, final int id) {
        // Sets are created only by addMemberIfAbsent, so this does nothing for a group with no set
        // yet.
        final Set<Integer> set = GroupManager.memberIdSets.get(groupId);
        if (set != null) {
            set.remove(id);
        }
    }

    public static void clearMembers(final int groupId) {
        final Set<Integer> set = GroupManager.memberIdSets.get(groupId);
        if (set != null) {
            set.clear();
        }
    }

    public static void removeGroupsNotIn(final List<GroupDetail> list) {
        synchronized (GroupManager.class) {
            // An empty list clears memory only. Database rows and pending entries are left as they
            // are.
            if (list.size() == 0) {
                GroupManager.joinedGroups.clear();
                return;
            }
            for (int i = 0; i < GroupManager.joinedGroups.size(); ++i) {
                boolean notListed = false;
                int index = 0;
                while (index < list.size()) {
                    // notListed ends true only when the whole list was scanned without a match.
                    if (GroupManager.joinedGroups.keyAt(i) == (list.get(index)).getPageSize()) {
                        notListed = false;
                        break;
                    }
                    ++index;
                    notListed = true;
                }
                if (notListed) {
                    // keyAt(i) is read before removeJoinedGroup, because after the removal the
                    // same index refers to the next group. The list row, stored messages and
                    // pending entries go first, then the in-memory entry.
                    DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).delete(GroupManager.joinedGroups.keyAt(i));
                    DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).deleteByGroup(GroupManager.joinedGroups.keyAt(i));

                    PendingManager.removeGroupPending(GroupManager.joinedGroups.keyAt(i));
                    removeJoinedGroup(GroupManager.joinedGroups.keyAt(i));
                    // the entry at i was removed, so the next one moved into its place
                    --i;
                }
            }
        }
    }

    public static void resetGroupData() {
        DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).deleteAll();
        MessageProxy.sendMessage(40130010, 0);
    }

    public static void exitGroup(int groupId) {
        // Only sends the request. Local state stays unchanged until the group is removed by other
        // calls.
        GroupRequests.exitGroup(groupId);
    }

    public static Set<Integer> getMemberIds(final int groupId) {
        // Returns the live set, not a copy, or null for a group with no recorded members. Changes
        // made by callers alter the cache.
        return GroupManager.memberIdSets.get(groupId);
    }

    public static List<PageRange> getGroupApplies() {
        return DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).queryAllApplies();
    }

    public static List<GroupInfo> getGroupInfoList() {
        // Returns the shared list itself, so contents replaced by setGroupList are visible through
        // the same reference.
        return GroupManager.groupInfoList;
    }

    public static SparseArray<GroupDetail> getJoinedGroups() {
        return GroupManager.joinedGroups;
    }

    public static synchronized void init() {
        if (GroupManager.initialized) {
            return;
        }
        LogUtil.d4("========= GroupManager, init: =========");
        final List<GroupDetail> rooms = DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).getRooms();
        synchronized (GroupManager.joinedGroups) {
            for (final GroupDetail groupDetail : rooms) {
                // A stored row is skipped when its id is already in memory, so the existing entry
                // stays.
                if (GroupManager.joinedGroups.get(groupDetail.getPageSize()) == null) {
                    GroupManager.joinedGroups.put(groupDetail.getPageSize(), groupDetail);
                }
            }
        }
        GroupManager.initialized = true;
    }

    public static boolean addMemberIfAbsent(final int groupId, final int id) {
        Set<Integer> memberIds = GroupManager.memberIdSets.get(groupId);
        // The set is created on first use. The return value is true only when the id was new;
        // adding 7 twice gives true, then false.
        if (memberIds == null) {
            memberIds = new HashSet<Integer>();
            GroupManager.memberIdSets.put(groupId, memberIds);
        }
        if (memberIds.contains(id)) {
            return false;
        }
        memberIds.add(id);
        return true;
    }

    public static synchronized Boolean isJoined(int groupId) {
        for (int i = 0; i < joinedGroups.size(); i++) {
            // Logs every key it passes before checking it, so one call can write one log line per
            // joined group.
            LogUtil.d3("GroupManager: isJoined", "sJoinedGroupList.keyAt(i)=" + joinedGroups.keyAt(i));
            if (joinedGroups.keyAt(i) == groupId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInGroupList(int groupId) {
        final List<GroupInfo> groupInfoList = GroupManager.groupInfoList;
        // An empty list triggers a fetch of the user's group list and answers false for now. The
        // answer can change only after setGroupList fills the list.
        if (groupInfoList.isEmpty()) {
            GroupRequests.queryUserGroupList(MasterManager.getMasterId());
            return false;
        }
        synchronized (groupInfoList) {
            for (final GroupInfo groupInfo : GroupManager.groupInfoList) {
                if (groupInfo.getGroupId() == groupId) {
                    return true;
                }
            }
            return false;
        }
    }

    public static void logMessage(final String msg) {
        LogUtil.debug("GroupManager", msg, false);
    }

    public static void markSendFailed(final int groupId, final long seqId) {
        final Message2 message = GroupChatManager.getGroupModel(groupId).findBySeq(seqId);
        // Acts when the message is not in memory, or when its io type is 1 and its state is not
        // yet 4. The in-memory copy is set to 4, and the database update runs on the common
        // thread.
        if (message == null || (message.getIoType() == 1 && message.getState() != 4)) {
            if (message != null) {
                message.setState(4);
            }
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).markMessageState(groupId, seqId);
                }
            });
        }
    }

    public static synchronized void removeJoinedGroup(int groupId) {
        GroupDetail group = joinedGroups.get(groupId);

        if (group != null)
            joinedGroups.remove(groupId);
    }

    public synchronized static void updateJoinedGroups(List<GroupDetail> groupList, Boolean isAll) {
        System.currentTimeMillis();
        for (int i = 0; i < groupList.size(); i++) {
            GroupDetail groupDetail = groupList.get(i);
            GroupDetail memberGroup = joinedGroups.get(groupDetail.getPageSize());
            if (memberGroup != null) {
                // With isAll, only the page index of a known group is refreshed. Otherwise the
                // whole detail is copied in, except that an entry keyed by the master id is
                // dropped. New groups are added unless their key is the master id.
                if (isAll) {
                    memberGroup.setPageIndex(groupList.get(i).getPageIndex());
                    joinedGroups.put(groupList.get(i).getPageSize(), memberGroup);
                } else {
                    if (groupList.get(i).getPageSize() != MasterManager.getMasterId()) {
                        memberGroup.copyFrom(groupList.get(i));
                        joinedGroups.put(groupList.get(i).getPageSize(), memberGroup);
                    } else {
                        joinedGroups.remove(MasterManager.getMasterId());
                    }
                }
            } else {
                if (groupList.get(i).getPageSize() != MasterManager.getMasterId()) {
                    joinedGroups.put(groupList.get(i).getPageSize(), groupList.get(i));
                }
            }
        }

    }

    public static void setGroupList(List<GroupInfo> groupList) {
        synchronized (groupInfoList) {
            groupInfoList.clear();
            groupInfoList.addAll(groupList);
        }

        // Each pending application whose getStart value matches a group id in the new list is
        // marked expired. The inner break makes this happen at most once per application.
        List<PageRange> pendingList = DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).queryPendingApplies();
        for (PageRange pendingGroup : pendingList) {
            for (GroupInfo groupInfo : groupList) {
                if (groupInfo.getGroupId() == pendingGroup.getStart()) {
                    DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).markGroupExpired(groupInfo.getGroupId());
                    break;
                }
            }
        }
    }

    static {
        final String key = MasterManager.getMasterId() + "_getGroupInfoList";

        joinedGroups = new SparseArray<>(0);
        groupInfoList = new ArrayList<>();
        GroupManager.memberIdSets = new SparseArray<>();
        GroupManager.initialized = false;
    }
}
