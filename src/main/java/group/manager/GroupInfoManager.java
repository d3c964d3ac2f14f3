/*
 * Caches GroupInfo objects per group id, in memory and in the database table, and fans a single
 * server lookup out to every callback waiting for it. requestGroupInfo sends the request only when
 * no callbacks are waiting for that id and queues the callback. Later, notifyCallbacks hands each
 * waiter the cached info, or the 15-second timer calls onTimeout on them. init loads stored rows,
 * updateGroupInfo merges fresh data and saves it, and updateJoinedList prunes entries for groups
 * that are no longer joined. Most map access locks on groupInfos, and callback bookkeeping locks
 * on callbackMap.
 */
package group.manager;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.db.DatabaseManager;

import common.cache.DelayedTaskScheduler;
import common.cache.MultiValueMap;

import common.log.LogUtil;

import database.FunctionDb;
import database.cache.GroupInfoTable;

import group.avatar.AvatarCache;

import group.model.GroupDetail;
import group.model.GroupInfo;

import app.request.GroupRequests;

import java.util.List;
import java.util.Vector;

public class GroupInfoManager
{
    /**
     * Callbacks waiting for a group's server reply, keyed by group id. While a key is present, a
     * request for that group counts as in flight.
     */
    private static final MultiValueMap<Integer, Callback<GroupInfo>> callbackMap = new MultiValueMap<>();
    /**
     * Created by the first scheduleTimeout call. Each expiry removes that group's callbacks
     * through takeCallbacks and calls onTimeout on each non-null one.
     */
    private static DelayedTaskScheduler<Integer> timeoutTimer = null;
    private static final SparseArray<GroupInfo> groupInfos = new SparseArray(0);
    
    private static void scheduleTimeout(final int groupId) {
        if (GroupInfoManager.timeoutTimer == null) {
            GroupInfoManager.timeoutTimer = new DelayedTaskScheduler<Integer>();
            GroupInfoManager.timeoutTimer.setListener(new DelayedTaskScheduler.Listener<Integer>() {
                @Override
                public void onExpired(final DelayedTaskScheduler<Integer> delayedTaskScheduler, final Integer groupId) {
                    // takeCallbacks removes these entries, so a notifyCallbacks for the same group
                    // after the timeout no longer reaches them.
                    final Vector<Callback<GroupInfo>> vector = takeCallbacks(groupId);
                    if (vector == null) {
                        return;
                    }
                    for (final Callback<GroupInfo> callback : vector) {
                        if (callback != null) {
                            callback.onTimeout(groupId);
                        }
                    }
                }
            });
        }
        // Every new request arms a 15000 ms timer keyed by the group id, and takeCallbacks cancels
        // it when the callbacks are taken.
        GroupInfoManager.timeoutTimer.schedule(groupId, 15000);
    }
    
    private static boolean requestGroupInfo(final int groupId, final Callback<GroupInfo> callback) {
        synchronized (GroupInfoManager.callbackMap) {
            // Only a caller that finds no waiting callbacks sends the request and starts the
            // timer; later callers only join the queue. The return value is true when callbacks
            // were already waiting.
            final boolean hasKey = GroupInfoManager.callbackMap.hasKey(groupId);
            if (!hasKey) {
                GroupRequests.getGroupInfo(groupId);
                scheduleTimeout(groupId);
            }
            if (callback != null) {
                GroupInfoManager.callbackMap.addValue(groupId, callback);
            }
            return hasKey;
        }
    }
    
    public static void updateJoinedList(final List<GroupDetail> list) {
        if (GroupInfoManager.groupInfos != null) {
            // With nothing cached, there is nothing to prune.
            if (GroupInfoManager.groupInfos.size() == 0) {
                return;
            }
            final int userId = MasterManager.getMaster().getUserId();
            // An empty joined list clears the map and puts back only the entry keyed by the user's
            // own id, if there was one. The table is trimmed through deleteOthers with that same
            // id.
            if (list == null || list.isEmpty()) {
                DatabaseManager.getDataTable(FunctionDb.class, GroupInfoTable.class).deleteOthers(userId);
                final GroupInfo groupInfo = GroupInfoManager.groupInfos.get(userId);
                GroupInfoManager.groupInfos.clear();
                if (groupInfo != null) {
                    GroupInfoManager.groupInfos.put(userId, groupInfo);
                    return;
                }
            }
            else {
                // Shortcut based on counts alone. If the user's own entry is cached, a list one
                // shorter than the cache counts as matching; otherwise equal sizes do. For
                // example, 4 cached entries including the user's and 3 listed details return here
                // without pruning.
                if (GroupInfoManager.groupInfos.get(userId) != null) {
                    if (list.size() == GroupInfoManager.groupInfos.size() - 1) {
                        return;
                    }
                }
                else if (list.size() == GroupInfoManager.groupInfos.size()) {
                    return;
                }
                for (int i = 0; i < GroupInfoManager.groupInfos.size(); ++i) {
                    boolean found = false;
                    for (final GroupDetail groupDetail : list) {
                        // A cached entry is kept when its group id equals the getPageSize value of
                        // some detail in the list.
                        if (GroupInfoManager.groupInfos.valueAt(i).getGroupId() == groupDetail.getPageSize()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // The entry whose group id equals the user id is never pruned.
                        if (MasterManager.getMaster().getUserId() == GroupInfoManager.groupInfos.valueAt(i).getGroupId()) {
                            continue;
                        }
                        DatabaseManager.getDataTable(FunctionDb.class, GroupInfoTable.class).deleteById(GroupInfoManager.groupInfos.valueAt(i).getGroupId());
                        GroupInfoManager.groupInfos.remove(GroupInfoManager.groupInfos.valueAt(i).getGroupId());
                        // Removing the entry shifts the later entries down, so the same index must
                        // be checked again.
                        --i;
                    }
                }
            }
        }
    }
    
    public static void clear() {
        synchronized (GroupInfoManager.groupInfos) {
            GroupInfoManager.groupInfos.clear();
        }
    }
    
    /**
     * Returns the cached info when present. Otherwise it returns a new GroupInfo carrying only the
     * group id and marked dirty.
     */
    public static GroupInfo getOrCreateInfo(final int groupId) {
        synchronized (GroupInfoManager.groupInfos) {
            GroupInfo groupInfo;
            if ((groupInfo = GroupInfoManager.groupInfos.get(groupId)) == null) {
                groupInfo = new GroupInfo();
                groupInfo.setGroupId(groupId);
                groupInfo.setDirty(true);
            }
            return groupInfo;
        }
    }
    
    /**
     * When fromServer is true the answer arrives later through notifyCallbacks or onTimeout;
     * otherwise the cached or placeholder info is returned at once with result code 0.
     */
    public static void getGroupInfo(final int groupId, final Callback<GroupInfo> callback, final boolean fromServer) {
        if (fromServer) {
            requestGroupInfo(groupId, callback);
        }
        else {
            final GroupInfo orCreateInfo = getOrCreateInfo(groupId);
            if (callback != null) {
                callback.onCallback(groupId, 0, orCreateInfo);
            }
        }
    }
    
    public static GroupInfo getMasterGroupInfo() {
        return getOrCreateInfo(MasterManager.getMasterId());
    }
    
    public static void cancelCallbacks(final int groupId) {
        takeCallbacks(groupId);
    }
    
    public static void init() {
        LogUtil.d4("========= GroupInfoManager, init: =========");
        // When an id is already in memory, that object is kept and the stored row with the same id
        // is skipped.
        final List<GroupInfo> queryAll = DatabaseManager.getDataTable(FunctionDb.class, GroupInfoTable.class).queryAll();
        synchronized (GroupInfoManager.groupInfos) {
            for (final GroupInfo groupInfo : queryAll) {
                if (GroupInfoManager.groupInfos.get(groupInfo.getGroupId()) == null) {
                    GroupInfoManager.groupInfos.put(groupInfo.getGroupId(), groupInfo);
                }
            }
        }
    }
    
    public static void notifyCallbacks(final int groupId) {
        final Vector<Callback<GroupInfo>> callbacks = takeCallbacks(groupId);
        if (callbacks == null) {
            return;
        }
        GroupInfo groupInfo;
        synchronized (GroupInfoManager.groupInfos) {
            // May be null if nothing is cached for the group; callbacks are still called with
            // result code 0.
            groupInfo = GroupInfoManager.groupInfos.get(groupId);
        }
        for (final Callback<GroupInfo> callback : callbacks) {
            if (callback != null) {
                callback.onCallback(groupId, 0, groupInfo);
            }
        }
    }
    
    private static Vector<Callback<GroupInfo>> takeCallbacks(final int groupId) {
        synchronized (GroupInfoManager.callbackMap) {
            // The timer is cancelled only when waiters exist. Callers treat a null result as
            // meaning no waiters.
            if (GroupInfoManager.callbackMap.hasKey(groupId)) {
                GroupInfoManager.timeoutTimer.cancel(groupId);
            }
            return GroupInfoManager.callbackMap.removeValues(groupId);
        }
    }
    
    public static void updateGroupInfo(final GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        GroupInfo cachedInfo = null;
        synchronized (GroupInfoManager.groupInfos) {
            cachedInfo = GroupInfoManager.groupInfos.get(groupInfo.getGroupId());
            if (cachedInfo == null) {
                // On first sight, a new GroupInfo is built from the argument, marked clean and
                // stored, instead of storing the caller's object.
                cachedInfo = new GroupInfo(groupInfo);
                cachedInfo.setDirty(false);
                GroupInfoManager.groupInfos.put(groupInfo.getGroupId(), cachedInfo);
            }
            else {
                // A changed avatar token or create time makes the cached avatar image stale, so it
                // is evicted before the new fields are copied over.
                if (cachedInfo.getAvatarToken() != groupInfo.getAvatarToken() || cachedInfo.getCreateTime() != groupInfo.getCreateTime()) {
                    AvatarCache.evictAvatar(groupInfo.getGroupId());
                }
                cachedInfo.setDirty(false);
                cachedInfo.copyFrom(groupInfo);
            }
        }
        // Runs outside the lock. The row saved is the cached object, not the argument.
        DatabaseManager.getDataTable(FunctionDb.class, GroupInfoTable.class).save(cachedInfo);
    }
    
    public static void setGroupName(final int groupId, final String nickName) {
        // Sets the name on the cached object, or on the new one getOrCreateInfo returns when the
        // group is not cached.
        getOrCreateInfo(groupId).setNickName(nickName);
    }
    
    public static void setInfoFlag(final boolean create, final int groupId) {
        synchronized (GroupInfoManager.groupInfos) {
            GroupInfo groupInfo;
            if ((groupInfo = GroupInfoManager.groupInfos.get(groupId)) == null) {
                groupInfo = new GroupInfo();
                groupInfo.setGroupId(groupId);
                groupInfo.setDirty(true);
            }
            groupInfo.setCreate(create);
        }
    }
}
