/*
 * Holds the state of a profile screen as LiveData. Registered message ids from getRegisterMessages
 * reach handleMessage, which routes them to handlers. These reload card data, publish result or
 * guide events, refresh the master level, or recompute the VIP flag and moment count. Several
 * handlers first compare a user id with the profile model's user, so that messages about other
 * users are ignored. Repository and manager callbacks write into private MutableLiveData fields,
 * and the getters expose them as read-only LiveData.
 */
package profile;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;
import common.cache.Pair2;
import common.config.RedDotSettings;

import friend.focus.FriendManager;

import app.request.UserCardApi;

import kotlin.Pair;

import moment.data.MomentManager;

import profile.base.ProfileBaseViewModel;

public final class ProfileViewModel extends ProfileBaseViewModel {
    private final ProfileRepository repository = new ProfileRepository();
    private final MutableLiveData<Integer> levelData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> toastEvent = new MutableLiveData<>();
    /**
     * Each event carries a kind (0 or 1) and the user id it came with.
     */
    private final MutableLiveData<SingleEvent<Pair<Integer, Integer>>> resultEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> masterLevel = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> refreshEvent = new MutableLiveData<>();
    private final MutableLiveData<Pair<UserCard, UserHonor>> profileData = new MutableLiveData<>();
    private final MutableLiveData<UserCard> cardData = new MutableLiveData<>();
    private final MutableLiveData<UserHonor> honorData = new MutableLiveData<>();
    /**
     * These three start with values, so observers get false, 0 and false before any refresh.
     */
    private final MutableLiveData<Boolean> vipFlag = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> momentCount = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> followState = new MutableLiveData<>(false);
    private final MutableLiveData<SingleEvent<Boolean>> guideEvent = new MutableLiveData<>();

    /**
     * Ids not listed in the switch are ignored, and false is returned in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40150009:
                updateMasterLevel();
                break;
            case 40150002: {
                onFollowSucceeded();
                break;
            }
            case 40060003: {
                onHandleCodeMessage(msg);
                break;
            }
            case 40030002: {
                onUserMessage(msg);
                break;
            }
            case 40020001: {
                onRefreshMessage(msg);
                break;
            }
            case 40000024: {
                refreshAllStats();
                break;
            }
        }
        return false;

    }

    // 仅处理当前查看用户的结果码
    private void postResultByCode(int code, int desUserId) {
        // Results for any user other than the one being viewed are dropped.
        if (desUserId != getProfileModel().getUserId()) {
            return;
        }
        switch (code) {
            // One code maps to kind 0 and the other to kind 1; any other code publishes nothing.
            case 1020028:
                resultEvent.setValue(new SingleEvent<>(new Pair<>(0, desUserId)));
                break;
            case 1020058:
                resultEvent.setValue(new SingleEvent<>(new Pair<>(1, desUserId)));
                break;
        }
    }

    /**
     * 处理消息里处理响应码
     *
     * @param msg 消息对象
     */
    private void onHandleCodeMessage(Message msg) {
        // The message carries the result code in arg1 and the user id in arg2.
        int desUserId = msg.arg2;
        int code = msg.arg1;
        handleResultCode(code, desUserId);
    }

    /**
     * 处理响应码，响应码为 0 且为当前查看的用户时发送请求
     *
     * @param desUserId 消息中的用户ID
     * @param code      响应码
     */
    private void handleResultCode(int code, int desUserId) {
        // Only a zero code for the viewed user triggers the relation request; every other
        // combination does nothing.
        if (code != 0) {
            return;
        }
        if (desUserId == getProfileUserId()) {
            sendMasterRequest();
        }
    }

    /**
     * 重新加载用户信息并发布结果码
     *
     * @param msg 用户消息对象
     */
    private void onUserMessage(Message msg) {
        // Reloads the viewed user's card first, then publishes the result code from arg1 for the
        // user in arg2.
        requestCardInfo(getProfileModel().getUserId());
        postResultByCode(msg.arg1, msg.arg2);
    }

    private void onFollowSucceeded() {
        // Observers get a one-shot follow event before the master level is rechecked.
        refreshEvent.setValue(new SingleEvent<>(true));
        updateMasterLevel();
    }

    private void onRefreshMessage(Message msg) {
        postGuideEvent(msg.arg1);
    }

    public void postGuideEvent(int arg) {
        // Only argument 0 fires the guide event; other values are ignored.
        switch (arg) {
            case 0:
                guideEvent.setValue(new SingleEvent<>(true));
                break;
        }
    }

    private void sendMasterRequest() {
        // Sends the current master's id together with the viewed user's id.
        repository.updateRelation(MasterManager.getMasterId(), getProfileModel().getUserId());
    }

    private void refreshAllStats() {
        updateVipState();
        updateMomentCount();
    }

    public void setRefreshFlag() {
        refreshFlag.setValue(true);
    }

    public void postToastEvent() {
        boolean toast = true;
        // LiveData setValue is allowed only on the main thread, so other threads go through
        // postValue instead.
        if (Dispatcher.isOnUiThread()) {
            toastEvent.setValue(new SingleEvent<>(toast));
        } else {
            toastEvent.postValue(new SingleEvent<>(toast));
        }
    }

    public void checkFriendStatus() {
        // postValue lets the callback deliver from any thread; a null friend or a timeout leaves
        // followState unchanged.
        FriendManager.queryUserRelation(getProfileUserId(), new Callback<Friend>() {
            @Override
            public void onCallback(int errorCode, int reason, Friend friend) {
                if (friend != null) {
                    if (FriendManager.isSpecialUserType(friend)) {
                        followState.postValue(Boolean.TRUE);
                    } else {
                        followState.postValue(Boolean.FALSE);
                    }
                }
            }

            @Override
            public void onTimeout(int errorCode) {

            }
        });
    }

    public void updateMomentCount() {
        // The count is the current size of the moment news list, posted so it can be called from
        // any thread.
        momentCount.postValue(MomentManager.getMomentNews().size());
    }

    public void updateVipState() {
        // The flag is true when either red-dot setting is on and false only when both are off.
        boolean show = RedDotSettings.getInvite() || RedDotSettings.getSettings();
        vipFlag.setValue(show);
    }

    public void requestLevel(int id) {
        // On success levelData gets the first value of the pair; on failure it gets the error code
        // itself.
        repository.deleteBlacklist(id, new SimpleCPPRequestCallback<Pair2<Integer, Integer>>() {
            @Override
            public void onSuccess(Pair2<Integer, Integer> value) {
                levelData.setValue(value.getFirst());
            }

            @Override
            public void onFail(int errorCode) {
                levelData.setValue(errorCode);
            }
        });
    }

    public LiveData<Integer> getLevel() {
        return levelData;
    }

    @Override
    public int[] getRegisterMessages() {
        // These ids must match the cases in handleMessage; an id handled there but missing here
        // would never be delivered.
        return new int[]{40030002,
                40150009,
                40150002,
                40000024,
                40060003,
                40020001};
    }

    public LiveData<SingleEvent<Boolean>> getFollowEvent() {
        return refreshEvent;
    }

    public LiveData<Integer> getMasterLevel() {
        return masterLevel;
    }

    public LiveData<Boolean> getFollowState() {
        return followState;
    }

    public LiveData<SingleEvent<Boolean>> getGuideEvent() {
        return guideEvent;
    }

    public LiveData<Integer> getMomentCount() {
        return momentCount;
    }

    public LiveData<Boolean> getVipState() {
        return vipFlag;
    }

    public LiveData<Boolean> getRefreshFlag() {
        return refreshFlag;
    }

    //是否显示toast
    public LiveData<SingleEvent<Boolean>> getToastEvent() {
        return toastEvent;
    }

    public LiveData<SingleEvent<Pair<Integer, Integer>>> getResultEvent() {
        return resultEvent;
    }

    /**
     * 获取用户信息
     *
     * @param userId 查看的用户ID
     */
    public void requestCardInfo(int userId) {
        // Publishes only when both card and honor arrive; card and honor are set before the pair,
        // so profileData observers can already read the new cardData.
        repository.queryUserInfo(userId, false, (userCard, userHonor) -> {
            if (userCard != null && userHonor != null) {
                cardData.setValue(userCard);
                honorData.setValue(userHonor);
                profileData.setValue(new Pair<>(userCard, userHonor));
            }
        });
    }

    /**
     * 获取用户数据
     *
     * @param userId 查看的用户ID
     */
    public void requestUserData(int userId) {
        // Same publishing rules as requestCardInfo, but the data comes from the repository's
        // online query.
        repository.queryUserInfoOnline(userId, (userCard, userHonor) -> {
            if (userCard != null && userHonor != null) {
                cardData.setValue(userCard);
                honorData.setValue(userHonor);
                profileData.setValue(new Pair<>(userCard, userHonor));
            }
        });
    }

    public LiveData<Pair<UserCard, UserHonor>> getProfileData() {
        return profileData;
    }

    public LiveData<UserCard> getCardData() {
        return cardData;
    }

    public void sendFollowRequest() {
        // Reports to UserCardApi for the viewed user; nothing is published to LiveData here.
        UserCardApi.infoViewStat(getProfileUserId(), 1, 1);
    }

    public void updateMasterLevel() {
        // The master level is published only when the viewed profile is the master's own, using
        // the balance from ProfileTitleFormatter.
        if (getProfileModel().getUserId() == MasterManager.getMasterId()) {
            masterLevel.setValue(ProfileTitleFormatter.INSTANCE.getBalance());
        }
    }
}
