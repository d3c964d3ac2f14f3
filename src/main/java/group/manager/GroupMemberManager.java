/*
 * Keeps per-group member lists, paging cursors and cached sync state. loadMembers fetches a page
 * through GroupApi, appends it, stores the next cursor and broadcasts the page. loadGroupInfo
 * answers from a two-minute cache or queues its callback in pendingRequests, which
 * onGroupSyncUpdate later drains. Members are matched by their getType value, which serves as the
 * user id here. Most list changes hold the class lock.
 */
package group.manager;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;

import app.AppState;
import app.request.FriendApi;
import app.webapi.ApiResult;
import app.webapi.GroupApi;
import app.webapi.ResultCallback;

import common.cache.TimedCallbackMap;

import group.model.GroupMemberPage;
import group.model.GroupSummary;
import group.model.GroupSyncState;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberManager {
    /**
     * Lists are created on demand by getMemberList, so the methods that go through it never see a
     * null list.
     */
    private static SparseArray<List<GroupSummary>> memberLists = new SparseArray();
    /**
     * Holds the cursor from the last successful page per group, and stays empty for a group until
     * then.
     */
    private static SparseArray<String> nextCursors = new SparseArray();
    private static SparseArray<GroupSyncState> groupCache = new SparseArray();

    /**
     * Callbacks waiting for a group's sync state, keyed by group id. The map is built with 15000
     * ms.
     */
    private static TimedCallbackMap<Integer, GroupSyncState> pendingRequests = new TimedCallbackMap(1000 * 15);

    public synchronized static void addMember(int groupId, GroupSummary groupSummary) {
        List<GroupSummary> userList = getMemberList(groupId);
        // A null summary, or one whose getType already appears, is ignored. Unlike
        // updateMemberSummary, an existing entry is kept rather than replaced.
        if (groupSummary != null) {
            for (GroupSummary userInfo : userList) {
                if (userInfo.getType() == groupSummary.getType())
                    return;
            }

            userList.add(groupSummary);
        }

    }

    /**
     * Puts a member's summary in the group's list, replacing the one with the same user id (held
     * in getType), or adding it when the member is not listed yet.
     */
    public synchronized static void updateMemberSummary(int groupId, GroupSummary summary) {
        if (summary == null) {
            return;
        }
        List<GroupSummary> userList = getMemberList(groupId);
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getType() == summary.getType()) {
                userList.set(i, summary);
                return;
            }
        }
        userList.add(summary);
    }

    public synchronized static void addMembers(int groupId, List<GroupSummary> groupSummaryList) {
        List<GroupSummary> userList = getMemberList(groupId);
        // There is no duplicate check; the whole page is appended as given.
        userList.addAll(groupSummaryList);
    }

    public static List<Integer> getMemberIds(int groupId) {
        // Reads without creating a list or locking, so an unknown group gives an empty id list.
        List<GroupSummary> userList = memberLists.get(groupId);
        List<Integer> idList = new ArrayList<>();

        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                idList.add(userList.get(i).getType());
            }
        }

        return idList;
    }


    public synchronized static List<GroupSummary> getMemberList(int groupId) {
        if (memberLists.get(groupId) == null)
            memberLists.put(groupId, new ArrayList<GroupSummary>());

        return memberLists.get(groupId);
    }

    public synchronized static String getNextCursor(int groupId) {

        return nextCursors.get(groupId);
    }

    public synchronized static void ensureMemberList(int groupId) {
        if (memberLists.get(groupId) == null)
            memberLists.put(groupId, new ArrayList<GroupSummary>());

    }
    public static void loadGroupInfo(final int groupId, boolean forceLoad,
                                    TimedCallbackMap.Callback2<GroupSyncState> callback) {
        GroupSyncState cached = groupCache != null ? groupCache.get(groupId) : null;

        if (!forceLoad && cached != null) {
            // Integer division truncates the age. A state cached 119.9 seconds ago gives 119 and
            // is served; at 120 or more the cache is skipped and a refresh is made.
            long elapsedSeconds = (System.currentTimeMillis() - cached.getTimestamp()) / 1000;

            // cached entries younger than two minutes are served directly
            if (elapsedSeconds < 120) {
                if (callback != null)
                    callback.onResult(true, cached);
                return;
            }
        }

        boolean newRequest = true;

        if (pendingRequests != null) {
            // Only the first waiter triggers the request; later calls only queue their callback
            // for onGroupSyncUpdate.
            newRequest = !pendingRequests.hasCallbacks(groupId);
            pendingRequests.add2(groupId, callback);
        }

        if (newRequest)
            FriendApi.getFriendOnlineState(groupId);

    }



    public static void loadMembers(final int groupId, int pageSize, boolean isInit) {
        if (!NetworkHelper.isConnected(AppState.getApplication()))
            return;

        String cursor;

        // An initial load clears the list and starts from an empty cursor. Later pages continue
        // from the stored cursor.
        if (isInit) {
            getMemberList(groupId).clear();

            cursor = "";
        }
        else
            cursor = getNextCursor(groupId);

        GroupApi.getGroupMemberList(groupId, pageSize, cursor,
                new ResultCallback<List<GroupSummary>>() {
                    @Override
                    public void onResult(ApiResult<List<GroupSummary>> result) {
                        if (result.isSuccess())
                            if (result.getResult() != null) {
                                addMembers(groupId, result.getResult());
                                // The result's message field carries the cursor for the next page.
                                nextCursors.put(groupId, (String) result.getMessage());
                            }

                        // The code sent is 0 on success and -1 on failure. A failed or empty
                        // result is still broadcast, with an empty member list.
                        int total = result.isSuccess() ? 0 : -1;
                        boolean isCompleted = result.isFinished();
                        List<GroupSummary> memberList =
                                result.getResult() != null ? result.getResult() : new ArrayList<GroupSummary>();
                        GroupMemberPage groupMemberPage = new GroupMemberPage();
                        groupMemberPage.total = total;
                        groupMemberPage.hasMore = isCompleted;
                        groupMemberPage.members = memberList;

                        MessageProxy.sendMessage(40130005, total, groupId, groupMemberPage);

                    }
                });

    }

    public synchronized static void removeMember(int groupId, int masterAuth) {
        List<GroupSummary> userList = getMemberList(groupId);
        GroupSummary userInfo = null;

        // Null entries are skipped, and only the first member with a matching id is removed.
        for (GroupSummary user : userList) {
            if (user == null)
                continue;
            if (user.getType() == masterAuth) {
                userInfo = user;
                break;
            }
        }

        if (userInfo != null) {
            userList.remove(userInfo);
        }
    }

    public synchronized static void clearMembers(int groupId) {
        // Drops the list itself; the next getMemberList call creates an empty one.
        memberLists.remove(groupId);
    }



    public static void onGroupSyncUpdate(GroupSyncState syncState) {
        // The timestamp set here is what loadGroupInfo's two-minute check reads. Both the cache
        // entry and the released callbacks are keyed by getVersion, so that value must match the
        // group id that loadGroupInfo was called with.
        syncState.setTimestamp(System.currentTimeMillis());
        if (groupCache != null)
            groupCache.put(syncState.getVersion(), syncState);

        List<TimedCallbackMap.Callback2<GroupSyncState>> listenerList
                = pendingRequests.remove(syncState.getVersion());
        if (listenerList != null) {
            for (TimedCallbackMap.Callback2<GroupSyncState> callback : listenerList) {
                callback.onResult(true, syncState);
            }
        }
    }

}
