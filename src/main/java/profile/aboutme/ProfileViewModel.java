/*
 * Holds the state of a profile screen: a target id and a loaded flag that callers set and read
 * themselves, plus the user's game-play info exposed as LiveData. Four methods only fire requests
 * through static helpers and hand nothing back here. loadUserInfo is the one method whose reply
 * reaches the LiveData, through a callback.
 */
package profile.aboutme;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.withu.manager.WithuRequest;

import app.request.RookieRequests;
import app.request.SettingsApi;
import app.request.UserCardApi;

import werewolf.judge.WerewolfManager;
import werewolf.role.model.PlayerState;

public final class ProfileViewModel extends ViewModel {
    /**
     * No request here reads this field; each method takes its id as a parameter instead.
     */
    private int targetId;

    private final MutableLiveData<PlayerState> userInfo;
    private boolean loaded;

    public ProfileViewModel() {
        this.userInfo = new MutableLiveData<>();
    }

    public final int getTargetId() {
        return this.targetId;
    }

    public final LiveData<PlayerState> getUserInfo() {
        return this.userInfo;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final void loadAccompanyFrequency(int targetId) {
        // The request is skipped when the target is the id MasterManager reports as master;
        // unfollow applies the same check.
        if (targetId != MasterManager.getMasterId()) {
            WithuRequest.getAccompanyFrequency(targetId);
        }
    }

    public final void unfollow(int targetId) {
        if (targetId != MasterManager.getMasterId()) {
            UserCardApi.queryMatchingDegree(targetId);
        }
    }

    public final void notifyRoom(int targetId) {
        RookieRequests.queryMedalList(0, targetId);
    }

    public final void loadUserData(int targetId) {
        SettingsApi.queryPrivacy(targetId);
    }

    public final void loadUserInfo(final int userId) {
        WerewolfManager.queryUserGamePlayInfo(userId, new Callback<PlayerState>() {
            @Override
            public void onCallback(int seqId, int code, PlayerState playerState) {
                // only publish results that belong to the requested user
                if (code == 0 && playerState != null && playerState.getUserId() == userId) {
                    // postValue hands the value to the main thread, so the callback may run on any
                    // thread. A failing code, a null body, a timeout or a reply for another user
                    // leaves the last posted value in place.
                    userInfo.postValue(playerState);
                }
            }

            @Override
            public void onTimeout(int seqId) {
            }
        });
    }

    public final void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
