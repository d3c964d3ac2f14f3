/*
 * Binds the profile's pet section layout to PetViewModel. The constructor pads the root for the
 * status bar, wires the pet house click listener and subscribes to the view model's LiveData.
 * Every onStart3 triggers a reload, and its outcome reaches the view through the visibility
 * observer. Clicks go through static dispatch methods to the care, feed and visit actions. Each
 * action reads the cached pet info or state and returns early when it is missing. A feed goes from
 * onFeedAction through feedPet's guide and coin checks to requestPetAction, and the mapped result
 * returns through the result observer to applyPetUpdate.
 */
package profile.property.pet;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutProfileUserPetBinding;

import common.config.RedDotSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.util.RedDotManager;

import app.pet.ChatActions;
import app.pet2.PetDetailInfo;
import app.pet2.PetExpInfo;
import app.pet2.PetFeedInfo;
import app.pet2.PetMessageInfo;

import pet.widget.PetHouseLayout;

import profile.base.BaseUseCase;
import profile.base.ProfileViewModelFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import shop.coin.CoinManager;

public final class UserPetUseCase extends BaseUseCase<LayoutProfileUserPetBinding> {
    public UserPetUseCase(LayoutProfileUserPetBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        // The view model is created on the first getPetViewModel call, from the same store owner
        // and ProfileViewModelFactory, so later calls return the stored instance.
        petViewModel = LazyKt.lazy(new Function0<PetViewModel>() {
            @Override
            public PetViewModel invoke() {
                return new ViewModelProvider(viewModelStoreOwner, new ProfileViewModelFactory(viewModelStoreOwner)).get(PetViewModel.class);
            }
        });
        // The store owner must be a Fragment; any other owner makes this cast throw
        // ClassCastException.
        fragment = (Fragment) viewModelStoreOwner;
        // Both calls come after the final fields are assigned, because observeViewModel reaches
        // the view model through the lazy field.
        setupView();
        observeViewModel();
    }

    private final Lazy<PetViewModel> petViewModel;

    private final Fragment fragment;

    @Override
    public void onStart3() {
        // The reload runs on every start, and the view updates only when visibleLiveData changes.
        getPetViewModel().reloadPet();
    }

    /**
     * 喂养宠物
     */
    private void feedPet(PetDetailInfo petInfo, int userId) {
        if (petInfo == null) return;
        // 指导语只显示一次
        if (MasterManager.isMaster(userId)) {
            if (UserSettings.isPetFirstFeedHint()) {
                UserSettings.setPetFirstFeedHint(false);
                ChatActions.showFeedGuide(getContext(), petInfo, userId);
                return;
            }
        } else {
            if (UserSettings.isPetFirstFeedHintOthers()) {
                UserSettings.setPetFirstFeedHintOthers(false);
                ChatActions.showFeedGuide(getContext(), petInfo, userId);
                return;
            }
        }
        // The pet's stamina is used as the coin amount to check.
        if (!CoinManager.hasEnoughCoins(petInfo.getStamina())) {
            ChatActions.showCoinNotEnough(getContext());
            return;
        }
        PetViewModel petViewModel = getPetViewModel();
        int maxHp = petInfo.getMaxHp();
        int coins = petInfo.getCoins();
        String masterName = MasterManager.getMasterName();
        // Max hp, coins and the master name fill requestPetAction's hp, coins and userName
        // parameters in that order.
        petViewModel.requestPetAction(maxHp, coins, masterName);
    }

    /**
     * 更新本地经验和宠物图像
     */
    private void applyPetUpdate(PetFeedInfo feedInfo) {
        PetDetailInfo petInfo = getPetViewModel().getPetInfo();
        // A result whose max hp differs from the cached pet's is dropped, as is any result when no
        // pet is cached.
        if (petInfo == null || petInfo.getMaxHp() != feedInfo.getMaxHp()) {
            return;
        }
        // The cached PetDetailInfo is updated in place, so later reads from the view model see the
        // new exp and age.
        petInfo.setExp(feedInfo.getExp());
        petInfo.setAge(feedInfo.getAge());
        getBinding().petLayout.showFood(petInfo);
        getBinding().petLayout.onFeedResult(1, getPetViewModel().getProfileModel().getUserId());
    }

    private PetViewModel getPetViewModel() {
        return petViewModel.getValue();
    }

    private void bindPetListener() {
        getBinding().petLayout.setOnPetClickListener(new PetHouseLayout.PetClickListener() {
            @Override
            public void onTravelingPetClick() {
                dispatchVisit(UserPetUseCase.this);
            }

            @Override
            public void onFoodClick() {
                dispatchFeed(UserPetUseCase.this);
            }

            @Override
            public void onPetClick() {
                dispatchInteract(UserPetUseCase.this);
            }
        });
    }

    private void setupView() {
        // Only the top padding changes, to the status bar height; the start, end and bottom
        // padding are kept.
        getBinding().getRoot()
                .setPadding(getBinding().getRoot().getPaddingStart(), ViewHelper.getStatusBarHeight(getContext())
                        , getBinding().getRoot().getPaddingEnd(), getBinding().getRoot().getPaddingBottom());

        bindPetListener();
    }

    private void onCareAction() {
        PetExpInfo petStateInfo = getPetViewModel().getPetStateInfo();
        if (petStateInfo == null) {
            return;
        }
        // The state's total exp, cast to int, is treated as the owner's user id, matching the
        // check in reloadPet.
        if (MasterManager.isMaster((int) petStateInfo.getTotalExp())) {
            RedDotManager.clearPetRedDot();
            // 自己的宠物，打开聊天
            ChatActions.openOwnPetChat(petStateInfo.getLevel(), (int) petStateInfo.getTotalExp());
            // 更新未读消息状态
            getBinding().petLayout.updateUnreadMsgView();
            getBinding().petLayout.updateTipsDefault(petStateInfo, getPetViewModel().getPetInfo());
        } else {
            // Viewing a pet that belongs to someone else
            ChatActions.openPetChat(getContext(), petStateInfo.getLevel(), (int) petStateInfo.getTotalExp(), 1002);
        }
    }

    private void onFeedAction() {
        PetDetailInfo petInfo = getPetViewModel().getPetInfo();
        if (petInfo == null) {
            return;
        }
        // When exp has reached age, for example exp 10 and age 10, state 2 is shown locally and no
        // request is sent, the same feedback as server code 1020055.
        if (petInfo.getExp() >= petInfo.getAge()) {
            getBinding().petLayout.onFeedResult(2, getPetViewModel().getProfileModel().getUserId());
        } else {
            // 喂养
            feedPet(petInfo, getPetViewModel().getProfileModel().getUserId());
        }
    }

    private void onVisitAction() {
        PetExpInfo petStateInfo = getPetViewModel().getPetStateInfo();
        if (petStateInfo == null) return;
        PetDetailInfo petInfo = getPetViewModel().getPetInfo();
        if (petInfo == null) {
            return;
        }
        // The room is joined only for a positive bonus value; 42 is passed to JoinRoom as is.
        if (petStateInfo.getBonus() > 0) {
            // 进入房间
            JoinRoom joinRoom = new JoinRoom(petStateInfo
                    .getBonus(), 42, petInfo.getMaxHp(), petInfo.getTitle());
            RoomJoinHelper.joinRoomChecked(fragment.requireActivity(), joinRoom);
        }
    }

    private void logDebug(String message) {
        LogUtil.log("UserPetUseCase", message);
    }

    private void observeViewModel() {
        getPetViewModel().getVisibleLiveData().observe(getViewLifeCycleOwner(), visible -> {
            if (visible) {
                showPetView();
            } else {
                getBinding().petLayout.setVisibility(View.GONE);
                // Clean up the red dot when there is no pet data
                RedDotManager.clearPetRedDot();
            }
        });
        getPetViewModel().getResultLiveData().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Pair<Integer, PetFeedInfo> pair = event.consume();
                if (pair != null) {
                    int state = pair.getFirst();
                    PetFeedInfo feedInfo = pair.getSecond();
                    // These states mirror the mapping in requestPetAction: 0 applies the update, 1
                    // shows a toast and 2 shows the same feedback as a local full check.
                    switch (state) {
                        case 0:
                            applyPetUpdate(feedInfo);
                            break;
                        case 1:
                            ToastUtil.showToast(R.string.pet_feed_traveling);
                            break;
                        case 2:
                            getBinding().petLayout.onFeedResult(2, getPetViewModel().getProfileModel().getUserId());
                            break;
                    }
                }
            }
        });
        getPetViewModel().getFeedResultLiveData().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Boolean success = event.consume();
                if (success != null && success) {
                    // 刷新提示信息
                    getBinding().petLayout.updateTipsDefault(getPetViewModel().getPetStateInfo(), getPetViewModel().getPetInfo());
                }
            }
        });
        getPetViewModel().getCareResultLiveData().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Boolean success = event.consume();
                if (success != null && success) {
                    // A care update message from the view model re-renders the whole pet view.
                    showPetView();
                }
            }
        });
    }

    private void refreshPetHouse() {
        // New message tips appear only on the master's own profile and only when the pet red dot
        // setting is on.
        if (!MasterManager.isMaster(getPetViewModel().getProfileUserId()) || !RedDotSettings.getPet()) {
            return;
        }
        PetMessageInfo messageInfo = ChatActions.getLatestMessage();
        getBinding().petLayout.showNewMsgTips(getPetViewModel().getProfileUserId(), messageInfo, getPetViewModel().getPetInfo());
    }

    private void showPetView() {
        logDebug("[showPetView]");
        // When either cache is missing, the layout keeps its current visibility and content.
        if (getPetViewModel().getPetStateInfo() == null || getPetViewModel().getPetInfo() == null) {
            return;
        }
        getBinding().petLayout.setVisibility(View.VISIBLE);
        PetExpInfo petExpInfo = getPetViewModel().getPetStateInfo();
        logDebug("Pet state = " + (petExpInfo == null ? null : petExpInfo.getCurrentExp()));
        getBinding().petLayout.updateTipsForState(getPetViewModel().getPetStateInfo(), getPetViewModel().getPetInfo());
        // 新信息提醒
        refreshPetHouse();
        // Only the master's own profile shows the unread chat indicator; other profiles hide it.
        if (MasterManager.isMaster(getPetViewModel().getProfileUserId())) {
            // Update the current pet chat message indicator
            getBinding().petLayout.updateUnreadMsgView();
        } else {
            // 隐藏未读消息
            getBinding().petLayout.hideUnreadMsg();
        }
    }

    /**
     * These static entry points let the anonymous click listener reach the private actions.
     */
    public static void dispatchInteract(UserPetUseCase useCase) {
        useCase.onCareAction();
    }

    public static void dispatchFeed(UserPetUseCase useCase) {
        useCase.onFeedAction();
    }

    public static void dispatchVisit(UserPetUseCase useCase) {
        useCase.onVisitAction();
    }
}
