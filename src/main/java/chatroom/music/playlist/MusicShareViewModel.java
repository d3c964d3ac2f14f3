/*
 * Gives a screen the share-list LiveData held by MusicShareManager and a way to start a fetch. The
 * constructor takes the manager's static LiveData instances, so every instance of this view model
 * observes the same two queues. fetchHonor only delegates to fetchUserHonor.
 */
package chatroom.music.playlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chatroom.music.share.MusicQueue;

public final class MusicShareViewModel extends ViewModel {

    private final MutableLiveData<MusicQueue> playlistLive;
    private final MutableLiveData<MusicQueue> sharedLive;

    public MusicShareViewModel() {
        MusicShareManager shareManager = MusicShareManager.INSTANCE;
        this.playlistLive = shareManager.getLocalPlaylistLive();
        this.sharedLive = shareManager.getSharedPlaylistLive();
    }

    public MutableLiveData<MusicQueue> getPlaylistLive() {
        return playlistLive;
    }

    public MutableLiveData<MusicQueue> getSharedLive() {
        return sharedLive;
    }

    public void fetchHonor(MusicQueue musicListModel, boolean forceUpdate) {
        MusicShareManager.INSTANCE.fetchUserHonor(musicListModel, forceUpdate);
    }
}
