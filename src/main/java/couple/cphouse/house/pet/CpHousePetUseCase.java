/*
 * Drives the pet area of the couple house: it wires click handlers on the pet layout and the
 * detail panel, then observes LiveData from two ViewModels and turns each one-shot event into view
 * updates. Couple info from the house ViewModel is copied into the pet data ViewModel and cached
 * in houseInfo, so onResume can send its room id again. The detail panel runs a looping pulse and
 * a receive icon that pops in after 500 ms and shrinks away 3000 ms later. hidePetDetail and
 * onDestroy cancel these animators and the pending handler posts, and all of this runs on the main
 * looper.
 */
package couple.cphouse.house.pet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCpHousePetBinding;

import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;

import couple.cphouse.CpHouseUI;
import couple.cphouse.house.CpHouseViewModel;
import couple.cphouse2.CpHouseInfo;

import app.pet.ChatActions;
import app.pet2.PetDetailInfo;
import app.pet2.PetExpInfo;
import app.pet2.PetFeedInfo;
import app.pet2.PetRequestInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import pet.widget.PetHouseLayout;

import profile.base.BaseUseCase;

public final class CpHousePetUseCase extends BaseUseCase<LayoutCpHousePetBinding> {
    /**
     * Cast from the ViewModelStoreOwner in the constructor, so the owner passed in must be a
     * CpHouseUI or construction throws ClassCastException; it is also the object checked by
     * ActivityHelper.isActivityRunning before pet requests and feeds.
     */
    private final CpHouseUI houseUi;
    /**
     * Resolved on the first getPetData call through PetViewModelInitializer, which builds the
     * ViewModel with a factory that takes houseUi.
     */
    private final Lazy<PetDataViewModel> petDataLazy;
    private final Lazy<CpHouseViewModel> houseViewModelLazy;
    /**
     * This is couple.cphouse.CpHouseViewModel, a different class from the one in
     * houseViewModelLazy; it is read only for the punch frequency in the detail-panel click.
     */
    private final Lazy<couple.cphouse.CpHouseViewModel> petViewModelLazy;
    /**
     * Last couple info seen by the observer; while it is still null, onResume sends no room id.
     */
    private CpHouseInfo houseInfo;

    // 动画相关的属性
    private AnimatorSet petAnimator;

    /**
     * Rebuilt on each showReceiveIcon call and kept so hidePetDetail can cancel it while it runs;
     * receiveHideAnimator below works the same way for hideReceiveIcon.
     */
    private AnimatorSet receiveShowAnimator;

    private AnimatorSet receiveHideAnimator;

    /**
     * Main-looper handler for the delayed icon show and hide; onDestroy clears every post it
     * holds.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the most recently posted hide task so hidePetDetail can remove it before it fires.
     */
    private Runnable hideReceiveRunnable;

    public CpHousePetUseCase(LayoutCpHousePetBinding binding, ViewModelStoreOwner viewModelStoreOwner,
            LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);

        // Assigned before the lazies are first read, because PetViewModelInitializer reads this
        // field through getHouseUi.
        houseUi = (CpHouseUI) viewModelStoreOwner;
        petDataLazy = LazyKt.lazy(new PetViewModelInitializer(viewModelStoreOwner, this));
        houseViewModelLazy = LazyKt.lazy(new HouseViewModelInitializer(viewModelStoreOwner));
        petViewModelLazy = LazyKt.lazy(() -> getViewModelProvider().get(couple.cphouse.CpHouseViewModel.class));

        // Both calls come after every field is set, and observeViewModels forces the lazies to
        // resolve here.
        setupPetListeners();
        observeViewModels();
    }

    /**
     * Static accessor that lets PetViewModelInitializer, a separate class, read the private
     * houseUi.
     */
    public static final CpHouseUI getHouseUi(CpHousePetUseCase useCase) {
        return useCase.houseUi;
    }

    private void setupPetListeners() {
        getBinding().petLayout.setOnPetClickListener(new PetHouseLayout.PetClickListener() {
            @Override
            public void onPetClick() {
                // Nothing happens until experience info has loaded.
                PetExpInfo expInfo = getPetData().getPetExpInfo();
                if (expInfo != null) {

                    // Jump type 1 opens the diary locally; any other value sends a pet request
                    // instead.
                    if (getPetData().getParams().getJumpType() == 1) {

                        if (getPetData().getCoupleInfo() != null) {
                            ChatActions.openPetDiary(expInfo.getLevel(), getPetData().getParams().getUserId(),
                                    getPetData().getCoupleInfo().getCpId());
                        }
                        // Runs even when couple info is null and the diary was not opened.
                        getBinding().petLayout.updateUnreadMsgView();
                        // 更新下提示语
                        getBinding().petLayout.updateTipsDefault(expInfo, getPetData().getPetDetailInfo());
                    } else {

                        // Skipped when the house UI is no longer running; the request carries the
                        // level, the total exp, the fixed values 1002 and 1, and both user ids.
                        if (ActivityHelper.isActivityRunning(houseUi)) {
                            PetRequestInfo requestInfo = new PetRequestInfo(
                                    houseUi,
                                    expInfo.getLevel(),
                                    expInfo.getTotalExp(),
                                    1002,
                                    1,
                                    getPetData().getParams().getUserId(),
                                    getPetData().getParams().getOtherUserId());
                            ChatActions.requestPet(requestInfo);
                        }
                    }
                }
            }

            @Override
            public void onTravelingPetClick() {
                // Needs both infos and a positive bonus; the bonus, the fixed value 42, the
                // detail's getMaxHp value and its title build the JoinRoom, and getContext() must
                // be an Activity for the cast.
                if (getPetData().getPetExpInfo() != null && getPetData().getPetDetailInfo() != null) {
                    PetExpInfo expInfo = getPetData().getPetExpInfo();
                    if (expInfo.getBonus() > 0) {
                        PetDetailInfo detailInfo = getPetData().getPetDetailInfo();
                        JoinRoom joinRoom = new JoinRoom(expInfo.getBonus(), 42, detailInfo.getMaxHp(),
                                detailInfo.getTitle());
                        RoomJoinHelper.joinRoomChecked((Activity) getContext(), joinRoom);
                    }
                }
            }

            @Override
            public void onFoodClick() {
                PetDetailInfo detailInfo = getPetData().getPetDetailInfo();
                if (detailInfo != null) {
                    if (ActivityHelper.isActivityRunning(houseUi)) {
                        // When exp has reached age, the layout gets result 2 at once and no feed
                        // is sent, the same result as server code 1020055. For example, exp 100
                        // and age 100 show result 2 without a request.
                        if (detailInfo.getExp() >= detailInfo.getAge()) {
                            getBinding().petLayout.onFeedResult(2, getPetData().getParams().getUserId());
                        } else {
                            ChatActions.feedPet(houseUi, detailInfo, getPetData().getParams().getUserId());
                        }
                    }
                }
            }
        });

        getBinding().rlPetDetail.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                CpHouseInfo coupleInfo = getPetData().getCoupleInfo();
                if (coupleInfo != null) {
                    // canJump is true only when the day count reaches the configured threshold
                    // (default 7), the punch frequency reaches the configured value (default
                    // 9999), and the pet level is 0 or below, with null exp info counting as 0.
                    // For example, 10 days, frequency 10000 and no exp info pass 1 to openCpStore,
                    // while frequency 500 passes 0.
                    int getDays = ConfigKey.getInt(ConfigKey.CP_PET_GET_DAYS, 7);
                    int getTz = ConfigKey.getInt(ConfigKey.CP_PET_GET_ACCOMPANY_VALUE, 9999);
                    boolean canJump = false;
                    if (coupleInfo.getDurationDay() >= getDays && getPetViewModel().getPunchFrequency() >= getTz) {
                        PetExpInfo expInfo = getPetData().getPetExpInfo();
                        canJump = (expInfo == null ? 0 : expInfo.getLevel()) <= 0;
                    }
                    ChatActions.openCpStore(getContext(), coupleInfo.getCpId(), canJump ? 1 : 0);
                }
            }
        });
    }

    private void observeViewModels() {
        // 监听CP房间信息
        getHouseViewModel().getCoupleBeanData().observe(getViewLifeCycleOwner(), info -> {
            getPetData().setCoupleInfo(info);
            houseInfo = info;
            getPetData().sendRoomId(info.getCpId());
        });

        // 监听宠物显示事件
        getPetData().getShowPetEvent().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Boolean shown = event.consume();
                if (shown != null) {
                    refreshPetLayout();
                }
            }
        });

        // 监听宠物隐藏事件
        getPetData().getHidePetEvent().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Boolean hidden = event.consume();
                if (hidden != null) {
                    hidePetDetail();
                }
            }
        });

        // 监听宠物清除事件
        getPetData().getClearPetEvent().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Boolean cleared = event.consume();
                if (cleared != null) {
                    // INVISIBLE keeps the pet view's space in the layout; the detail panel is then
                    // refreshed from current data.
                    getBinding().petLayout.setVisibility(View.INVISIBLE);
                    updatePetDetail();
                }
            }
        });

        // 监听宠物操作结果事件
        getPetData().getActionResultEvent().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Pair<Integer, PetFeedInfo> result = event.consume();
                if (result != null) {
                    // component1 is the result code and component2 the feed info.
                    onPetActionResult(result.component1(), result.component2());
                }
            }
        });

        // 监听宠物布局更新事件
        getPetData().getPetLayoutEvent().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Pair<PetExpInfo, PetDetailInfo> petInfo = event.consume();
                if (petInfo != null) {
                    getBinding().petLayout.updateTipsDefault(petInfo.component1(), petInfo.component2());
                }
            }
        });

        // 监听房间可见性变化事件
        getHouseViewModel().getUnlockResultData().observe(getViewLifeCycleOwner(), event -> {
            if (event != null) {
                Boolean visible = event.consume();
                if (visible != null) {
                    // The unlock result switches the whole root between VISIBLE and GONE; onResume
                    // undoes GONE.
                    getBinding().getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Called from updatePetDetail when the pet has no level.
     */
    private void showPetDetail() {
        getBinding().rlPetDetail.setVisibility(View.VISIBLE);

        // 添加宠物动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(getBinding().ivPetDetail, "scaleX", 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(getBinding().ivPetDetail, "scaleY", 0.8f, 1.0f);
        // Both axes repeat forever in reverse, so the image pulses between 0.8 and 1.0, 1000 ms
        // each way, until hidePetDetail cancels it.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);

        if (petAnimator == null) {
            petAnimator = new AnimatorSet();
            petAnimator.setInterpolator(new LinearInterpolator());
            petAnimator.setDuration(1000L);
            petAnimator.playTogether(scaleX, scaleY);
        }

        // Keeps a repeat call from restarting a pulse that is already running.
        if (!petAnimator.isRunning()) {
            petAnimator.start();
        }

        // 显示接收图标并添加动画
        handler.postDelayed(() -> showReceiveIcon(), 500L);
    }

    private void showReceiveIcon() {
        getBinding().ivPetReceive.setVisibility(View.VISIBLE);
        // 设置缩放中心点
        getBinding().ivPetReceive.setPivotX(ViewHelper.dp2px(getContext(), 102f));
        getBinding().ivPetReceive.setPivotY(0f);

        receiveShowAnimator = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(getBinding().ivPetReceive, "scaleX", 0f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(getBinding().ivPetReceive, "scaleY", 0f, 1f);
        receiveShowAnimator.setDuration(500L);
        receiveShowAnimator.setInterpolator(new DecelerateInterpolator());
        receiveShowAnimator.play(animatorX).with(animatorY);
        receiveShowAnimator.start();

        // 延迟执行隐藏动画
        hideReceiveRunnable = () -> hideReceiveIcon();
        // The hide starts 3000 ms after the show began, which is 2500 ms after the 500 ms show
        // ends.
        handler.postDelayed(hideReceiveRunnable, 3000L);
    }

    private void hideReceiveIcon() {
        // Pivot moves to the measured right edge at the top, so the icon shrinks toward its
        // top-right corner.
        getBinding().ivPetReceive.setPivotX(getBinding().ivPetReceive.getWidth());
        getBinding().ivPetReceive.setPivotY(0f);

        receiveHideAnimator = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(getBinding().ivPetReceive, "scaleX", 1f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(getBinding().ivPetReceive, "scaleY", 1f, 0f);
        receiveHideAnimator.setDuration(500L);
        receiveHideAnimator.setInterpolator(new DecelerateInterpolator());
        receiveHideAnimator.play(animatorX).with(animatorY);
        // The icon stays VISIBLE at scale 0 afterwards; only hidePetDetail sets it GONE.
        receiveHideAnimator.start();
    }

    private void hidePetDetail() {
        // Hides both views first, then cancels the pulse and any running icon animation and
        // removes the tracked hide task; onDestroy also clears all other handler posts.
        getBinding().rlPetDetail.setVisibility(View.GONE);
        getBinding().ivPetReceive.setVisibility(View.GONE);
        if (petAnimator != null) {
            if (petAnimator.isRunning()) {
                petAnimator.cancel();
            }
        }
        if (receiveShowAnimator != null && receiveShowAnimator.isRunning()) {
            receiveShowAnimator.cancel();
        }
        if (receiveHideAnimator != null && receiveHideAnimator.isRunning()) {
            receiveHideAnimator.cancel();
        }
        getBinding().ivPetReceive.clearAnimation();
        if (hideReceiveRunnable != null) {
            handler.removeCallbacks(hideReceiveRunnable);
        }
    }

    private void onPetActionResult(int code, PetFeedInfo feedInfo) {
        // Code 0 applies the feed, 1020055 shows local feed result 2, 1020056 shows the traveling
        // toast, and any other code is ignored.
        switch (code) {
            case 0:
                handlePetReceive(feedInfo);
                break;
            case 1020055:
                getBinding().petLayout.onFeedResult(2, getPetData().getParams().getUserId());
                break;
            case 1020056:
                ToastUtil.showToast(R.string.pet_feed_traveling);
                break;
            default:
                break;
        }
    }

    private void handlePetReceive(PetFeedInfo feedInfo) {
        PetDetailInfo detailInfo = getPetData().getPetDetailInfo();
        // Applied only when the current detail's getMaxHp value equals the feed's pet id; the new
        // exp and age are written into the shared detail object before the layout redraws the food
        // and reports result 1.
        if (detailInfo != null && feedInfo != null && detailInfo.getMaxHp() == feedInfo.getPetId()) {
            detailInfo.setExp(feedInfo.getPetExp());
            detailInfo.setAge(feedInfo.getPetAge());
            getBinding().petLayout.showFood(detailInfo);
            getBinding().petLayout.onFeedResult(1, getPetData().getParams().getUserId());
        }
    }

    /**
     * Each accessor resolves its Lazy on the first call and returns the same instance afterwards.
     */
    private couple.cphouse.CpHouseViewModel getPetViewModel() {
        return petViewModelLazy.getValue();
    }

    private CpHouseViewModel getHouseViewModel() {
        return houseViewModelLazy.getValue();
    }

    private PetDataViewModel getPetData() {
        return petDataLazy.getValue();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // 同步房间ID
        CpHouseInfo info = houseInfo;
        if (info != null) {
            getPetData().sendRoomId(info.getCpId());
        }

        if (getBinding().getRoot().getVisibility() == View.GONE) {
            getBinding().getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // hidePetDetail runs first to cancel the animators; then every remaining handler post,
        // pending icon shows included, is dropped before the base class tears down.
        hidePetDetail();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy(owner);
    }

    private void updatePetDetail() {
        // Does nothing until couple info has arrived; only jump type 1 changes the panel, and
        // other types leave it as it is.
        if (getPetData().getCoupleInfo() == null) {
            return;
        }
        // 没有宠物时显示，否则隐藏
        if (getPetData().getParams().getJumpType() == 1) {
            PetExpInfo petExpInfo = getPetData().getPetExpInfo();
            // The panel shows when there is no pet, meaning missing exp info or a level of 0 or
            // below; level 3, for example, hides it.
            if (petExpInfo == null || petExpInfo.getLevel() <= 0) {
                showPetDetail();
            } else {
                hidePetDetail();
            }
        }
    }

    // 如果有宠物数据则显示
    private void refreshPetLayout() {
        // Needs both exp and detail info; otherwise the layout is left unchanged.
        if (getPetData().getPetExpInfo() == null || getPetData().getPetDetailInfo() == null) {
            return;
        }

        // 显示宠物
        getBinding().petLayout.setVisibility(View.VISIBLE);
        // Couple info comes from the house ViewModel's current LiveData value, not from the copy
        // in the pet data; if there is none yet, the view shows without a pet state update.
        CpHouseInfo info = getHouseViewModel().getCoupleBeanData().getValue();
        if (info != null) {
            getBinding().petLayout.updatePetState(getPetData().getPetExpInfo(), getPetData().getPetDetailInfo(), 1,
                    info.getCpId());
        }
        if (getPetData().getParams().getJumpType() == 1) {
            getBinding().petLayout.updateUnreadMsgView();
        } else {
            getBinding().petLayout.hideUnreadMsg();
        }
    }
}
