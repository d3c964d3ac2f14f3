/*
 * Shows the room's pet inside the pet_room_layout container. When a pet is present (petInfo from
 * PetManager.getPet) it shows a full PetRoomLayout; otherwise it may show a small beckon button
 * image built from the call config (callInfo from PetManager.getConfig). Bound message ids trigger
 * the handlers, and resource checks through PetResManager.checkResVersion report back to callbacks
 * that either download resources or go on to build the room or the button. Shared state is
 * petInfo, callInfo, state (which picks the idle or standby animation), animationEnded and the
 * pending 40320023 message. That message is scheduled 3000 ms after the button's image is set and
 * triggers the slide-out animation; clearMessageListener removes it and cancels the button's
 * animator.
 */
package chatroom.core.allroommsg;

import android.animation.Animator;
import android.app.Activity;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.pet.ChatActions;
import app.pet.PetManager;
import app.pet.PetResManager;
import app.pet2.PetActionInfo;
import app.pet2.PetAttributes;
import app.pet2.PetDetailInfo;
import app.pet2.PetEntryParams;
import app.pet2.PetMemo;

import app.AppState;

import chatroom.core.BaseRoomFragment;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import app.request.PetRequests;

import message.data.GiftNotifyData;

import pet.widget.CpPetCallDialog;
import pet.widget.PetRoomLayout;

import java.util.List;

/**
 * Shows the room pet, or the beckon button for a called pet, inside the pet_room_layout container,
 * driven by the message ids registered in buildBindings.
 */
public class PetRoomPresenter extends BasePresenterBinder<BaseRoomFragment> {

    /**
     * Taken once from the fragment in the constructor; the view-building methods check it for null
     * before using it.
     */
    private Activity activity;
    private FrameLayout container;
    /**
     * Set to 1 when the pet enters the room (action 1) and to 0 when resources are loaded
     * otherwise; showPetRoom plays the idle animation for 1 and the standby animation for anything
     * else.
     */
    private int state = 0;

    /**
     * Current pet from PetManager.getPet; it becomes null when there is no pet or after action 2.
     */
    private PetActionInfo petInfo;
    /**
     * Beckon config from PetManager.getConfig; onBeckonResult resets it to null.
     */
    private PetAttributes callInfo;

    private PetRoomLayout petRoomLayout;
    private RecyclingImageView petImageView;

    /**
     * Last beckon dialog shown; it is used to avoid opening a second one and is dismissed on a
     * successful beckon.
     */
    private CpPetCallDialog dialog;
    /**
     * Set when the slide-out animation ends; from then on updatePetImage re-adds the button but no
     * longer changes its image or schedules another hide.
     */
    private boolean animationEnded = false;

    public PetRoomPresenter(BaseRoomFragment baseRoomFragment) {
        super(baseRoomFragment);
        activity = baseRoomFragment.getActivity();
        container = findView(R.id.pet_room_layout);
        // Clipping is turned off so the pet's animations can draw outside the container's bounds.
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    private void handlePetHave(Message message) {
        onPetAction(message.arg1);
    }

    private void onLeaveMessage(Message message) {
        int code = message.arg1;
        // Code 0 and code 1020063 each map to their own toast; any other code is silent.
        if (code == 0) {
            showToast3(R.string.pet_leave_message_success);
        } else if (1020063 == code) {
            showToast3(R.string.pet_leave_message_exceed_number);
        }
    }

    private void onPetStatus(Message message) {
        requestPetStatus();
    }

    private void onHideAnim(Message message) {
        animatePetOut();
    }

    private void onEnter(Message message) {
        int masterId = message.arg1;
        // The happy animation is skipped when no room layout or pet exists, or when the entering
        // user is the current user.
        if (petRoomLayout == null || petInfo == null || MasterManager.isMaster(masterId))
            return;
        petRoomLayout.playHappyAnimation();
    }

    private void onGift(Message message) {
        if (petRoomLayout == null || petInfo == null) {
            return;
        }
        GiftNotifyData data = (GiftNotifyData) message.obj;
        petRoomLayout.playByValue(data);
    }

    private void onRoomState(Message message) {
        int state = message.arg1;
        // The local state shadows the field, which is left unchanged. States 1–5 replay standby.
        // State 6 removes every child view, including the beckon button, drops the layout and
        // queries the status again. Any other value is ignored.
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                if (petRoomLayout != null)
                    petRoomLayout.playStandbyAnimation();
                break;
            }
            case 6: {
                if (petRoomLayout != null) {
                    container.removeAllViews();
                    petRoomLayout = null;
                }
                requestPetStatus();
                break;
            }
        }
    }

    private void onPetCount(Message message) {
        if (petRoomLayout == null)
            return;
        PetMemo memo = (PetMemo) message.obj;
        if (memo == null)
            return;
        // The memo's limit drives both the remaining-time display and the reply bubble.
        petRoomLayout.updateRemainingTime(memo.getLimit());
        petRoomLayout.showReply(memo.getNote(), memo.getLimit());
    }

    private void onRefresh(Message message) {
        // A present pet gets the full room view; otherwise only the beckon button is re-evaluated.
        if (PetManager.hasPet()) {
            showPetRoom();
        } else {
            updatePetImage();
        }
    }

    private void onAttr(Message message) {
        PetDetailInfo info = new PetDetailInfo(petInfo.getPetId(), petInfo.getType(), petInfo.getGradeLevel());
        info.setCoins(petInfo.getOwnerId());
        ChatActions.showPetDetail(activity, info);
    }

    private void onRoomEnter(Message message) {
        // Marks the pet manager inactive and reloads the call config before deciding whether to
        // show the beckon button.
        PetManager.setActive(false);
        callInfo = PetManager.getConfig();
        refreshPetState();
    }

    private void onBeckonResult(Message message) {
        PetAttributes info = (PetAttributes) message.obj;
        int code = message.arg1;
        // Code 0 dismisses the dialog and shows a success toast, code 1020029 shows the vitality
        // toast, and other codes pass obj to showBeckonError. In every case callInfo is then
        // cleared, so updatePetImage removes the button.
        if (code == 0) {
            if (dialog != null) dialog.dismiss();
            ToastUtil.show(R.string.pet_beckon_success);
        } else if (code == 1020029) {
            ToastUtil.show(R.string.pet_beckon_fail_vitality_not_enough);
        } else {
            ChatActions.showBeckonError(info);
        }
        callInfo = null;
        updatePetImage();
    }

    @Override
    protected void clearMessageListener() {
        super.clearMessageListener();
        MessageProxy.removeMessage(40320023);
        if (petImageView != null) {
            petImageView.animate().cancel();
            petImageView.animate().setListener(null);
            petImageView.animate().setUpdateListener(null);
        }
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40320004, msg -> handlePetHave(msg));
        builder.add(40320005, msg -> onLeaveMessage(msg));
        builder.add(40320006, msg -> onEnter(msg));
        builder.add(40320007, msg -> onGift(msg));
        builder.add(40320008, msg -> onRoomState(msg));
        builder.add(40320009, msg -> onPetCount(msg));
        builder.add(40320010, msg -> onRefresh(msg));
        builder.add(40320021, msg -> onAttr(msg));
        builder.add(40320015, msg -> onRoomEnter(msg));
        builder.add(40320016, msg -> onBeckonResult(msg));
        builder.add(40320002, msg -> onPetStatus(msg));
        builder.add(40320023, msg -> onHideAnim(msg));
        return builder.build();
    }

    public void adjustTopMargin(boolean isTopStatus) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // The top margin is 190 dp in top status and 133 dp otherwise.
        layoutParams.topMargin = ViewHelper.dp2px(isTopStatus ? 190 : 133);
        container.setLayoutParams(layoutParams);
    }

    /**
     * With a pet, loading starts in standby mode. Without one, any room layout is removed and the
     * config reloaded. The status query is delayed 1000 ms when there is no config or the manager
     * is active; otherwise the beckon state is refreshed directly.
     */
    public void refreshPetRoom() {
        petInfo = PetManager.getPet();
        if (petInfo != null) {
            state = 0;
            loadPetResources();
        } else {
            if (petRoomLayout != null)
                container.removeView(petRoomLayout);
            petRoomLayout = null;
            callInfo = PetManager.getConfig();
            if (callInfo == null || PetManager.isActive()) {
                if (container != null) {
                    container.postDelayed(this::requestPetStatus, 1000);
                }
            } else {
                refreshPetState();
            }
        }
    }

    /**
     * The check result arrives in petResListener, which calls onPetResLoaded.
     */
    private void loadPetResources() {
        LogUtil.info("alu-pet", "loadPetRes -- 1");
        if (petInfo == null) {
            return;
        }
        LogUtil.info("alu-pet", "loadPetRes -- 1-1");
        PetResManager.checkResVersion(petInfo.getType(), petInfo.getGradeLevel(), petResListener);
    }

    /**
     * Action 0 loads the room in standby, 1 announces the pet's entry and loads it in idle mode, 2
     * clears petInfo and hides the pet, and 3 only logs. The gift display after the switch never
     * runs for action 2, because petInfo is null by then.
     */
    private void onPetAction(int action) {
        LogUtil.info("alu-pet", "pet onAction");
        switch (action) {
            case 0: {
                LogUtil.info("alu-pet", "pet have room");
                petInfo = PetManager.getPet();
                // 拉取宠物房资源
                state = 0;
                loadPetResources();
                break;
            }
            case 1: {
                LogUtil.info("alu-pet", "pet in room");
                petInfo = PetManager.getPet();
                // 发送有宠物进房间消息
                sendPetEnterMessage();
                // 拉取宠物房资源
                state = 1;
                loadPetResources();
                break;
            }
            case 2: {
                LogUtil.info("alu-pet", "pet out room");
                petInfo = null;
                if (petRoomLayout != null) {
                    petRoomLayout.hidePet();
                }
                break;
            }
            case 3: {
                LogUtil.info("alu-pet", "pet update gift");
                break;
            }
            default:
                break;
        }

        if (petInfo != null && petRoomLayout != null) {
            petRoomLayout.showGift(petInfo);
        }
    }

    private void sendPetEnterMessage() {
        // The entry notice goes out only when action type and reason are both 1 and the room UI is
        // not in the background.
        if (petInfo == null || petInfo.getActionType() != 1 || petInfo.getReason() != 1 || RoomUiManager.isInBackground())
            return;
        GiftNotifyData data = new GiftNotifyData();
        data.setPayType(petInfo.getType());
        data.setGiftProductId(petInfo.getPetId());
        data.setGiftType(3);
        MessageProxy.sendMessage(40320019, data);
    }

    private void requestPetStatus() {
        // The room id is narrowed to int for the request.
        PetRequests.queryBeckonPetCount(MasterManager.getMasterId(), (int) ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId());
    }

    /**
     * The view reference is kept, so updatePetImage can re-add the same button later.
     */
    private void removePetImage() {
        if (petImageView != null) {
            container.removeView(petImageView);
            petImageView.animate().cancel();
            petImageView.animate().setListener(null);
            petImageView.animate().setUpdateListener(null);
        }
    }

    private void updatePetImage() {
        // The button is removed when there is no config, the config is neither beckoned nor
        // beckoning, or a real pet is present.
        if (callInfo == null || (!ChatActions.isBeckoned(callInfo) && !ChatActions.isBeckoning(callInfo)) || PetManager.hasPet()) {
            if (petImageView != null) {
                container.removeView(petImageView);
            }
            return;
        }
        // The click listener is attached only when the view is first created, so it keeps the
        // attrs captured on that first call.
        final PetAttributes attrs = callInfo;
        if (petImageView == null && activity != null) {
            petImageView = new RecyclingImageView(activity);
            int width = ViewHelper.dp2px(AppState.getApplication(), 65);
            int height = ViewHelper.dp2px(AppState.getApplication(), 30);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            petImageView.setLayoutParams(params);
            petImageView.setOnClickListener(v -> onPetButtonClick(attrs, v));
        }

        if (petImageView != null) {
            if (petImageView.getParent() == null) {
                container.addView(petImageView);
            }
            // Once the slide-out has finished, or attrs is null, the button stays visible but its
            // image is left unchanged.
            if (animationEnded || attrs == null)
                return;
            // 检查召唤中动图
            if (isBeckonable() || ChatActions.isBeckoning(attrs)) {
                // 召唤动画
                petImageView.setImageResource(R.drawable.pet_cp_call_long);
                MessageProxy.removeMessage(40320023);
                MessageProxy.sendEmptyMessageDelay(40320023, 3000);
            } else {
                // 非召唤中动画
                PetResManager.getAnimFileAsync(attrs.getAttack(), attrs.getDodge(), "beckon",
                        this::showBeckonTip);
            }
        }
    }

    private void animatePetOut() {
        if (petImageView != null) {
            petImageView.getTranslationX();
            // Slides the button 34 dp to the right and fades it to half opacity over 800 ms.
            petImageView.animate().translationX(ViewHelper.dp2px(AppState.getApplication(), 34)).alpha(0.5f).setDuration(800).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animationEnded = true;
                }
            }).start();
        }
    }

    /**
     * With luck above 0 and the config beckoned or beckoning with no pet, hp above 0 checks the
     * attack/dodge resources and otherwise the health/intimacy resources. With luck at 0 or below,
     * only a beckoned config with no pet checks attack/dodge. Every other case removes the button.
     * The local copy makes each callback use the config as it was when the check started.
     */
    private void refreshPetState() {
        PetAttributes callInfo = this.callInfo;
        if (callInfo != null) {
            if (callInfo.getLuck() > 0) {
                if ((ChatActions.isBeckoned(callInfo) || ChatActions.isBeckoning(callInfo)) && !PetManager.hasPet()) { // 已经召出
                    if (callInfo.getHp() > 0) {
                        // 召唤动画
                        PetResManager.checkResVersion(callInfo.getAttack(), callInfo.getDodge(),
                                it -> onCallCheckLoaded(callInfo, it));
                    } else {
                        // 检查互动文件
                        PetResManager.checkResVersion(callInfo.getHealth(), callInfo.getIntimacy(),
                                it -> onPetFrontLoaded(callInfo, it));
                    }
                } else {
                    removePetImage();
                }
            } else {
                if (!ChatActions.isBeckoned(callInfo) || PetManager.hasPet()) { // 未被召出
                    removePetImage();
                    return;
                }
                // 检查非召唤中动图
                PetResManager.checkResVersion(callInfo.getAttack(), callInfo.getDodge(),
                        it -> onPetBackLoaded(callInfo, it));
            }
        } else {
            removePetImage();
        }
    }

    /**
     * Any existing room layout and the beckon button are removed first, so only one pet view is in
     * the container.
     */
    private void showPetRoom() {
        if (activity == null || petInfo == null)
            return;
        LogUtil.info("alu-pet", "loadPetRes -- 4");
        removePetImage();
        if (petRoomLayout != null) {
            container.removeView(petRoomLayout);
            petRoomLayout = null;
        }
        petRoomLayout = new PetRoomLayout(activity);
        petRoomLayout.setOnPetListener(new PetRoomLayout.PetActionListener() {
            @Override
            public void onLongPress() {
                if (petInfo == null) {
                    return;
                }
                // Long press sends the owner, or the user matching getExtraFlag, to the entry or
                // home screen; anyone else gets the pet profile.
                if (MasterManager.isMaster(petInfo.getOwnerId()) || MasterManager.isMaster(petInfo.getExtraFlag())) {
                    if (petInfo.getExtraCount() == 1) {
                        ChatActions.openPetEntry(new PetEntryParams(activity, petInfo.getPetId(), petInfo.getTimestamp(), 1001, 1, petInfo.getOwnerId(), petInfo.getExtraFlag()));
                    } else {
                        ChatActions.openPetHome(activity, petInfo.getPetId(), petInfo.getOwnerId(), 1001);
                    }
                } else {
                    ChatActions.openPetProfile(activity, petInfo.getPetId());
                }
            }

            @Override
            public void onSingleTap() {
                if (petInfo == null || activity == null) {
                    return;
                }
                // Single and double tap follow the same rule for every user: extraCount 1 opens
                // the entry, anything else the home screen.
                if (petInfo.getExtraCount() == 1) {
                    ChatActions.openPetEntry(new PetEntryParams(activity, petInfo.getPetId(), petInfo.getTimestamp(), 1001, 1, petInfo.getOwnerId(), petInfo.getExtraFlag()));
                } else {
                    ChatActions.openPetHome(activity, petInfo.getPetId(), petInfo.getOwnerId(), 1001);
                }
            }

            @Override
            public void onDoubleTap() {
                if (petInfo == null) {
                    return;
                }
                if (petInfo.getExtraCount() == 1) {
                    ChatActions.openPetEntry(new PetEntryParams(activity, petInfo.getPetId(), petInfo.getTimestamp(), 1001, 1, petInfo.getOwnerId(), petInfo.getExtraFlag()));
                } else {
                    ChatActions.openPetHome(activity, petInfo.getPetId(), petInfo.getOwnerId(), 1001);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(petRoomLayout, params);
        PetDetailInfo info = new PetDetailInfo(petInfo.getPetId(), petInfo.getType(), petInfo.getGradeLevel());
        // The layout's mood is taken from extraCount.
        info.setMood(petInfo.getExtraCount());
        petRoomLayout.setPetInfo(info);
        if (state == 1) {
            petRoomLayout.playIdleAnimation();
        } else {
            petRoomLayout.playStandbyAnimation();
        }
        petRoomLayout.showGift(petInfo);
        petRoomLayout.updateRemainingTime(-1);
    }

    /**
     * The hide message is rescheduled after the file is displayed, so the 3000 ms count starts
     * once the image is set.
     */
    private void showBeckonTip(String value) {
        PetResManager.displayRoundedFile(value, petImageView);
        MessageProxy.removeMessage(40320023);
        MessageProxy.sendEmptyMessageDelay(40320023, 3000);
    }

    private void onPetButtonClick(PetAttributes info, View v) {
        // Any tap cancels the pending slide-out. A beckonable config opens the call dialog unless
        // one is already showing; otherwise luck above 0 with hp at 0 or below shows the CP call,
        // and anything else shows the pet call.
        MessageProxy.removeMessage(40320023);
        if (info == null)
            return;
        if (isBeckonable()) {
            boolean isShowing = dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
            if (!isShowing) {
                CpPetCallDialog fragment = new CpPetCallDialog();
                fragment.setPetCall(info);
                fragment.showSafely((FragmentActivity) activity, "RoomCallPetDialog");
                this.dialog = fragment;
            }
        } else {
            if (info.getLuck() > 0 && info.getHp() <= 0) {
                ChatActions.showCpCall(info);
            } else {
                ChatActions.showPetCall(info);
            }
        }
    }

    private boolean isBeckonable() {
        return callInfo != null && callInfo.getHp() > 0 && callInfo.getLuck() > 0 && (ChatActions.isBeckoning(callInfo) || ChatActions.isBeckoned(callInfo));
    }

    /**
     * One listener instance serves every loadPetResources call.
     */
    private final PetResManager.CompleteCallback<Boolean> petResListener = it -> onPetResLoaded(it);

    /**
     * true starts a download and does not build the room here; false or null builds the room at
     * once.
     */
    private void onPetResLoaded(Boolean it) {
        LogUtil.info("alu-pet", "loadPetRes -- 2");
        if (it != null && it) {
            if (petInfo != null) {
                PetResManager.downloadPetRes(petInfo.getType(), petInfo.getGradeLevel());
            }
        } else {
            LogUtil.info("alu-pet", "loadPetRes -- 3");
            showPetRoom();
        }
    }

    /**
     * When the two resource pairs differ, e.g. attack 5, dodge 2 versus health 5, intimacy 3, a
     * second check runs and both results go to onPetInfoLoaded. Only when the pairs match is the
     * first result acted on alone.
     */
    private void onCallCheckLoaded(PetAttributes callInfo, Boolean it) {
        boolean loadRequest = false;
        if (callInfo.getAttack() != callInfo.getHealth() || callInfo.getDodge() != callInfo.getIntimacy()) {
            loadRequest = true;
            PetResManager.checkResVersion(callInfo.getHealth(), callInfo.getIntimacy(),
                    out -> onPetInfoLoaded(it, callInfo, out));
        }
        if (loadRequest)
            return;
        if (it) {
            PetResManager.downloadPetRes(callInfo.getAttack(), callInfo.getDodge());
        } else {
            updatePetImage();
        }
    }

    private void onPetFrontLoaded(PetAttributes callInfo, Boolean it) {
        if (it) {
            PetResManager.downloadPetRes(callInfo.getHealth(), callInfo.getIntimacy());
        } else {
            updatePetImage();
        }
    }

    private void onPetBackLoaded(PetAttributes callInfo, Boolean it) {
        if (it) {
            PetResManager.downloadPetRes(callInfo.getAttack(), callInfo.getDodge());
        } else {
            updatePetImage();
        }
    }

    /**
     * Downloads each pair whose check returned true; only when neither needs a download does it
     * refresh the button.
     */
    private void onPetInfoLoaded(boolean loadAnim, PetAttributes callInfo, Boolean out) {
        if (!out && !loadAnim) {
            updatePetImage();
        } else {
            if (loadAnim) {
                PetResManager.downloadPetRes(callInfo.getAttack(), callInfo.getDodge());
            }
            if (out) {
                PetResManager.downloadPetRes(callInfo.getHealth(), callInfo.getIntimacy());
            }
        }
    }

}
