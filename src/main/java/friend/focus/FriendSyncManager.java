package friend.focus;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.request.FriendApi;

import common.log.LogUtil;

/**
 * Brings the friend data up to date after the connection to the server comes back: whatever
 * changed while offline (new friends, applies, blacklist changes, who follows whom) is asked for
 * again. The answers arrive through the usual friend callbacks.
 */
public final class FriendSyncManager {
    public static final FriendSyncManager INSTANCE = new FriendSyncManager();

    private FriendSyncManager() {
    }

    /**
     * Nothing is asked for before a master is known, since every list belongs to the master.
     */
    public void sync() {
        if (MasterManager.getMasterId() == 0) {
            return;
        }
        LogUtil.log("FriendSyncManager sync for " + MasterManager.getMasterId());
        FriendApi.getFriendList();
        FriendApi.getBlacklist();
        FriendApi.getFriendApplyList();
        FocusManager.refreshAll();
    }
}
