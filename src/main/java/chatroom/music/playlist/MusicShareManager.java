/*
 * Holds the two process-wide share-list queues and their LiveData, fills them from paged replies
 * and starts the request that fetches them. fetchUserHonor queries honor data for MasterManager's
 * master id. Once that arrives, it passes the data and the queue's paging values to
 * ChatRoomRequest.getMusicShareList. Replies come back through updatePlaylist, which appends to
 * whichever queue has the same capacity and posts that queue. The queues and LiveData are static,
 * so every caller, each MusicShareViewModel included, shares the same instances.
 */
package chatroom.music.playlist;

import androidx.lifecycle.MutableLiveData;

import chatroom.music.share.MusicQueue;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import common.log.LogUtil;
import common.ui.FriendUiHelper;

import app.request.ChatRoomRequest;

public final class MusicShareManager {

    public static final MusicShareManager INSTANCE = new MusicShareManager();

    /**
     * The two queues are told apart in updatePlaylist only by getCapacity().
     */
    private static final MusicQueue localPlaylist = new MusicQueue(0);
    private static final MutableLiveData<MusicQueue> localPlaylistLive = new MutableLiveData<>();
    private static final MusicQueue sharedPlaylist = new MusicQueue(1);
    private static final MutableLiveData<MusicQueue> sharedPlaylistLive = new MutableLiveData<>();

    private MusicShareManager() {
    }

    public MusicQueue getLocalPlaylist() {
        return localPlaylist;
    }

    public MutableLiveData<MusicQueue> getLocalPlaylistLive() {
        return localPlaylistLive;
    }

    public MusicQueue getSharedPlaylist() {
        return sharedPlaylist;
    }

    public MutableLiveData<MusicQueue> getSharedPlaylistLive() {
        return sharedPlaylistLive;
    }

    public void fetchUserHonor(MusicQueue musicListModel, boolean forceUpdate) {
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(),
                (cardInfo, honorInfo) -> {
                    onUserHonorQueried(forceUpdate, musicListModel, cardInfo, honorInfo);
                }, false);
    }

    private static void onUserHonorQueried(boolean forceUpdate, MusicQueue musicListModel,
                                           UserCard cardInfo, UserHonor honor) {
        // A null honor ends the fetch with a log line, and no request is sent.
        if (honor == null) {
            INSTANCE.logMessage("query user honor error");
        } else {
            // forceUpdate sends flag 1 with the queue's last update and count. Without it, the
            // flag, last update and count are all 0.
            ChatRoomRequest.getMusicShareList(
                    forceUpdate ? 1 : 0,
                    honor.getOnlineMinutes(),
                    honor.getWealth(),
                    honor.getCharm(),
                    honor.getGender(),
                    musicListModel.getCapacity(),
                    forceUpdate ? musicListModel.getLastUpdate() : 0L,
                    forceUpdate ? musicListModel.getCount() : 0);
        }
    }

    public void logMessage(String msg) {
        LogUtil.error("MusicShareManager", msg, false);
    }

    public void updatePlaylist(int index, MusicQueue musicListModel) {
        // The local queue is checked first. A page whose capacity matches neither queue is
        // dropped.
        if (musicListModel.getCapacity() == localPlaylist.getCapacity()) {
            // Page index 0 starts a fresh list, and later indexes append. Dirty flag, last update
            // and count are overwritten by each page, so they reflect the latest one.
            if (index == 0) {
                localPlaylist.getItems().clear();
            }
            localPlaylist.getItems().addAll(musicListModel.getItems());
            localPlaylist.setDirty(musicListModel.isDirty());
            localPlaylist.setLastUpdate(musicListModel.getLastUpdate());
            localPlaylist.setCount(musicListModel.getCount());
            // postValue may be called from a background thread. It hands observers the same queue
            // instance this manager keeps appending to.
            localPlaylistLive.postValue(localPlaylist);
        } else if (musicListModel.getCapacity() == sharedPlaylist.getCapacity()) {
            if (index == 0) {
                sharedPlaylist.getItems().clear();
            }
            sharedPlaylist.getItems().addAll(musicListModel.getItems());
            sharedPlaylist.setDirty(musicListModel.isDirty());
            sharedPlaylist.setLastUpdate(musicListModel.getLastUpdate());
            sharedPlaylist.setCount(musicListModel.getCount());
            sharedPlaylistLive.postValue(sharedPlaylist);
        }
    }
}
