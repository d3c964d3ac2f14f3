package profile.property.details;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import home.rank.RelationCountBean;

import kotlin.Pair;

import profile.model.RankScore;

/**
 * State of the details section of a profile: the user's card and honor values, the attention,
 * fans and visitor counts, and the events of the master's own edits (labels, background, voice
 * intro) that the section reacts to.
 */
public final class ProfileBaseViewModel extends profile.base.ProfileBaseViewModel {

    private final UserDetailsRepository repository = new UserDetailsRepository();
    private final MutableLiveData<RelationCountBean> attentionLiveData = new MutableLiveData<>();
    private final MutableLiveData<RankScore> visitorLiveData = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> labelEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> onlineLiveData = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Pair<Integer, Integer>>> backgroundEvent = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> backgroundUploadEvent = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> voiceEvent = new MutableLiveData<>();

    public int getUserId() {
        return getProfileUserId();
    }

    private UserCard getCard() {
        return UserCardManager.getOrCreateCard(getUserId());
    }

    /** Asks the server for the card again; the answer reaches the profile through its messages. */
    public void loadCard() {
        UserCardManager.loadCard(getUserId(), null, true, false);
    }

    /** Refreshes the honor values in the background; getHonor reads them from the cache. */
    public void loadHonor() {
        final int userId = getUserId();
        Dispatcher.runOnCommonThread(() -> UserHonorCache.fetchHonor(userId, 2));
    }

    public UserHonor getHonor() {
        return UserHonorCache.getHonor(getUserId());
    }

    public int getSuperAccount() {
        return getHonor().getSuperAccount();
    }

    public int getGender(int userId) {
        return UserCardManager.getOrCreateCard(userId).getGenderType();
    }

    public String getLocation() {
        return getCard().getArea();
    }

    public int getVoiceIntroState() {
        return getCard().getVoiceIntroState();
    }

    public void refreshAttention() {
        repository.getRelationCnt(getUserId(), new SimpleCPPRequestCallback<RelationCountBean>() {
            @Override
            public void onSuccess(RelationCountBean result) {
                attentionLiveData.setValue(result);
            }
        });
    }

    public void refreshVisitor() {
        repository.getUserVisitor(getUserId(), result -> {
            if (result.isSuccess() && result.getResult() != null) {
                visitorLiveData.setValue(result.getResult());
            }
        });
    }

    public LiveData<RelationCountBean> getAttentionLiveData() {
        return attentionLiveData;
    }

    /** A true event asks for the counts again, e.g. after a full refresh from the server. */
    public LiveData<SingleEvent<Boolean>> getAttentionEvent() {
        return repository.getStateLiveData();
    }

    public LiveData<RankScore> getVisitorLiveData() {
        return visitorLiveData;
    }

    public LiveData<SingleEvent<Boolean>> getLabelEvent() {
        return labelEvent;
    }

    public LiveData<Integer> getOnlineLiveData() {
        return onlineLiveData;
    }

    /** (result code, user id) of a background picture upload. */
    public LiveData<SingleEvent<Pair<Integer, Integer>>> getBackgroundEvent() {
        return backgroundEvent;
    }

    public LiveData<SingleEvent<Boolean>> getBackgroundUploadEvent() {
        return backgroundUploadEvent;
    }

    public LiveData<SingleEvent<Boolean>> getVoiceEvent() {
        return voiceEvent;
    }

    @Override
    public int[] getRegisterMessages() {
        return new int[]{40030052, 40060001, 40030033, 40030004, 40030010};
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (getProfileModel() == null) {
            return false;
        }
        switch (msg.what) {
            case 40030052:
                // The master's label sign was saved.
                labelEvent.setValue(new SingleEvent<>(true));
                break;
            case 40060001:
                // Online state of a user: arg1 result, arg2 user id.
                if (msg.arg1 == 0 && msg.arg2 == getUserId()) {
                    onlineLiveData.setValue(msg.arg1);
                }
                break;
            case 40030033:
                // Background upload: arg1 result, arg2 user id.
                backgroundEvent.setValue(new SingleEvent<>(new Pair<>(msg.arg1, msg.arg2)));
                break;
            case 40030004:
                // The card settings of this user were updated.
                if (msg.arg1 == 0 && msg.arg2 == getUserId()) {
                    backgroundUploadEvent.setValue(new SingleEvent<>(true));
                }
                break;
            case 40030010:
                // The master's voice intro was uploaded.
                if (msg.arg1 == 0) {
                    voiceEvent.setValue(new SingleEvent<>(true));
                }
                break;
            default:
                break;
        }
        return false;
    }
}
