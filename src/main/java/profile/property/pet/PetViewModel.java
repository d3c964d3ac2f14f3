/*
 * Loads and holds the pet shown on a profile and turns server replies and broadcast messages into
 * LiveData for the view. reloadPet queries the pet state for the profile user and caches it in
 * petStateInfo. When the state's level is positive, fetchPet loads the detail info, caches it in
 * petInfo and decides whether to show the pet, sometimes after a resource version check.
 * handleMessage routes the registered message ids to handlers that either reload the pet or post
 * one-shot SingleEvent results. fetchPet reads the cached state, so it only has effect after
 * reloadPet has stored one.
 */
package profile.property.pet;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;

import profile.base.ProfileBaseViewModel;

import kotlin.Pair;

import app.pet.PetResManager;
import app.pet2.PetCallback;
import app.pet2.PetDetailInfo;
import app.pet2.PetExpInfo;
import app.pet2.PetFeedInfo;
import app.pet2.PetMessageInfo;

public final class PetViewModel extends ProfileBaseViewModel {
    private final UserPetRepository repository = new UserPetRepository();
    private final MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();
    /**
     * Each value pairs a UI state (0, 1 or 2, mapped in requestPetAction) with the feed info,
     * wrapped in SingleEvent so an observer can consume each result once.
     */
    private final MutableLiveData<SingleEvent<Pair<Integer, PetFeedInfo>>> resultLiveData = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> feedResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> careResultLiveData = new MutableLiveData<>();

    /**
     * Both caches start null and are filled only by the request callbacks below; UserPetUseCase
     * reads them through the getters and mutates petInfo in place after a feed.
     */
    private PetDetailInfo petInfo;
    private PetExpInfo petStateInfo;

    private void onPetRemovedMessage(Message m) {
        // arg1 is compared with the profile user id, so removal messages about other users are
        // ignored.
        onPetReleased(m.arg1);
    }

    private void onPetFedMessage(Message m) {
        postFeedResult(m.arg1);
    }

    public static MutableLiveData<SingleEvent<Pair<Integer, PetFeedInfo>>> resultLiveDataOf(PetViewModel viewModel) {
        return viewModel.resultLiveData;
    }

    public static MutableLiveData<Boolean> visibleLiveDataOf(PetViewModel viewModel) {
        return viewModel.visibleLiveData;
    }

    public static void loadPet(PetViewModel viewModel, int petId) {
        // The id passed here reaches fetchPet and then repository.getPetInfo unchanged.
        viewModel.fetchPet(petId);
    }

    private void fetchPet(int level) {
        repository.getPetInfo(level, true, (petDetailInfo) -> {
            // The detail is dropped when either it or the cached state is missing, and in that
            // case petInfo is left unchanged.
            if (petDetailInfo == null) return;
            PetExpInfo innerPetStateInfo = getPetStateInfo();
            if (innerPetStateInfo == null) return;
            PetDetailInfo innerPetInfo = petDetailInfo;
            this.setPetInfo(innerPetInfo);
            // A current exp of 2 shows the pet at once and skips the resource check.
            if (innerPetStateInfo.getCurrentExp() == 2) {
                visibleLiveData.setValue(Boolean.TRUE);
                return;
            }
            // Otherwise the resource version is checked with the state's next level exp and the
            // pet's rank: true starts a download and leaves visibility unset here, false shows the
            // pet, and null does nothing.
            PetResManager.checkResVersion(innerPetStateInfo.getNextLevelExp(), innerPetInfo.getRank(),
                    (bool) -> {
                        if (bool != null) {
                            if (bool) {
                                PetResManager.downloadPetRes(innerPetStateInfo.getNextLevelExp(), innerPetInfo.getRank());
                            } else {
                                visibleLiveData.setValue(Boolean.TRUE);
                            }
                        }
                    });
        });
    }

    private void onSettledEvent(int count, PetCallback callback) {
        // A reload happens only when the message carried a PetCallback and its arg1 count is 0.
        if (callback == null) return;
        if (count == 0) {
            reloadPet();
        }
    }

    private void onPetReleased(int level) {
        if (getProfileUserId() == level) {
            reloadPet();
        }
    }

    private void onBroadcastEvent(int count, PetMessageInfo info) {
        if (info == null) return;
        if (count == 0) {
            reloadPet();
        }
    }

    private void postCareResult() {
        careResultLiveData.setValue(new SingleEvent<>(Boolean.TRUE));
    }

    private void postFeedResult(int userId) {
        // Fed messages for users other than the profile owner post nothing.
        if (userId == getProfileUserId()) {
            feedResultLiveData.setValue(new SingleEvent<>(Boolean.TRUE));
        }
    }

    private void onEventMessage(Message m) {
        // A mistyped or missing obj becomes null, which onSettledEvent ignores.
        onSettledEvent(m.arg1, m.obj instanceof PetCallback ? (PetCallback) m.obj : null);
    }

    private void onGiftMessage(Message m) {
        onBroadcastEvent(m.arg1, m.obj instanceof PetMessageInfo ? (PetMessageInfo) m.obj : null);
    }

    private void onPetUpdateMessage() {
        postCareResult();
    }

    public void setPetInfo(PetDetailInfo petInfo) {
        this.petInfo = petInfo;
    }

    public void setPetState(PetExpInfo petStateInfo) {
        this.petStateInfo = petStateInfo;
    }

    public void reloadPet() {
        // The user id is captured before the request so that the reply is matched against the user
        // who was current when it was sent.
        final int userId = getProfileUserId();
        repository.queryPetState(userId, new SimpleCPPRequestCallback<PetExpInfo>() {
            @Override
            public void onSuccess(PetExpInfo value) {
                // 只处理当前用户的结果
                if (value.getTotalExp() == userId) {
                    // 缓存宠物状态
                    PetViewModel.this.setPetState(value);
                    PetExpInfo innerPetStateInfo = PetViewModel.this.getPetStateInfo();
                    if (innerPetStateInfo != null) {
                        // A positive level loads the detail; a level of 0 or below hides the pet
                        // view.
                        if (innerPetStateInfo.getLevel() > 0) {
                            loadPet(PetViewModel.this, innerPetStateInfo.getLevel());
                        } else {
                            visibleLiveDataOf(PetViewModel.this).setValue(Boolean.FALSE);
                        }
                    }
                }
            }

            @Override
            public void onFail(int i) {
                // Any failed state query hides the pet view.
                visibleLiveDataOf(PetViewModel.this).setValue(Boolean.FALSE);
            }
        });
    }

    public void requestPetAction(int hp, int coins, String userName) {
        repository.feedPet(hp, coins, userName, new SimpleCPPRequestCallback<Pair<Integer, PetFeedInfo>>() {
            @Override
            public void onSuccess(Pair<Integer, PetFeedInfo> value) {
                // Server code 0 maps to state 0, 1020055 maps to 2 and 1020056 maps to 1; any
                // other code posts nothing, and this callback does not override onFail.
                switch (value.getFirst()) {
                    case 0: {
                        PetViewModel.resultLiveDataOf(PetViewModel.this).setValue(new SingleEvent<>(new Pair<>(0, value.getSecond())));
                        break;
                    }
                    case 1020055: {
                        PetViewModel.resultLiveDataOf(PetViewModel.this).setValue(new SingleEvent<>(new Pair<>(2, value.getSecond())));
                        break;
                    }
                    case 1020056: {
                        PetViewModel.resultLiveDataOf(PetViewModel.this).setValue(new SingleEvent<>(new Pair<>(1, value.getSecond())));
                        break;
                    }
                }
            }
        });
    }

    @Override
    public int[] getRegisterMessages() {
        // These are the same five ids that handleMessage switches on.
        return new int[]{40320002, 40320010, 40320012, 40320018, 40320020};
    }

    @Override
    public boolean handleMessage(Message m) {
        switch (m.what) {
            case 40320002:
                onGiftMessage(m);
                break;
            case 40320010:
                onPetUpdateMessage();
                break;
            case 40320012:
                onEventMessage(m);
                break;
            case 40320018:
                onPetRemovedMessage(m);
                break;
            case 40320020:
                onPetFedMessage(m);
                break;
        }
        // After any local handling the message is always passed to the base class, and its return
        // value is returned.
        return super.handleMessage(m);
    }

    public LiveData<SingleEvent<Pair<Integer, PetFeedInfo>>> getResultLiveData() {
        return resultLiveData;
    }

    public PetDetailInfo getPetInfo() {
        return petInfo;
    }

    public LiveData<SingleEvent<Boolean>> getCareResultLiveData() {
        return careResultLiveData;
    }

    public PetExpInfo getPetStateInfo() {
        return petStateInfo;
    }

    public LiveData<SingleEvent<Boolean>> getFeedResultLiveData() {
        return feedResultLiveData;
    }

    public LiveData<Boolean> getVisibleLiveData() {
        return visibleLiveData;
    }
}
