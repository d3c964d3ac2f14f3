/*
 * Runs the talking stage of a one-to-one random match call. enterTalking swaps the content frame
 * to the talking layout, binds its views and rebuilds the timer, messages, gift badges, speaker,
 * mic, invite and video state from SingleMatchManager, CallSession and SingleMatchMessageCache.
 * After that, the messages listed in buildBindings update the page, and handleMessage2 drops all
 * of them until the talking view exists and matchStep is 3. Gifts, sent or received, pass through
 * one queue that tryShowGift plays one at a time, while a per-receiver slot holds the gift drawn
 * beside each avatar. Video state moves the avatars aside for the video container or back, and a
 * report captures a screenshot before it sends the chosen reason.
 */
package call.singlematch.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import torvavan.EmptyPlayerAction;

import app.AppContextHolder;
import app.FileUtil;

import call.singlematch.adapter.SingleMatchMessageAdapter;
import call.singlematch.manager.CallSession;
import call.singlematch.manager.SingleMatchHelper;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.manager.SingleMatchMessageCache;
import call.singlematch.model.CountStats;
import call.singlematch.widget.SingleMatchBgLayout;
import call.singlematch.widget.SingleMatchDialog;
import call.singlematch.widget.SingleMatchHeartAnimView;
import call.singlematch.widget.SingleMatchSincereTalkView;
import call.singlematch.widget.SingleMatchVideoContainer;
import call.singlematch.widget.VideoView;

import call.widget.InviteVideoDialog;

import chatroom.core.model.GiftStats;
import chatroom.core.room.DollManager;
import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ConstellationUtil;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.weakanim.WeakAnimationListener;
import common.anim.listener.WeakAnimatorListener;
import common.audio.ServiceLocator;
import common.avatar.AvatarManager;
import common.config.UserSettings;
import common.audio.session.ScreenUtils;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import common.screen.ViewPaddingUtil;
import common.svga.SvgaFinishCallback;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.FriendUiHelper;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.util.AnalyticsLogger;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.widget.InputDialog;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;
import common.widget.TimerText;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.CustomDialog;
import common.widget.dialog.CustomDialogController;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.cache.GiftCache;
import gift.cache.GiftManager;
import gift.image.GiftImages;
import gift.model.GiftRankMember;
import gift.model.GiftSendItem;
import gift.model.GiftSource;

import app.image.WebImageFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import message.data.GiftNotifyData;

import org.json.JSONArray;

import ornament.shop.model.ItemDisplay;

import app.webapi.ChatRoomWebApi;
import app.request.RandomCallRequests;

/**
 * Binds to a SingleMatchNewUI presenter and is itself the listener for the page's clicks, for the
 * gift animation layer, for the video invite dialog and for the local video view's events. The
 * SvgaManager load callbacks are implemented but left empty.
 */
public class SingleMatchTalkPage extends BasePresenterBinder<SingleMatchNewUI> implements View.OnClickListener, RoomGiftAnimLayer.GiftAnimationListener, SvgaManager.LoadListener, InviteVideoDialog.InviteVideoListener, VideoView.VideoEventListener {

    /**
     * Deferred action that onDestroy2 runs with the presenter; exitOrWaitUi stores one here so
     * endCall waits until this page is torn down.
     */
    public interface UiReadyCallback {
        void onReady(SingleMatchNewUI presenter);
    }

    private ConstraintLayout operateToolsLayout;
    private ViewGroup headPhotoArea;
    private FrameLayout contentLayout;
    /**
     * Inflated by enterTalking; while it is null, handleMessage2 swallows every registered
     * message, so no handler can touch unbound views.
     */
    private View talkingView;
    /**
     * Intro animation layer, added only when enterTalking gets isStarted true and removed again by
     * hideStartTalkingAnim.
     */
    private View startTalkingAnimView;
    private RippleView peerRippleView;
    private RippleView ownRippleView;
    private TimerText callTimer;
    private TextView peerNameText;
    private TextView ownNameText;
    private TextView peerGenderAgeText;
    private TextView ownGenderAgeText;
    private TextView netStateText;
    private OrnamentAvatarView peerAvatar;
    private OrnamentAvatarView ownAvatar;
    private ListView messageListView;
    private FrameLayout messageListLayout;
    private View sincereTalkView;
    private SingleMatchSincereTalkView sincereTalkIcon;
    private View addFriendButton;
    private ImageView inviteStateIcon;
    private TextView inviteCountdownText;
    private View giftButton;
    private RecyclingImageView otherGiftView;
    private RecyclingImageView ownGiftView;
    private View micButton;
    private View hangUpButton;
    private View publicIdView;
    private View handsFreeButton;
    private RoomGiftAnimLayer giftAnimLayer;
    private RecyclingImageView giftImageView;
    private SingleMatchVideoContainer videoContainer;

    private SingleMatchHeartAnimView heartAnimView;
    /**
     * Last hide task posted by showNetTip; cancelNetTipHide removes it before a newer tip is
     * shown. The field is not reset after the task runs.
     */
    private Runnable hideNetTipRunnable;
    private SingleMatchMessageAdapter messageAdapter;

    /**
     * Set at the end of enterTalking; the hang-up button and confirmExit ignore taps that come
     * within 1000 ms of it.
     */
    private long startTime = 0L;
    /**
     * Wall-clock ms of the last successful sincere reply. Starting at 0, the first tap's elapsed
     * time is the whole epoch time, far past the 10 s cooldown, so it goes through.
     */
    private long lastSincereTime = 0L;
    /**
     * Copy of the flag passed to enterTalking; it decides whether the intro animation, the
     * cosmonaut images and the connection tip in onGlamourGradeResult are used.
     */
    private boolean talkingStarted;
    /**
     * Set by a successful report result so the report button only shows a waiting-for-review
     * toast; a failed result or enterTalking(true) clears it.
     */
    private boolean reportPending = false;
    /**
     * True while one queued gift animation is on screen; tryShowGift returns at once until
     * resetGift clears it, which keeps gifts from overlapping.
     */
    private boolean giftShowing = false;
    /**
     * Set by enterTalking so that a second call returns early; cancelRandomMatch, endCall,
     * exitPage and onExitConfirmed each clear it again.
     */
    private boolean finishing = false;

    /**
     * Open dialogs are held so cancelRandomMatch and endCall can dismiss them: dialog is the
     * public id reminder, customDialog the report dialog and giftDialog the gift picker.
     */
    private SingleMatchDialog dialog;
    private CustomDialog customDialog;
    private GiftSendDialog giftDialog;
    private UiReadyCallback uiReadyCallback;
    /**
     * Filled asynchronously by loadHonors; until a callback arrives they are null and both ripple
     * views fall back to the default color.
     */
    private UserHonor peerHonor;
    private UserHonor ownHonor;

    private String[] cameraPermissions = {Manifest.permission.CAMERA};

    /**
     * Only the content frame is bound here; every other view is bound by initViews once
     * enterTalking has inflated the talking layout.
     */
    public SingleMatchTalkPage(SingleMatchNewUI presenter) {
        super(presenter);
        contentLayout = (FrameLayout) findView(R.id.single_match_conent);
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        // Each message code is tied to one handler below; none of them runs unless handleMessage2
        // lets the message through to the base class.
        builder.add(40260041, this::refreshTalkingJson);
        builder.add(40260007, this::onRandomRepeat);
        builder.add(40260053, this::onRandomFault);
        builder.add(40260016, this::onUserNameQueried);
        builder.add(40260022, this::onOpenlyMessage);
        builder.add(40260023, this::onOpenlySuccess);
        builder.add(40260024, this::onMessageChangeResult);
        builder.add(40260025, this::onGiftResult);
        builder.add(40260040, this::onAcceptGiftNotify);
        builder.add(40260026, this::onGlamourGradeResult);
        builder.add(40260028, this::onRevokeResult);
        builder.add(40260029, this::onRevokeCompleteSincere);
        builder.add(40260032, this::onTipsMessage);
        builder.add(48, this::onSpeakerButtonState);
        builder.add(40120087, this::onReportResult);
        builder.add(40120352, this::onCallQualityBad);
        builder.add(40260042, this::onVideoInviteNotify);
        builder.add(40260043, this::onVideoInviteResultMsg);
        builder.add(40260047, this::onCountdownMessage);
        builder.add(40260046, this::onVideoStateMessage);
        builder.add(40260045, this::onVideoStateUpdate);
        builder.add(40260049, this::onVideoStatesUpdate);
        builder.add(40260051, this::onFinishMessage);
        builder.add(40260054, this::onMicStateMessage);

        return builder.getEntries();
    }

    /**
     * Handles a gift from the matched peer: it rewrites the notification into a local gift record,
     * queues it for animation, keeps the highest-ranked gift in the local user's slot and then
     * starts the queue if it is idle.
     */
    private void onAcceptGiftNotify(Message msg) {
        GiftNotifyData giftNotifyData = (GiftNotifyData) msg.obj;
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_ACCEPT_GIFT_NOFITY" + giftNotifyData.getProductId());
        // Names are looked up from the ids as received, before the next two lines overwrite those
        // ids, so this order matters.
        giftNotifyData.setReceiverName(UserCardManager.getUserName2(giftNotifyData.getReceiverId()));
        giftNotifyData.setGiverName(UserCardManager.getUserName2(giftNotifyData.getGiverId()));
        // The record is normalised so the local user is the receiver and the matched peer is the
        // giver, whatever ids the notification carried; the receive time is stored in whole
        // seconds.
        giftNotifyData.setReceiverId(MasterManager.getMasterId());
        giftNotifyData.setGiverId(SingleMatchManager.getMatchId());
        giftNotifyData.setReceiveTime((int) (System.currentTimeMillis() / 1000L));
        giftNotifyData.setGiftType(1);
        // enqueueCall feeds the animation queue that tryShowGift polls, while getCall/putCall hold
        // one gift per receiver id string, which updateGiftView and the gift badge clicks read.
        SingleMatchManager.enqueueCall(giftNotifyData);
        if (SingleMatchManager.getCall("" + giftNotifyData.getReceiverId()) == null) {
            SingleMatchManager.putCall("" + giftNotifyData.getReceiverId(), giftNotifyData);
        }
        // A freshly stored gift is compared with itself here, and equal seq values still replace.
        // For example, a stored seq of 5 is replaced by a new seq of 5 or 7, but kept against a
        // new seq of 3.
        if (SingleMatchManager.getCall("" + giftNotifyData.getReceiverId()) != null) {
            GiftRankMember giftRankMenber = GiftCache.getGift(giftNotifyData.getProductId());
            GiftRankMember existingGiftRankMember = GiftCache.getGift(SingleMatchManager.getCall("" + giftNotifyData.getReceiverId()).getProductId());
            // GiftCache.getGift can return null for an unknown product; an unknown new gift does
            // not replace the stored one.
            if (giftRankMenber != null && (existingGiftRankMember == null
                    || giftRankMenber.getSeq() >= existingGiftRankMember.getSeq())) {
                SingleMatchManager.putCall("" + giftNotifyData.getReceiverId(), giftNotifyData);
            }
        }
        // Starts playback only if no gift is showing; otherwise this gift waits in the queue until
        // the current animation ends.
        tryShowGift();
    }

    @Override
    public void onResult(SvgaResult result) {
    }

    @Override
    public void onError() {
    }

    /**
     * When another activity is on top of this page, endCall is deferred to onDestroy2 through the
     * ready callback; otherwise the call ends now. endCall itself does nothing unless matchStep is
     * 3.
     */
    private void exitOrWaitUi() {
        FragmentActivity activity = AppContextHolder.getTopActivity();
        if (activity != null && activity != getPresenter()) {
            setUiReadyCallback(presenter -> exitAfterUiReady(presenter));
        } else {
            endCall();
        }
    }

    private void exitAfterUiReady(SingleMatchNewUI presenter) {
        endCall();
    }

    private void setUiReadyCallback(UiReadyCallback callback) {
        uiReadyCallback = callback;
    }

    /**
     * The connection tip is shown only for a page entered with talking started; otherwise the
     * result is just logged.
     */
    private void onGlamourGradeResult(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_GET_GLAMOUR_GRADE_RESULT");
        if (talkingStarted) {
            showNetTip(R.string.message_call_connect);
        }
    }

    /**
     * Shared height updater for both container animations; the layout params are edited in place,
     * so requestLayout is needed for the new height to take effect.
     */
    private void onMessageListHeightChanged(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        messageListLayout.getLayoutParams().height = val;
        messageListLayout.requestLayout();
    }

    private void onUserNameQueried(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_RANDOM_QUERY_USER_NAME_SUCCESS");
        peerNameText.setText(SingleMatchManager.getMatchKey());
    }

    /**
     * Moves the avatars, names, gift badges and message list aside and then fades the video
     * container in. setShow(true) is set before animating, so a repeated call during the animation
     * finds isShow true and skips, unless the container is not visible.
     */
    private void showVideoContainer() {
        if (videoContainer == null) {
            return;
        }
        if (videoContainer.getVisibility() != View.VISIBLE || !videoContainer.isShow()) {
            videoContainer.setShow(true);

            PropertyValuesHolder pvhAvatarTranslationX = PropertyValuesHolder
                    .ofFloat("translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), -50.0F));
            PropertyValuesHolder pvhAvatarScaleX = PropertyValuesHolder
                    .ofFloat("scaleX", 1.0F, 0.5F);
            PropertyValuesHolder pvhAvatarScaleY = PropertyValuesHolder
                    .ofFloat("scaleY", 1.0F, 0.5F);
            PropertyValuesHolder pvhAvatarTranslationY = PropertyValuesHolder
                    .ofFloat("translationY", 0.0F, ViewHelper.dp2pxf(getPresenter(), 90.0F));

            PropertyValuesHolder pvhOwnAvatarTranslationX = PropertyValuesHolder
                    .ofFloat("translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), 50.0F));
            PropertyValuesHolder pvhAreaTranslationY = PropertyValuesHolder
                    .ofFloat("translationY", 0.0F, ViewHelper.dp2pxf(getPresenter(), 108.0F));

            PropertyValuesHolder pvhOtherGiftViewTranslationX = PropertyValuesHolder
                    .ofFloat("translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), -40.0F));
            PropertyValuesHolder pvhGiftViewsTranslationY = PropertyValuesHolder
                    .ofFloat("translationY", 0.0F, ViewHelper.dp2pxf(getPresenter(), 105.0F));

            PropertyValuesHolder pvhOwnGiftViewTranslationX = PropertyValuesHolder
                    .ofFloat("translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), 60.0F));

            PropertyValuesHolder pvhGiftViewsScaleX = PropertyValuesHolder
                    .ofFloat("scaleX", 1.0F, 0.7F);
            PropertyValuesHolder pvhGiftViewsScaleY = PropertyValuesHolder
                    .ofFloat("scaleY", 1.0F, 0.7F);

            List<Animator> animators = new ArrayList<>();
            // The head area and message list both move down 108 dp while the list shrinks by the
            // same 108 dp, which keeps the list's bottom edge where it was.
            animators.add(ObjectAnimator.ofPropertyValuesHolder(headPhotoArea, pvhAreaTranslationY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(peerAvatar, pvhAvatarTranslationX, pvhAvatarTranslationY, pvhAvatarScaleX, pvhAvatarScaleY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(peerRippleView, pvhAvatarTranslationX, pvhAvatarTranslationY, pvhAvatarScaleX, pvhAvatarScaleY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(otherGiftView, pvhOtherGiftViewTranslationX, pvhGiftViewsTranslationY, pvhGiftViewsScaleX, pvhGiftViewsScaleY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(ownAvatar, pvhOwnAvatarTranslationX, pvhAvatarTranslationY, pvhAvatarScaleX, pvhAvatarScaleY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(ownRippleView, pvhOwnAvatarTranslationX, pvhAvatarTranslationY, pvhAvatarScaleX, pvhAvatarScaleY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(ownGiftView, pvhOwnGiftViewTranslationX, pvhGiftViewsTranslationY, pvhGiftViewsScaleX, pvhGiftViewsScaleY).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(peerNameText, "translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), 20.0F)).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(peerGenderAgeText, "translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), 20.0F)).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(ownNameText, "translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), -20.0F)).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(ownGenderAgeText, "translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), -20.0F)).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(publicIdView, "translationX", 0.0F, ViewHelper.dp2pxf(getPresenter(), -20.0F)).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(messageListLayout, pvhAreaTranslationY).setDuration(1000L));
            // Worked example: a measured list height of 600 px on a 3x density screen loses 108 dp
            // = 324 px, so the height animates from 600 to 276.
            int fromHeight = messageListLayout.getMeasuredHeight();
            int toHeight = fromHeight - (int) ViewHelper.dp2pxf(getPresenter(), 108.0F);
            LogUtil.info("alu-headset", "fromHeight - toHeight: " + fromHeight + " - " + toHeight);
            ValueAnimator heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
            heightAnimator.addUpdateListener(animation -> onMessageListHeightChanged(animation));
            heightAnimator.setDuration(1000L);
            animators.add(heightAnimator);

            // All moves run together in animatorSet1 and the fade is chained after it by
            // playSequentially below, so the container only appears once the space is clear.
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(animators);

            AnimatorSet animatorSet = new AnimatorSet();

            // the video container fades in after the other views have moved aside
            ObjectAnimator animator = ObjectAnimator.ofFloat(videoContainer, "alpha", 0.0F, 1.0F).setDuration(1000L);
            // A weak listener holds the container; at the start the container is made visible, and
            // at the end a guide is shown if the local video state is nonzero.
            animator.addListener(new WeakAnimatorListener<SingleMatchVideoContainer>(videoContainer) {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SingleMatchVideoContainer container = reference.get();
                    if (container != null) {
                        int rightVideoState = container.getRightVideoView().getVideoState();
                        if (rightVideoState != 0) {
                            showGuideLayer(rightVideoState);
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    View view = reference.get();
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
            animatorSet.playSequentially(animatorSet1, animator);
            animatorSet.start();
        }
    }

    /**
     * Shows the one-time video guide overlay while the user setting is on; state 1 picks the vague
     * background, 2 the clean one, and any other value leaves the layout's default image.
     */
    private void showGuideLayer(int state) {
        if (UserSettings.isShowSingleMatchVideoGuide()) {
            View guideLayer = LayoutInflater.from(getPresenter()).inflate(R.layout.single_match_guide_layout, null);
            guideLayer.setOnClickListener(v -> onGuideClick(guideLayer, v));
            ImageView bgImageView = guideLayer.findViewById(R.id.iv_single_match_bg);
            if (state == 1) {
                bgImageView.setImageResource(R.drawable.single_match_guide_vague_bg);
            } else if (state == 2) {
                bgImageView.setImageResource(R.drawable.single_match_guide_clean_bg);
            }
            contentLayout.addView(guideLayer);

            Point containerLocation = ViewHelper.getLocationOnScreen(videoContainer);
            int videoContainerHeight = videoContainer.getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
            // The image is pinned 41 dp above the bottom of the video container. For example, a
            // container at y = 200 with height 642 on a 3x screen gives 200 + 642 - 123 = 719.
            layoutParams.topMargin = containerLocation.y + videoContainerHeight - ViewHelper.dp2px(getPresenter(), 41.0F);
            bgImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Dismissing the guide also turns its setting off, so it is not shown again.
     */
    private void onGuideClick(View guideLayer, View v) {
        contentLayout.removeView(guideLayer);
        UserSettings.setShowSingleMatchVideoGuide(false);
    }

    /**
     * A match fault goes straight to cancelRandomMatch, which only acts while matchStep is 3.
     */
    private void onRandomFault(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_RANDOM_FAULT");
        cancelRandomMatch();
    }

    private void retryRandomMatch() {
        exitOrWaitUi();
    }

    /**
     * Both branches show a tip and act after 3000 ms: with a network the call ends through
     * exitOrWaitUi, without one cancelRandomMatch runs instead.
     */
    private void onRandomRepeat(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_RANDOM_REPEAT");
        if (NetworkHelper.isAvailable(getPresenter())) {
            showNetTip(R.string.message_call_close);
            getHandler2().postDelayed(() -> retryRandomMatch(), 3000L);
        } else {
            showNetTip(R.string.message_call_close_because_network_abnormal);
            getHandler2().postDelayed(() -> retryRandomLater(), 3000L);
        }
    }

    private void retryRandomLater() {
        cancelRandomMatch();
    }

    /**
     * Acts only when arg1 is the current match id. It refreshes the peer's identity view, adds a
     * tip message, and shows the add friend button and enables talk only if the peer is not yet a
     * friend.
     */
    private void onOpenlyMessage(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_OPENLY");
        if (SingleMatchManager.getMatchId() == msg.arg1) {
            refreshOpenlyState();
            SingleMatchHelper.addTextMessage(AppContextHolder.getApplication().getString(R.string.single_match_openly_other_tips));
            if (!FriendManager.isFriend(SingleMatchManager.getMatchId())) {
                addFriendButton.setVisibility(View.VISIBLE);
                SingleMatchManager.setTalkEnabled(true);
            } else {
                addFriendButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirms the local user's own disclosure for the current match by adding a tip line and
     * switching the own avatar to the ornament view.
     */
    private void onOpenlySuccess(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_OPENLY_SUCCESS");
        if (SingleMatchManager.getMatchId() == msg.arg1) {
            SingleMatchHelper.addTextMessage(AppContextHolder.getApplication().getString(R.string.single_match_openly_own_tips));
            refreshOwnOpenly();
        }
    }

    private void onMicStateMessage(Message msg) {
        refreshMicState();
    }

    private void onVideoInviteNotify(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_VIDEO_INVITE_NOTIFY");
        handleVideoInviteState(msg.arg1);
    }

    private void onVideoInviteResultMsg(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_VIDEO_INVITE_RESULT");
        onVideoInviteResult(msg.arg1, msg.arg2);
    }

    /**
     * Only result 1020052 together with error code 1 gives the peer-version toast; every result
     * then refreshes the invite button.
     */
    private void onVideoInviteResult(int result, int errorCode) {
        if (result != 0 && result == 1020052 && errorCode == 1) {
            showToast3(R.string.peer_version_too_low);
        }
        refreshInviteButton();
    }

    /**
     * A finish message closes the presenter at once, without the cleanup done by endCall or
     * exitPage.
     */
    private void onFinishMessage(Message msg) {
        getPresenter().finish();
    }

    private void onCountdownMessage(Message msg) {
        updateInviteCountdown(msg.arg1);
    }

    /**
     * A nonzero result is ignored, so the local video state changes only on success.
     */
    private void onVideoStateMessage(Message msg) {
        int result = msg.arg1;
        int state = msg.arg2;
        if (result == 0) {
            videoContainer.setRightVideoState(state);
        }
    }

    /**
     * arg1 names the user whose video changed and arg2 its new state; the peer maps to the left
     * view and the local user to the right view.
     */
    private void onVideoStateUpdate(Message msg) {
        int peerId = msg.arg1;
        int videoState = msg.arg2;
        LogUtil.info("alu-test", "peerId = " + peerId + ", videoState = " + videoState);
        // A peer state other than 0 shows the container and starts rendering into the left view,
        // while 0 stops the peer's display; the invite button is then refreshed either way.
        if (peerId != MasterManager.getMasterId()) {
            videoContainer.setLeftVideoState(videoState);
            if (videoState != 0) {
                showVideoContainer();
                CallSession.startDisplay(peerId, videoContainer.getLeftVideoView());
            } else {
                CallSession.stopDisplayForUser(peerId);
            }
            refreshInviteButton();
        } else {
            videoContainer.setRightVideoState(videoState);
            // For the local user the guide appears only when the container is already visible and
            // the new state is nonzero.
            if (videoState != 0 && videoContainer.getVisibility() == View.VISIBLE) {
                showGuideLayer(videoState);
            }
        }
        // Whichever side changed, the container is animated away once both videos are closed.
        if (videoContainer.isBothVideosClosed()) {
            animateVideoContainerOut();
        }
    }

    /**
     * Reverse of showVideoContainer: every view returns to its original offset and scale while the
     * container fades out, and it is set to GONE when the fade ends.
     */
    private void animateVideoContainerOut() {
        if (videoContainer.isShow()) {
            videoContainer.setShow(false);

            PropertyValuesHolder pvhAvatarTranslationX = PropertyValuesHolder
                    .ofFloat("translationX", ViewHelper.dp2pxf(getPresenter(), -50.0F), 0.0F);
            PropertyValuesHolder pvhAvatarScaleX = PropertyValuesHolder
                    .ofFloat("scaleX", 0.5F, 1.0F);
            PropertyValuesHolder pvhAvatarScaleY = PropertyValuesHolder
                    .ofFloat("scaleY", 0.5F, 1.0F);
            PropertyValuesHolder pvhAvatarTranslationY = PropertyValuesHolder
                    .ofFloat("translationY", ViewHelper.dp2pxf(getPresenter(), 90.0F), 0.0F);

            PropertyValuesHolder pvhOwnAvatarTranslationX = PropertyValuesHolder
                    .ofFloat("translationX", ViewHelper.dp2pxf(getPresenter(), 50.0F), 0.0F);
            PropertyValuesHolder pvhAreaTranslationY = PropertyValuesHolder
                    .ofFloat("translationY", ViewHelper.dp2pxf(getPresenter(), 108.0F), 0.0F);

            PropertyValuesHolder pvhOtherGiftViewTranslationX = PropertyValuesHolder
                    .ofFloat("translationX", ViewHelper.dp2pxf(getPresenter(), -40.0F), 0.0F);
            PropertyValuesHolder pvhGiftViewsTranslationY = PropertyValuesHolder
                    .ofFloat("translationY", ViewHelper.dp2pxf(getPresenter(), 105.0F), 0.0F);

            PropertyValuesHolder pvhOwnGiftViewTranslationX = PropertyValuesHolder
                    .ofFloat("translationX", ViewHelper.dp2pxf(getPresenter(), 60.0F), 0.0F);

            PropertyValuesHolder pvhGiftViewsScaleX = PropertyValuesHolder
                    .ofFloat("scaleX", 0.7F, 1.0F);
            PropertyValuesHolder pvhGiftViewsScaleY = PropertyValuesHolder
                    .ofFloat("scaleY", 0.7F, 1.0F);

            // Unlike showVideoContainer, the fade runs together with the moves rather than after
            // them.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(videoContainer, "alpha", 1.0F, 0.0F).setDuration(1000L);
            alphaAnimator.addListener(new WeakAnimatorListener<SingleMatchVideoContainer>(videoContainer) {
                @Override
                public void onAnimationEnd(Animator animation) {
                    View view = reference.get();
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            });
            List<Animator> animators = new ArrayList<>();
            animators.add(alphaAnimator);
            animators.add(ObjectAnimator.ofPropertyValuesHolder(headPhotoArea, pvhAreaTranslationY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(peerAvatar, pvhAvatarTranslationX, pvhAvatarScaleX, pvhAvatarScaleY, pvhAvatarTranslationY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(peerRippleView, pvhAvatarTranslationX, pvhAvatarScaleX, pvhAvatarScaleY, pvhAvatarTranslationY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(otherGiftView, pvhOtherGiftViewTranslationX, pvhGiftViewsTranslationY, pvhGiftViewsScaleX, pvhGiftViewsScaleY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(ownAvatar, pvhOwnAvatarTranslationX, pvhAvatarScaleX, pvhAvatarScaleY, pvhAvatarTranslationY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(ownRippleView, pvhOwnAvatarTranslationX, pvhAvatarScaleX, pvhAvatarScaleY, pvhAvatarTranslationY).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(ownGiftView, pvhOwnGiftViewTranslationX, pvhGiftViewsTranslationY, pvhGiftViewsScaleX, pvhGiftViewsScaleY).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(peerNameText, "translationX", ViewHelper.dp2pxf(getPresenter(), 20.0F), 0.0F).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(peerGenderAgeText, "translationX", ViewHelper.dp2pxf(getPresenter(), 20.0F), 0.0F).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(ownNameText, "translationX", ViewHelper.dp2pxf(getPresenter(), -20.0F), 0.0F).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(ownGenderAgeText, "translationX", ViewHelper.dp2pxf(getPresenter(), -20.0F), 0.0F).setDuration(1000L));
            animators.add(ObjectAnimator.ofFloat(publicIdView, "translationX", ViewHelper.dp2pxf(getPresenter(), -20.0F), 0.0F).setDuration(1000L));
            animators.add(ObjectAnimator.ofPropertyValuesHolder(messageListLayout, pvhAreaTranslationY).setDuration(1000L));
            // Worked example: a 276 px list on a 3x screen grows by 324 px back to 600, undoing
            // the shrink in showVideoContainer.
            int fromHeight = messageListLayout.getMeasuredHeight();
            int toHeight = (int) ViewHelper.dp2pxf(getPresenter(), 108.0F) + fromHeight;
            LogUtil.info("alu-headset", "fromHeight - toHeight: " + fromHeight + " - " + toHeight);
            ValueAnimator heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
            heightAnimator.addUpdateListener(animation -> onMessageListHeightChanged(animation));
            heightAnimator.setDuration(1000L);
            animators.add(heightAnimator);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
        // Runs even when the container was not shown, so the video session is still checked for
        // stopping.
        CallSession.stopVideoSessionIfNeeded();
    }

    /**
     * Bulk restore from a user id to video state map; a null or empty map does nothing.
     */
    private void onVideoStatesUpdate(Message msg) {
        SparseIntArray videoStates = (SparseIntArray) msg.obj;
        if (videoStates != null && videoStates.size() > 0) {
            for (int i = 0; i < videoStates.size(); i++) {
                applyVideoState(videoStates.keyAt(i), videoStates.valueAt(i));
            }
        }
    }

    /**
     * Peer entries start remote display on the left view; the local entry restarts capture on the
     * right view with the given state. Every entry also calls showVideoContainer, whose guard
     * stops it from animating again.
     */
    private void applyVideoState(int peerId, int videoState) {
        if (peerId != MasterManager.getMasterId()) {
            videoContainer.getLeftVideoView().setVideoState(videoState);
            CallSession.startDisplay(peerId, videoContainer.getLeftVideoView());
        } else {
            videoContainer.getRightVideoView().setVideoState(videoState);
            CallSession.startCapture(videoState, videoContainer.getRightVideoView());
        }
        showVideoContainer();
    }

    /**
     * The array of current speakers is turned into text and searched for each id's digits; this is
     * a substring test on the whole text, not a compare per element.
     */
    private void refreshTalkingJson(Message msg) {
        JSONArray array = (JSONArray) msg.obj;
        setOwnRippleShow(array.toString().contains(String.valueOf(MasterManager.getMasterId())));
        setPeerRippleShow(array.toString().contains(String.valueOf(SingleMatchManager.getMatchId())));
    }

    private void onCallQualityBad(Message msg) {
        LogUtil.d3("CallModule-1", "CALL_USER_NEW_WORK_BAD");
        showNetTip(R.string.other_message_call_quality_not_good);
    }

    /**
     * Closes the submitting dialog opened by uploadReport; arg1 0 means success and locks further
     * reports through reportPending.
     */
    private void onReportResult(Message msg) {
        LogUtil.d3("CallModule-1", "CHAT_ROOM_REPORT_RESULT");
        getPresenter().dismissWaitingDialog();
        if (msg.arg1 == 0) {
            reportPending = true;
            showToast3(R.string.accuse_success);
        } else {
            reportPending = false;
            showToast3(R.string.accuse_failed);
        }
    }

    /**
     * arg1 is taken as a string resource id for the tip text.
     */
    private void onTipsMessage(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_SEND_TIPS_MESSAGE");
        SingleMatchHelper.addTextMessage(getPresenter().getString(msg.arg1));
    }

    /**
     * A nonzero result or an empty payload text counts as failure; only success stamps
     * lastSincereTime, which starts the 10 s cooldown in onSincereTalkClick.
     */
    private void onRevokeCompleteSincere(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_MESSAGE_REVOKE_COMPLETE");
        if (msg.arg1 != 0) {
            showToast3(R.string.single_match_sincere_get_failed);
        } else if (TextUtils.isEmpty(msg.obj.toString())) {
            showToast3(R.string.single_match_sincere_get_failed);
        } else {
            lastSincereTime = System.currentTimeMillis();
        }
    }

    /**
     * A nonzero result is itself used as the string resource for the toast.
     */
    private void onRevokeResult(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_MESSAGE_REVOKE_COMPLETE");
        int result = msg.arg1;
        if (result != 0) {
            showToast3(result);
        }
    }

    /**
     * Handles the outcome of the local user's gift: arg1 0 means success and arg2 is the receiver
     * id. The gift is turned into a local record, queued, stored in the receiver's slot under the
     * same seq rule as received gifts, and played, and then a gift chat message is sent.
     */
    private void onGiftResult(Message msg) {
        if (msg.arg1 == 0) {
            GiftSendItem sendItem = (GiftSendItem) msg.obj;
            int productId = sendItem.getPrice();
            int combo = sendItem.getComboCount();
            LogUtil.d3("CallModule-1", "SINGLE_MATCH_GIFT_RESULT" + productId);
            GiftNotifyData gift = new GiftNotifyData();
            gift.setGiverId(MasterManager.getMasterId());
            gift.setGiverName("我");
            gift.setReceiverId(msg.arg2);
            gift.setReceiverName("匿名");
            gift.setReceiveTime((int) (System.currentTimeMillis() / 1000L));
            gift.setProductId(productId);
            gift.setProductType(sendItem.getPoint());
            gift.setItemId(sendItem.getCount());
            gift.setItemSubId(sendItem.getCharm());
            gift.setProductCoin(combo);
            gift.setProductPoint(5);
            gift.setProductCharm(5);
            gift.setNotifyFlag(0);
            gift.setGiftType(1);

            SingleMatchManager.enqueueCall(gift);
            if (SingleMatchManager.getCall("" + gift.getReceiverId()) == null) {
                SingleMatchManager.putCall("" + gift.getReceiverId(), gift);
            }
            if (SingleMatchManager.getCall("" + gift.getReceiverId()) != null) {
                GiftRankMember giftRankMenber = GiftCache.getGift(gift.getProductId());
                GiftRankMember existingGiftRankMember = GiftCache.getGift(SingleMatchManager.getCall("" + gift.getReceiverId()).getProductId());
                if (giftRankMenber != null && (existingGiftRankMember == null
                        || giftRankMenber.getSeq() >= existingGiftRankMember.getSeq())) {
                    SingleMatchManager.putCall("" + gift.getReceiverId(), gift);
                }
            }
            tryShowGift();
            SingleMatchHelper.sendGiftMessage(msg.arg2, sendItem);
        }
    }

    /**
     * Plays the box reward: the doll icon for the item sub id is loaded into the shared gift
     * image, and the layer flies it using the screen center and the avatar point picked by the
     * giver.
     */
    private void showGiftStatic(GiftNotifyData gift) {
        giftAnimLayer.setVisibility(View.VISIBLE);
        Point fromPointInGiftLayer = gift.getGiverId() == MasterManager.getMasterId()
                ? toGiftLayerPoint(getViewCenterOnScreen(peerAvatar))
                : toGiftLayerPoint(getViewCenterOnScreen(ownAvatar));
        Point centerPoint = toGiftLayerPoint(getScreenCenter());
        DollManager.loadDollIcon(gift.getItemSubId(), giftImageView, false);
        giftAnimLayer.playGiftFlyTo(gift, centerPoint, fromPointInGiftLayer);
    }

    /**
     * When we gave the gift it flies from the peer's avatar to ours; otherwise it flies the other
     * way. Nothing plays when the product is not in the gift cache, and the queue then moves on
     * to the next gift.
     */
    private void showGiftImage(GiftNotifyData gift) {
        giftAnimLayer.setVisibility(View.VISIBLE);
        Point fromPointInGiftLayer;
        Point toPointInGiftLayer;
        if (gift.getGiverId() == MasterManager.getMasterId()) {
            fromPointInGiftLayer = toGiftLayerPoint(getViewCenterOnScreen(peerAvatar));
            toPointInGiftLayer = toGiftLayerPoint(getViewCenterOnScreen(ownAvatar));
        } else {
            toPointInGiftLayer = toGiftLayerPoint(getViewCenterOnScreen(peerAvatar));
            fromPointInGiftLayer = toGiftLayerPoint(getViewCenterOnScreen(ownAvatar));
        }
        Point centerPoint = toGiftLayerPoint(getScreenCenter());
        if (GiftCache.getGift(gift.getProductId()) != null) {
            GiftImages.showLargeFlowerImage(gift.getProductId(), giftImageView);
            giftAnimLayer.playGiftAlongPath(gift, toPointInGiftLayer, centerPoint, fromPointInGiftLayer);
        } else {
            resetGift();
            tryShowGift();
        }
    }

    /**
     * Returns the screen top-left at which the gift image would sit centered over the view. For
     * example, a 200x200 view at (100, 400) with a 120x120 gift image gives (140, 440).
     */
    private Point getViewCenterOnScreen(View view) {
        Point locationOnScreen = ViewHelper.getLocationOnScreen(view);
        int x = locationOnScreen.x + (view.getWidth() - giftImageView.getWidth()) / 2;
        int y = locationOnScreen.y + (view.getHeight() - giftImageView.getHeight()) / 2;
        return new Point(x, y);
    }

    /**
     * Turns a screen point into an offset from the gift image's own screen position; null passes
     * through as null.
     */
    private Point toGiftLayerPoint(Point point) {
        if (point == null) {
            return null;
        }
        Point locationOnScreen = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(point.x - locationOnScreen.x, point.y - locationOnScreen.y);
    }

    /**
     * Screen top-left that centers the gift image; for example, a 1080x1920 screen and a 120x120
     * image give (480, 900), a point that callers then pass to toGiftLayerPoint.
     */
    private Point getScreenCenter() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        return new Point((screenWidth - giftImageView.getWidth()) / 2, (screenHeight - giftImageView.getHeight()) / 2);
    }

    /**
     * Replaces the adapter items with the cached message list and scrolls to the last row; for an
     * empty list the selection index is -1.
     */
    private void onMessageChangeResult(Message msg) {
        LogUtil.d3("CallModule-1", "SINGLE_MATCH_MESSAGE_CHANGE_RESULT");
        messageAdapter.getItems().clear();
        messageAdapter.getItems().addAll(SingleMatchMessageCache.getMessageList());
        messageAdapter.notifyDataSetChanged();
        messageListView.setSelection(messageAdapter.getCount() - 1);
    }

    /**
     * If the peer has disclosed their identity, the peer avatar gets the ornament display and the
     * real name is fetched asynchronously; otherwise the cosmonaut head and a not-disclosed text
     * are shown and the add friend button is hidden.
     */
    private void refreshOpenlyState() {
        if (SingleMatchManager.isTalkOnRequested()) {
            int peerId = SingleMatchManager.getMatchId();
            OrnamentAvatarView avatarView = peerAvatar;
            ItemDisplay.ItemDisplayBuilder displayBuilder = ItemDisplay.newBuilder();
            displayBuilder.setTitle("SingleMatchTank");
            displayBuilder.setWidth(1.2F);
            displayBuilder.setHeight(1.2F);
            AvatarManager.displayOrnament(peerId, avatarView, displayBuilder.build(), "xs");
            FriendUiHelper.queryUserInfo(SingleMatchManager.getMatchId(), (userCard, userHonor) -> onPeerCardLoaded(userCard, userHonor));
            // The add friend button needs both the talk-enabled flag and a non-friend peer, so a
            // sent request (which clears the flag in addFriend) keeps it hidden.
            if (SingleMatchManager.isTalkEnabled() && !FriendManager.isFriend(SingleMatchManager.getMatchId())) {
                addFriendButton.setVisibility(View.VISIBLE);
            }
        } else {
            refreshPeerAvatar();
            addFriendButton.setVisibility(View.GONE);
            peerNameText.setText(getPresenter().getString(R.string.single_match_not_openly_tips));
        }
    }

    private void onPeerCardLoaded(UserCard userCard, UserHonor userHonor) {
        if (userCard != null) {
            peerNameText.setText(userCard.getUserName());
        }
    }

    /**
     * The selected state means the speaker is off, the same mapping as in refreshSpeakerState and
     * toggleSpeaker.
     */
    private void onSpeakerButtonState(Message msg) {
        LogUtil.d3("CallModule-1", "CALL_UPDATE_SPEAKER_ON_BUTTON");
        if ((Boolean) msg.obj) {
            handsFreeButton.setSelected(false);
        } else {
            handsFreeButton.setSelected(true);
        }
    }

    /**
     * Stops both ripples, closes the open dialogs and sends the cancel message, but only while
     * matchStep is 3; the finishing flag is cleared either way.
     */
    public void cancelRandomMatch() {
        finishing = false;
        if (SingleMatchManager.matchStep != 3) {
            return;
        }
        if (peerRippleView != null) {
            peerRippleView.stop();
        }
        if (ownRippleView != null) {
            ownRippleView.stop();
        }
        if (customDialog != null) {
            // dismissAllowingStateLoss is used here, whereas endCall uses plain dismiss.
            customDialog.dismissAllowingStateLoss();
            customDialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        MessageProxy.sendMessage(40260036);
    }

    /**
     * Same teardown as cancelRandomMatch, and it also closes the gift picker when it is showing;
     * then it sends the end-call message instead of the cancel message.
     */
    public void endCall() {
        finishing = false;
        if (SingleMatchManager.matchStep != 3) {
            return;
        }
        if (peerRippleView != null) {
            peerRippleView.stop();
        }
        if (ownRippleView != null) {
            ownRippleView.stop();
        }
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (giftDialog != null && giftDialog.getDialog() != null && giftDialog.getDialog().isShowing()) {
            giftDialog.dismiss();
            giftDialog = null;
        }
        MessageProxy.sendMessage(40260039);
    }

    /**
     * Starts the own ripple only when it is not already visible, so repeated speaking updates
     * neither restart it nor post another hide. The honor color is used only when the honor
     * belongs to the local user and talk has started; the hide task is posted 2000 ms later.
     */
    public void setOwnRippleShow(boolean show) {
        if (show) {
            if (ownRippleView.getVisibility() != View.VISIBLE) {
                ownRippleView.setVisibility(View.VISIBLE);
                if (ownHonor == null) {
                    ownRippleView.setColor("#4d6161fb");
                } else if (ownHonor.getUserId() == MasterManager.getMasterId() && SingleMatchManager.isTalkStarted()) {
                    ownRippleView.setColor(SingleMatchManager.getHonorColor(ownHonor));
                } else {
                    ownRippleView.setColor("#4d6161fb");
                }
                getHandler2().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideOwnRipple();
                    }
                }, 2000L);
                ownRippleView.start();
            }
        } else {
            hideOwnRipple();
        }
    }

    /**
     * Mirror of setOwnRippleShow for the peer; the honor color needs the peer's own honor and a
     * disclosed peer identity.
     */
    public void setPeerRippleShow(boolean show) {
        if (show) {
            if (peerRippleView.getVisibility() != View.VISIBLE) {
                peerRippleView.setVisibility(View.VISIBLE);
                if (peerHonor == null) {
                    peerRippleView.setColor("#4d6161fb");
                } else if (peerHonor.getUserId() == SingleMatchManager.getMatchId() && SingleMatchManager.isTalkOnRequested()) {
                    peerRippleView.setColor(SingleMatchManager.getHonorColor(peerHonor));
                } else {
                    peerRippleView.setColor("#4d6161fb");
                }
                getHandler2().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hidePeerRipple();
                    }
                }, 2000L);
                peerRippleView.start();
            }
        } else {
            hidePeerRipple();
        }
    }

    /**
     * After 1700 ms the intro layer gives way to the talking view.
     */
    public void delayShowStartAnim() {
        getHandler2().postDelayed(() -> hideStartTalkingAnim(), 1700L);
    }

    /**
     * Removes the intro layer, shows the talking view, fades the head area in and slides the tools
     * up; the match timer starts only when the slide ends.
     */
    private void hideStartTalkingAnim() {
        heartAnimView.stopAnimations();
        contentLayout.removeView(startTalkingAnimView);
        talkingView.setVisibility(View.VISIBLE);
        headPhotoArea.startAnimation(createFadeInAnimation());
        Animation slideInAnimation = createSlideUpAnimation();
        slideInAnimation.setAnimationListener(new WeakAnimationListener<ViewGroup>(operateToolsLayout) {
            @Override
            public void onAnimationEnd(Animation animation) {
                CallSession.startMatchTimer();
            }
        });
        operateToolsLayout.startAnimation(slideInAnimation);
    }

    /**
     * Once talk has started, the public id hint is hidden and the own avatar shows the ornament;
     * before that, the hint and the cosmonaut head are shown.
     */
    private void refreshOwnOpenly() {
        if (SingleMatchManager.isTalkStarted()) {
            publicIdView.setVisibility(View.GONE);
            int ownId = MasterManager.getMasterId();
            OrnamentAvatarView avatarView = ownAvatar;
            ItemDisplay.ItemDisplayBuilder displayBuilder = ItemDisplay.newBuilder();
            displayBuilder.setTitle("SingleMatchTank");
            displayBuilder.setWidth(1.2F);
            displayBuilder.setHeight(1.2F);
            AvatarManager.displayOrnament(ownId, avatarView, displayBuilder.build(), "xs");
        } else {
            publicIdView.setVisibility(View.VISIBLE);
            refreshOwnAvatar();
        }
    }

    private void refreshSpeakerState() {
        if (SingleMatchManager.isSpeakerOn()) {
            handsFreeButton.setSelected(false);
        } else {
            handsFreeButton.setSelected(true);
        }
    }

    /**
     * State 0 sends a timeout message and a toast. State 1 clears the invite-sent flag and opens
     * the invite dialog unless one is already showing. State 2 reports a rejection and refreshes
     * the button, and any other value is ignored.
     */
    private void handleVideoInviteState(int inviteState) {
        if (inviteState != 0) {
            if (inviteState != 1) {
                if (inviteState == 2) {
                    showToast3(R.string.video_invite_was_rejected);
                    refreshInviteButton();
                }
            } else {
                CallSession.setInviteSent(false);
                if (!InviteVideoDialog.isShowing()) {
                    InviteVideoDialog inviteDialog = new InviteVideoDialog();
                    inviteDialog.setListener(this);
                    inviteDialog.showSafely(getPresenter(), "VideoInviteDialog");
                }
            }
        } else {
            MessageProxy.sendMessage(40260050);
            showToast3(R.string.video_invite_was_timeout);
        }
    }

    /**
     * Ends the current gift turn; resetGift comes before tryShowGift on each completion path, or
     * the next gift would be skipped.
     */
    private void resetGift() {
        giftShowing = false;
        giftAnimLayer.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes the next gift off the queue and chooses how to play it: product type 1 uses the
     * open-box animation, then the cache entry decides between SVGA (only while the server flag is
     * 1, which is its default), alpha video, or the static image path.
     */
    private void tryShowGift() {
        if (giftShowing) {
            return;
        }
        GiftNotifyData gift = SingleMatchManager.pollPendingCall();
        if (gift == null) {
            return;
        }
        giftShowing = true;
        GiftRankMember giftInfo = GiftCache.getGift(gift.getProductId());
        int useSvgaAnim = ServerConfig.getInteger(ServerConfig.ROOM_IS_USE_SVGA_ANIM, 1) == 1 ? 1 : 0;
        if (gift.getProductType() == 1) {
            playGiftSvgaOnFinish(gift);
        } else if (giftInfo != null && giftInfo.isSvgaAnim() && useSvgaAnim != 0) {
            playGiftSvga(gift);
        } else if (giftInfo != null && giftInfo.isAlphaAnim()) {
            playGiftAlpha(gift);
        } else {
            showGiftImage(gift);
        }
    }

    /**
     * Sets the display flags on the gift before a layer animation: for gifts the local user gave
     * and those the peer gave, the same manager states and gender checks feed different flags.
     */
    private void fillGiftInfo(GiftNotifyData gift) {
        if (gift.getGiverId() == MasterManager.getMasterId()) {
            gift.setBroadcast(true);
            gift.setAnonymous(SingleMatchManager.isTalkStarted());
            gift.setMuted(UserCardManager.getMasterCard().getGenderType() == 1);
            gift.setSilent(SingleMatchManager.isTalkOnRequested());
            gift.setCombo(SingleMatchManager.getGenderTargetType() == 1);
        } else {
            gift.setBroadcast(true);
            gift.setAnonymous(SingleMatchManager.isTalkOnRequested());
            gift.setSilent(SingleMatchManager.isTalkStarted());
            gift.setMuted(SingleMatchManager.getGenderTargetType() == 1);
            gift.setCombo(UserCardManager.getMasterCard().getGenderType() == 1);
        }
    }

    /**
     * The box animation comes first; when it finishes, the alpha video plays if the doll is ready,
     * and otherwise the static doll image flies.
     */
    private void playGiftSvgaOnFinish(GiftNotifyData gift) {
        fillGiftInfo(gift);
        giftAnimLayer.playOpenBoxSvga(gift, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                if (isGiftSvga(gift)) {
                    playGiftAlpha(gift);
                } else {
                    showGiftStatic(gift);
                }
            }
        });
    }

    /**
     * When the video ends, the receiver's badge is refreshed from its stored slot and the queue
     * moves on.
     */
    private void playGiftAlpha(GiftNotifyData gift) {
        fillGiftInfo(gift);
        giftAnimLayer.playVideoGiftFromNet(gift, new EmptyPlayerAction() {
            @Override
            public void endAction() {
                updateGiftView(SingleMatchManager.getCall("" + gift.getReceiverId()));
                showGiftAnim();
            }
        });
    }

    private void playGiftSvga(GiftNotifyData gift) {
        fillGiftInfo(gift);
        giftAnimLayer.playSvgaAnim(gift, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                updateGiftView(SingleMatchManager.getCall("" + gift.getReceiverId()));
                showGiftAnim();
            }
        });
    }

    /**
     * Readiness is checked by item id and item sub id.
     */
    private boolean isGiftSvga(GiftNotifyData gift) {
        return DollManager.isDollReady(gift.getItemId(), gift.getItemSubId());
    }

    /**
     * Resets, starts the next gift, then makes the layer visible again, since resetGift hides it
     * and the next gift may already be playing.
     */
    private void showGiftAnim() {
        resetGift();
        tryShowGift();
        giftAnimLayer.setVisibility(View.VISIBLE);
    }

    /**
     * A positive count shows as seconds, for example 12 becomes "12s"; the button refresh runs
     * only when the text is not yet visible, so not on every tick, and again when the count
     * reaches 0 or below.
     */
    private void updateInviteCountdown(int countdown) {
        if (countdown > 0) {
            inviteCountdownText.setText(countdown + "s");
            if (inviteCountdownText.getVisibility() != View.VISIBLE) {
                refreshInviteButton();
            }
        } else {
            refreshInviteButton();
        }
    }

    /**
     * Also stops the own ripple when muted, unlike refreshMicSelected, which only sets the button.
     */
    private void refreshMicState() {
        if (SingleMatchManager.isSilence()) {
            micButton.setSelected(true);
            hideOwnRipple();
        } else {
            micButton.setSelected(false);
        }
    }

    private void refreshMicSelected() {
        if (SingleMatchManager.isSilence()) {
            micButton.setSelected(true);
        } else {
            micButton.setSelected(false);
        }
    }

    /**
     * Three button states: an invite already sent disables the icon and hides the countdown;
     * before the match timeout the countdown shows and the icon is enabled but not activated;
     * after the timeout the countdown hides and the icon is activated.
     */
    public void refreshInviteButton() {
        if (CallSession.isInviteSent()) {
            inviteStateIcon.setEnabled(false);
            inviteCountdownText.setVisibility(View.GONE);
            return;
        }
        if (!CallSession.isMatchTimeout()) {
            inviteCountdownText.setVisibility(View.VISIBLE);
            inviteStateIcon.setActivated(false);
            inviteStateIcon.setEnabled(true);
        } else {
            inviteCountdownText.setVisibility(View.GONE);
            inviteStateIcon.setActivated(true);
            inviteStateIcon.setEnabled(true);
        }
    }

    /**
     * Binds and wires the talking layout's views; enterTalking calls it after inflating that
     * layout and before restoreTalkingState, which writes into these fields.
     */
    protected void initViews() {
        ViewPaddingUtil.applyStatusBarPadding(findView(R.id.v5_common_header));
        heartAnimView = (SingleMatchHeartAnimView) findView(R.id.single_chat_heart_anim_view);
        findView(R.id.header_layout).setVisibility(View.GONE);
        callTimer = (TimerText) findView(R.id.single_match_call_time);
        callTimer.setCurrentDuration(0);
        peerAvatar = (OrnamentAvatarView) findView(R.id.single_match_ui_p2p_avatar);
        ownAvatar = (OrnamentAvatarView) findView(R.id.single_match_ui_p2p_avatar2);
        peerRippleView = (RippleView) findView(R.id.single_match_voice_anim_view);
        ownRippleView = (RippleView) findView(R.id.single_match_voice_anim_view2);
        operateToolsLayout = (ConstraintLayout) findView(R.id.single_operate_tools);
        headPhotoArea = (ViewGroup) findView(R.id.single_head_photo_area);
        videoContainer = (SingleMatchVideoContainer) findView(R.id.single_match_video_container);
        otherGiftView = (RecyclingImageView) findView(R.id.single_match_other_gift);
        otherGiftView.setOnClickListener(this);
        ownGiftView = (RecyclingImageView) findView(R.id.single_match_owner_gift);
        ownGiftView.setOnClickListener(this);
        netStateText = (TextView) findView(R.id.tv_call_net_state);
        // Shows the poor-network text at once when there is no connection at entry, with no hide
        // task.
        if (!NetworkHelper.isConnected(getPresenter())) {
            netStateText.setVisibility(View.VISIBLE);
            netStateText.setText(R.string.message_call_quality_not_good);
        }
        peerNameText = (TextView) findView(R.id.single_match_username);
        addFriendButton = findView(R.id.btnAddFriend);
        ownNameText = (TextView) findView(R.id.single_match_username2);
        peerGenderAgeText = (TextView) findView(R.id.single_match_gender_age_constellation);
        ownGenderAgeText = (TextView) findView(R.id.single_match_gender_age_constellation2);
        messageListView = (ListView) findView(R.id.single_match_message_list);
        messageListLayout = (FrameLayout) findView(R.id.single_match_message_list_layout);
        sincereTalkView = findView(R.id.single_match_sincere_talk);
        sincereTalkIcon = (SingleMatchSincereTalkView) findView(R.id.single_match_sincere_talk_icon);
        publicIdView = findView(R.id.tv_single_match_talking_public_id);
        giftButton = findView(R.id.single_match_gift);
        ConstraintLayout mainLayout = (ConstraintLayout) findView(R.id.main_layout);
        inviteStateIcon = (ImageView) findView(R.id.single_match_invite_btn_state);
        // The invite icon starts disabled until refreshInviteButton decides its state at the end
        // of restoreTalkingState.
        inviteStateIcon.setEnabled(false);
        inviteCountdownText = (TextView) findView(R.id.single_match_invite_countdown);
        findView(R.id.single_match_video_bg).setOnClickListener(this);
        micButton = findView(R.id.single_match_mic);
        hangUpButton = findView(R.id.single_match_hang_up);
        handsFreeButton = findView(R.id.single_match_hands_free);
        findView(R.id.single_match_report).setOnClickListener(this);
        findView(R.id.single_match_exit).setOnClickListener(this);
        findView(R.id.single_match_contract).setOnClickListener(this);
        peerAvatar.setOnClickListener(OnSingleClickListener.wrap(2000, this));
        ownAvatar.setOnClickListener(OnSingleClickListener.wrap(2000, this));
        sincereTalkView.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
        publicIdView.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
        loadHonors();
        videoContainer.setRightVideoEventListener(this);
        // The intro header, cosmonaut images and heart animation are set up only for a page
        // entered with talking started.
        if (talkingStarted) {
            findView(R.id.talking_anim_header_layout).setOnClickListener(this);
            setCosmonautImages();
            heartAnimView.startAnimations();
            delayShowStartAnim();
        }
        // Posted so that the sizing and video restore run after the container has been laid out.
        videoContainer.post(() -> onVideoContainerLayout());
    }

    private void onVideoContainerLayout() {
        LogUtil.info("alu-video", "mVideoContainer.post run");
        // keep the video area at a fixed aspect ratio of the screen width
        int videoViewHeight = (int) (ScreenUtils.getScreenWidth() / 1.68);
        // For example, a 1080 px screen width gives 1080 / 1.68 = 642 px of height.
        videoContainer.getLayoutParams().height = videoViewHeight;
        videoContainer.requestLayout();
        restoreVideoState();
        // An already accepted call reopens the invite dialog path as if state 1 had arrived.
        if (CallSession.isCallAccepted()) {
            handleVideoInviteState(1);
        }
    }

    /**
     * Only when the call session has an active user; the view rebinding waits 1000 ms, giving the
     * container time to show.
     */
    private void restoreVideoState() {
        if (videoContainer != null && CallSession.hasActiveUser()) {
            showVideoContainer();
            videoContainer.setLeftVideoState(CallSession.getPeerUserId());
            videoContainer.setRightVideoState(CallSession.getMasterUserId());
            getHandler2().postDelayed(() -> refreshVideoViews(), 1000L);
        }
    }

    /**
     * The remote display is restored only when a peer id is set, and local capture resumes only
     * when a master id is set.
     */
    private void refreshVideoViews() {
        if (CallSession.getPeerUserId() != 0) {
            CallSession.restoreVideoDisplay(SingleMatchManager.getMatchId(), videoContainer.getLeftVideoView());
        }
        if (CallSession.getMasterUserId() != 0) {
            CallSession.resumeVideoCapture(videoContainer.getRightVideoView());
        }
    }

    /**
     * Entry point of the talking stage; the finishing flag makes a second call a no-op until an
     * exit path clears it. It sets matchStep to 3, which opens handleMessage2 and the exit
     * methods.
     */
    public void enterTalking(boolean isStarted) {
        if (finishing) {
            return;
        }
        finishing = true;
        SingleMatchBgLayout bgLayout = (SingleMatchBgLayout) findView(R.id.single_match_bg);
        // With talking started the background animation resumes at once and any pending report is
        // cleared; otherwise the resume is posted until the background has been laid out.
        if (isStarted) {
            reportPending = false;
            if (bgLayout.isAnimationPaused()) {
                bgLayout.resumeAnimation();
            }
        } else {
            bgLayout.post(() -> {
                if (bgLayout.isAnimationPaused()) {
                    bgLayout.resumeAnimation();
                }
            });
        }
        this.talkingStarted = isStarted;
        SingleMatchManager.matchStep = 3;
        // Previous stage views are removed before the talking layout is added.
        contentLayout.removeAllViews();
        talkingView = LayoutInflater.from(getPresenter().getContext()).inflate(R.layout.ui_single_match_talking, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(talkingView, lp);
        giftAnimLayer = talkingView.findViewById(R.id.gift_anim_layer);
        // The gift layer is bound to the presenter's lifecycle, and its image view is shared by
        // all gift position math.
        giftAnimLayer.setLifecycleOwner(getPresenter());
        giftImageView = giftAnimLayer.getGiftImageView();
        giftAnimLayer.setOnRoomGiftAnimationListener(this);
        // The talking view stays invisible under the intro layer until hideStartTalkingAnim shows
        // it.
        if (this.talkingStarted) {
            talkingView.setVisibility(View.INVISIBLE);
            startTalkingAnimView = LayoutInflater.from(getPresenter().getContext()).inflate(R.layout.ui_single_match_start_talking_anim, null);
            contentLayout.addView(startTalkingAnimView, lp);
        }
        initAvatarOptions();
        initViews();
        restoreTalkingState();
        startTime = System.currentTimeMillis();
        // Routes the hardware volume keys to the voice call stream while this page is shown.
        getPresenter().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Rebuilds the page from shared state: both gift badges, names, identity view, timer, user
     * info, message list, own identity, speaker, mic, avatars and invite button.
     */
    protected void restoreTalkingState() {
        if (SingleMatchManager.getCall("" + MasterManager.getMasterId()) != null) {
            updateGiftView(SingleMatchManager.getCall("" + MasterManager.getMasterId()));
        }
        if (SingleMatchManager.getCall("" + SingleMatchManager.getMatchId()) != null) {
            updateGiftView(SingleMatchManager.getCall("" + SingleMatchManager.getMatchId()));
        }
        peerNameText.setText(SingleMatchManager.getMatchKey());
        refreshOpenlyState();
        int callStartTime = SingleMatchManager.getMatchStartTime();
        // Elapsed whole seconds since the match start, for example start 1000 and now 1090 give
        // 90; a start of 0 is logged and treated as 0 elapsed.
        int timePast = (int) (System.currentTimeMillis() / 1000L) - SingleMatchManager.getMatchStartTime();
        if (callStartTime == 0) {
            LogUtil.log("Error: callStartTime is not set");
            timePast = 0;
        }
        updateCallTimer(1, 999999999, timePast);
        refreshUserInfo();
        // A new adapter is created on each entry and filled from the message cache, then the list
        // scrolls to the last row.
        SingleMatchMessageAdapter adapter = messageAdapter = new SingleMatchMessageAdapter(getPresenter());
        messageListView.setAdapter(adapter);
        messageAdapter.getItems().clear();
        messageAdapter.getItems().addAll(SingleMatchMessageCache.getMessageList());
        messageListView.setSelection(messageAdapter.getCount() - 1);
        refreshOwnOpenly();
        refreshSpeakerState();
        refreshMicSelected();
        if (talkingStarted) {
            refreshAvatars();
        }
        refreshInviteButton();
    }

    /**
     * The peer's text fills in when the async query returns, while the local text is bound at once
     * from the cached master card.
     */
    private void refreshUserInfo() {
        FriendUiHelper.queryUserInfo(SingleMatchManager.getMatchId(), new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                if (userCard == null) {
                    LogUtil.e2("updateGenderAndAge", "mGenderAndAge+UserCard is empty");
                } else {
                    LogUtil.e2("updateGenderAndAge", "mGenderAndAge+getCardType" + userCard.getCardType());
                    LogUtil.e2("updateGenderAndAge", "mGenderAndAge+userCard" + userCard.toString());
                }
                bindGenderAge(peerGenderAgeText, userCard);
            }
        });
        bindGenderAge(ownGenderAgeText, UserCardManager.getMasterCard());
    }

    /**
     * Skips a null card and card type 2. The constellation falls back to a fixed name when empty,
     * and the age is shown as at least 1, so a birthday giving age 0 shows "1".
     */
    private void bindGenderAge(TextView genderAgeTV, UserCard userCard) {
        if (userCard != null && userCard.getCardType() != 2) {
            String constellationString = ConstellationUtil.get(DateUtil.parseDate(userCard.getBirthday()));
            if (TextUtils.isEmpty(constellationString)) {
                constellationString = "摩羯";
            }
            String age = String.valueOf(DateUtil.birthdayToAge(userCard.getBirthday()));
            if (DateUtil.birthdayToAge(userCard.getBirthday()) < 1) {
                age = "1";
            }
            if (userCard.getGenderType() == 1) {
                Drawable drawable = genderAgeTV.getResources().getDrawable(R.drawable.renlalia_gender_male_icon);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                genderAgeTV.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = genderAgeTV.getResources().getDrawable(R.drawable.renlalia_gender_female_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                genderAgeTV.setCompoundDrawables(drawable, null, null, null);
            }
            genderAgeTV.setText(getPresenter().getString(R.string.single_match_gender_age_constellation, age, constellationString));
        }
    }

    /**
     * Restarts the call timer at timeStart seconds; the current duration is set both before and
     * after restart, so the final value is timeStart whatever restart does.
     */
    private void updateCallTimer(int order, int duration, int timeStart) {
        LogUtil.log("CallTimeView chg: type = " + order
                + " countTime = " + duration
                + " currentTime = "
                + timeStart);
        callTimer.stopTimer();
        callTimer.reset();
        callTimer.setOrder(order);
        callTimer.setFormat(3);
        callTimer.setAffixes("", "");
        callTimer.setCurrentDuration(timeStart);
        callTimer.setMaxDuration(duration);
        callTimer.restart();
        callTimer.setCurrentDuration(timeStart);
    }

    /**
     * Called from outside; does nothing before initViews has bound the text. A lost connection
     * cancels any pending hide and shows the tip with no timeout; reconnecting hides it.
     */
    public void onNetworkChanged(boolean connected) {
        if (netStateText == null) {
            return;
        }
        if (!connected) {
            ToastUtil.cancel();
            cancelNetTipHide();
            netStateText.setVisibility(View.VISIBLE);
            netStateText.setText(R.string.message_call_quality_not_good);
        } else {
            netStateText.setVisibility(View.GONE);
        }
    }

    /**
     * Taps within 10 s of the last successful reply only show a toast; otherwise a query is sent
     * and the icon shows progress until the result message.
     */
    private void onSincereTalkClick() {
        long elapsed = System.currentTimeMillis() - lastSincereTime;
        if (elapsed > 0L && elapsed < 10000L) {
            getPresenter().showToastInCenter(getPresenter().getString(R.string.single_match_sincere_tips));
            return;
        }
        SingleMatchHelper.queryMyCallTruth();
        sincereTalkIcon.startProgress();
    }

    /**
     * Leaves without hanging up: ripples stop and the exit mode is set to stop before the
     * presenter finishes.
     */
    public void exitPage() {
        finishing = false;
        if (peerRippleView != null) {
            peerRippleView.stop();
        }
        if (ownRippleView != null) {
            ownRippleView.stop();
        }
        SingleMatchManager.setRandomExitMode(SingleMatchManager.EXIT_MODE_STOP);
        getPresenter().finish();
    }

    /**
     * Confirmed exit: the exit mode is set to end, the pending exit is cleared, and the call is
     * hung up and the session reset before finishing.
     */
    private void onExitConfirmed(View view, boolean containsNegative) {
        if (peerRippleView != null) {
            peerRippleView.stop();
        }
        if (ownRippleView != null) {
            ownRippleView.stop();
        }
        finishing = false;
        SingleMatchManager.setRandomExitMode(SingleMatchManager.EXIT_MODE_END);
        SingleMatchManager.setRandomExitPending(false);
        SingleMatchManager.hangUpCall();
        CallSession.reset();
        getPresenter().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddFriend: {
                AnalyticsLogger.logTraceTemp(198);
                Context context = getPresenter();
                InputDialog.Builder builder = new InputDialog.Builder(context);
                builder.setCanceledOnTouchOutside(false);
                builder.setTitleHint(context.getString(R.string.friends_add_friend_request));
                builder.setHint(context.getString(R.string.friends_add_friend_and_know));
                builder.setMaxEms(15);
                // Both buttons hide the soft keyboard; only confirm sends the request through
                // addFriend.
                builder.setCancelButton(context.getString(R.string.common_cancel),
                        text -> ActivityHelper.defaultHideSoftInput(AppContextHolder.getTopActivity()));
                builder.setConfirmButton(context.getString(R.string.common_ok), text -> addFriend(text));
                builder.build().show();
                break;
            }
            case R.id.single_match_contract:
                exitPage();
                break;
            case R.id.single_match_exit:
                confirmExit();
                break;
            case R.id.single_match_gift:
                // The returned dialog is kept so endCall can dismiss it.
                giftDialog = GiftSendDialog.showForUser(getPresenter(), SingleMatchManager.getMatchId(), GiftSource.FROM_RANDOM_MATCH_SINGLE);
                break;
            case R.id.single_match_hands_free:
                toggleSpeaker();
                break;
            case R.id.single_match_hang_up:
                // Taps in the first 1000 ms after entry do nothing; the hang-up confirmation hangs
                // up and resets the session without finishing the presenter.
                if (System.currentTimeMillis() - startTime > 1000L) {
                    AlertDialog2.AlertDialogBuilder builder2 = new AlertDialog2.AlertDialogBuilder();
                    builder2.setShowClose(false);
                    AlertDialog2.OptionClickListener confirmListener = (view1, containsNegative) -> {
                        SingleMatchManager.setRandomExitMode(SingleMatchManager.EXIT_MODE_STOP);
                        SingleMatchManager.hangUpCall();
                        CallSession.reset();
                    };
                    CountStats statsCounter = SingleMatchManager.getMatchCallback();
                    // && binds before ||, so the plain confirm shows when the stats exist with a
                    // value of 0 or less, or when talk has lasted over 30 s; otherwise, for
                    // example after 10 s with a value of 2, the too-short dialog puts the hang-up
                    // on its negative button.
                    if (statsCounter != null && statsCounter.getGammaA() <= 0
                            || System.currentTimeMillis() - SingleMatchManager.getTalkBeginTime() > 30000L) {
                        builder2.setTitleRes(R.string.single_match_repeat_tips);
                        builder2.setNegativeButtonRes(R.string.common_cancel, null);
                        builder2.setPositiveButtonRes(R.string.common_ok, confirmListener);
                    } else {
                        builder2.setTitleRes(R.string.single_match_talk_duration_too_short_tips);
                        builder2.setPositiveButtonRes(R.string.talk_more_time, null);
                        builder2.setNegativeButtonRes(R.string.hang_up_mercilessly, confirmListener);
                    }
                    builder2.build(true).showSafely(getPresenter(), "ExitSingleMatchRepeatPrompt");
                }
                break;
            case R.id.single_match_mic:
                toggleMic();
                break;
            case R.id.single_match_other_gift: {
                // Opens the gift detail for the peer's stored gift; nothing happens when the slot
                // is empty.
                GiftNotifyData gift = SingleMatchManager.getCall("" + SingleMatchManager.getMatchId());
                if (gift != null) {
                    GiftStats giftStats = new GiftStats(gift.getProductId());
                    giftStats.setTotalValue(gift.getProductType());
                    giftStats.ignoreGiftId(gift.getItemId());
                    giftStats.setPopularity(gift.getItemSubId());
                    GiftManager.showMemberGiftDialog(getPresenter(), giftStats);
                }
                break;
            }
            case R.id.single_match_owner_gift: {
                GiftNotifyData gift1 = SingleMatchManager.getCall("" + MasterManager.getMasterId());
                if (gift1 != null) {
                    GiftStats giftStats = new GiftStats(gift1.getProductId());
                    giftStats.setTotalValue(gift1.getProductType());
                    giftStats.ignoreGiftId(gift1.getItemId());
                    giftStats.setPopularity(gift1.getItemSubId());
                    GiftManager.showMemberGiftDialog(getPresenter(), giftStats);
                }
                break;
            }
            case R.id.single_match_report:
                // While a report is pending review, a toast is shown instead of a new dialog.
                if (reportPending) {
                    showToast3(R.string.single_match_report_waiting_for_review);
                    break;
                }
                AnalyticsLogger.logTraceTemp(46);
                showReportDialog();
                break;
            case R.id.single_match_sincere_talk:
                onSincereTalkClick();
                break;
            case R.id.single_match_ui_p2p_avatar:
                // The peer's home opens only after the peer has disclosed their identity, and the
                // own home only after talk has started.
                if (!SingleMatchManager.isTalkOnRequested()) {
                    getPresenter().showToastInCenter(getPresenter().getString(R.string.single_match_no_openly_tips));
                    break;
                }
                FriendHomeUI.openFriendHomeFrom(getPresenter(), SingleMatchManager.getMatchId(), 0, 5, SingleMatchNewUI.class.getSimpleName());
                break;
            case R.id.single_match_ui_p2p_avatar2:
                if (SingleMatchManager.isTalkStarted()) {
                    FriendHomeUI.openFriendHomeFrom(getPresenter(), MasterManager.getMasterId(), 0, 5, SingleMatchNewUI.class.getSimpleName());
                }
                break;
            case R.id.single_match_video_bg:
                AnalyticsLogger.logTraceTemp(49);
                requestVideoInvite();
                break;
            case R.id.talking_anim_header_layout:
                confirmExit();
                break;
            case R.id.tv_single_match_talking_public_id:
                if (SingleMatchManager.isTalkStarted()) {
                    ToastUtil.showToastRes(R.string.single_match_openly_own_tips);
                    break;
                }
                // The reminder dialog is kept so the cancel and end paths can close it.
                dialog = SingleMatchHelper.showPublicIdRemindDialog(getPresenter());
                break;
            default:
                break;
        }
    }

    /**
     * Before the match timeout only a wait toast is shown. After it, a sent invite gives a toast
     * only while no peer user is set, and otherwise a prompt asks to invite and reports choice 1
     * to CallSession.
     */
    private void requestVideoInvite() {
        if (CallSession.isMatchTimeout()) {
            if (CallSession.isInviteSent()) {
                if (CallSession.getPeerUserId() == 0) {
                    showToast3(R.string.video_invite_was_sent);
                }
                return;
            }
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setShowClose(false);
            builder.setTitleRes(R.string.invite_other_open_video);
            builder.setPositiveButtonRes(R.string.common_invite, (view, containsNegative) -> CallSession.handleInviteResponse(1));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(true).showSafely(getPresenter(), "VideoInvitePrompt");
        } else {
            showToast3(R.string.please_wait_countdown);
        }
    }

    /**
     * Both honors arrive asynchronously and are stored for the ripple colors; the boolean argument
     * passed is false.
     */
    public void loadHonors() {
        FriendUiHelper.queryUserHonor(SingleMatchManager.getMatchId(), new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                peerHonor = userHonor;
            }
        }, false);
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                ownHonor = userHonor;
            }
        }, false);
    }

    /**
     * Gender target type 1 picks the boy image for the peer; a master card gender of 2 picks the
     * girl image for the local user.
     */
    public void setCosmonautImages() {
        if (SingleMatchManager.getGenderTargetType() == 1) {
            heartAnimView.setOhterImage(R.drawable.single_match_boy_right_cosmonaut);
        } else {
            heartAnimView.setOhterImage(R.drawable.single_match_girl_right_cosmonaut);
        }
        if (UserCardManager.getMasterCard().getGenderType() == 2) {
            heartAnimView.setOwnImage(R.drawable.single_match_girl_left_cosmonaut);
        } else {
            heartAnimView.setOwnImage(R.drawable.single_match_boy_left_cosmonaut);
        }
    }

    public void refreshAvatars() {
        refreshPeerAvatar();
        refreshOwnAvatar();
    }

    /**
     * Placeholder heads shown while identities are hidden, chosen by the same gender tests as
     * setCosmonautImages.
     */
    public void refreshPeerAvatar() {
        int avatarId = SingleMatchManager.getGenderTargetType() == 1
                ? R.drawable.single_match_boy_left_cosmonaut_head
                : R.drawable.single_match_girl_left_cosmonaut_head;
        WebImageFacade.getImageDisplayHelperFromCompanion().displayInto(avatarId, peerAvatar.getAvatarView());
    }

    public void refreshOwnAvatar() {
        int avatarId = UserCardManager.getMasterCard().getGenderType() == 2
                ? R.drawable.single_match_girl_right_cosmonaut_head
                : R.drawable.single_match_boy_right_cosmonaut_head;
        WebImageFacade.getImageDisplayHelperFromCompanion().displayInto(avatarId, ownAvatar.getAvatarView());
    }

    protected void initAvatarOptions() {
        // Requests the peer's call score at entry; the options built below are not stored.
        SingleMatchHelper.queryUserCallScore(SingleMatchManager.getMatchId());
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isBlur(false);
        builder.isRounded(true);
        ImageOptions.RoundedType type = ImageOptions.RoundedType.Full;
        builder.RoundedType(type);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.RoundedType(type);
        builder.build();
    }

    public void hidePeerRipple() {
        peerRippleView.stop();
        peerRippleView.setVisibility(View.GONE);
    }

    public void hideOwnRipple() {
        ownRippleView.stop();
        ownRippleView.setVisibility(View.GONE);
    }

    /**
     * Consumes every message (returns true) until enterTalking has inflated the talking view and
     * set matchStep to 3, so no handler runs against unbound views.
     */
    @Override
    protected boolean handleMessage2(Message msg) {
        if (talkingView == null) {
            return true;
        }
        if (SingleMatchManager.matchStep != 3) {
            return true;
        }
        return super.handleMessage2(msg);
    }

    /**
     * When the view goes while still in call and recording is not denied, the mic is unmuted.
     */
    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if (SingleMatchManager.matchStep == 3 && SingleMatchManager.isInCall() && !SingleMatchManager.isRecordDenied()) {
            SingleMatchManager.setSilence(false, false);
        }
    }

    /**
     * Runs the deferred exit set by exitOrWaitUi and stops all audio, but only while matchStep is
     * 3.
     */
    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        if (SingleMatchManager.matchStep == 3) {
            UiReadyCallback callback = uiReadyCallback;
            if (callback != null) {
                callback.onReady(getPresenter());
            }
            ServiceLocator.getOInstance().stopAll();
        }
    }

    /**
     * Ignored within 1000 ms of entry; confirming goes to onExitConfirmed.
     */
    public void confirmExit() {
        if (System.currentTimeMillis() - startTime > 1000L) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setShowClose(false);
            builder.setTitleRes(R.string.single_match_exit_tips);
            builder.setPositiveButtonRes(R.string.common_ok, (v, containsNegative) -> onExitConfirmed(v, containsNegative));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(true).showSafely(getPresenter(), "ExitSingleMatchTalkPrompt");
        }
    }

    /**
     * Layer callback at the end of an animation: the receiver's badge is refreshed from its stored
     * slot, then the next queued gift starts.
     */
    @Override
    public void onGiftAnimFinished(boolean alphaMode, GiftNotifyData gift) {
        if (gift != null) {
            updateGiftView(SingleMatchManager.getCall("" + gift.getReceiverId()));
        }
        resetGift();
        tryShowGift();
    }

    /**
     * The receiver id picks the badge: the peer's id fills the left badge and the local id the
     * right one, and any other id is ignored. Product type 1 shows the doll icon, other types the
     * small gift image.
     */
    public void updateGiftView(GiftNotifyData gift) {
        if (gift == null) {
            return;
        }
        if (gift.getReceiverId() == SingleMatchManager.getMatchId()) {
            if (otherGiftView.getVisibility() != View.VISIBLE) {
                otherGiftView.setVisibility(View.VISIBLE);
            }
            if (gift.getProductType() == 1) {
                DollManager.loadDollIcon(gift.getItemSubId(), otherGiftView, true);
            } else {
                GiftImages.showFlowerImageByType(gift.getProductId(), "s", otherGiftView);
            }
        } else if (gift.getReceiverId() == MasterManager.getMasterId()) {
            if (ownGiftView.getVisibility() != View.VISIBLE) {
                ownGiftView.setVisibility(View.VISIBLE);
            }
            if (gift.getProductType() == 1) {
                DollManager.loadDollIcon(gift.getItemSubId(), ownGiftView, true);
            } else {
                GiftImages.showFlowerImageByType(gift.getProductId(), "s", ownGiftView);
            }
        }
    }

    /**
     * Shows a tip for 3000 ms; any earlier hide is cancelled first, so the newest tip gets the
     * full time.
     */
    public void showNetTip(int resId) {
        if (netStateText == null) {
            return;
        }
        cancelNetTipHide();
        netStateText.setText(resId);
        netStateText.setVisibility(View.VISIBLE);
        hideNetTipRunnable = new Runnable() {
            @Override
            public void run() {
                if (netStateText != null) {
                    netStateText.setVisibility(View.GONE);
                }
            }
        };
        getHandler2().postDelayed(hideNetTipRunnable, 3000L);
    }

    /**
     * Hides the tip and removes the pending hide task; it does nothing before the first
     * showNetTip.
     */
    public void cancelNetTipHide() {
        if (hideNetTipRunnable != null) {
            if (netStateText != null) {
                netStateText.setVisibility(View.GONE);
                getHandler2().removeCallbacks(hideNetTipRunnable);
            }
        }
    }

    /**
     * Camera permission first; denial reports response 3 and shows the permission dialog, and a
     * grant starts capture in state 2 on the front camera.
     */
    @Override
    public void onClearVideo() {
        PermissionHelper.getInstance().requestPermissions(getPresenter(), cameraPermissions, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
                CallSession.handleInviteResponse(3);
                DialogManager.getInstance().show((Activity) getPresenter(), R.string.permission_denied_dialog_camera, null);
            }

            @Override
            public void onGranted(String permission) {
                showVideoContainer();
                CallSession.startCapture(2, videoContainer.getRightVideoView());
                videoContainer.getRightVideoView().setUseFrontCamera(true);
            }

            @Override
            public void onShowRationale(String permission) {
            }
        });
    }

    /**
     * Closing the invite dialog reports response 2.
     */
    @Override
    public void onClose() {
        CallSession.handleInviteResponse(2);
    }

    @Override
    public void onCameraSwitch(boolean isFrontCamera) {
        AnalyticsLogger.logTraceTemp(47);
        if (isFrontCamera) {
            CallSession.switchToFrontCamera();
        } else {
            CallSession.switchToBackCamera();
        }
    }

    /**
     * Same flow as onClearVideo, except that capture starts in state 1.
     */
    @Override
    public void onBlurVideo() {
        PermissionHelper.getInstance().requestPermissions(getPresenter(), cameraPermissions, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
                CallSession.handleInviteResponse(3);
                DialogManager.getInstance().show((Activity) getPresenter(), R.string.permission_denied_dialog_camera, null);
            }

            @Override
            public void onGranted(String permission) {
                showVideoContainer();
                CallSession.startCapture(1, videoContainer.getRightVideoView());
                videoContainer.getRightVideoView().setUseFrontCamera(true);
            }

            @Override
            public void onShowRationale(String permission) {
            }
        });
    }

    /**
     * States 1 and 2 request a capture clarity change; 0 stops local capture and hides the
     * container once both videos are closed; other values are ignored.
     */
    @Override
    public void onVideoStateChanged(int videoState) {
        if (videoState != 0) {
            if (videoState == 1 || videoState == 2) {
                RandomCallRequests.modifySecretVideoCaptureClarity(videoState);
            }
        } else {
            CallSession.stopSelfCapture();
            if (videoContainer.isBothVideosClosed()) {
                animateVideoContainerOut();
            }
        }
    }

    public Animation createFadeInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(1000L);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

    /**
     * Slides up from one full own height below its final position.
     */
    protected Animation createSlideUpAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(1000L);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

    /**
     * Clearing the talk flag and hiding the button keeps refreshOpenlyState from showing it again;
     * an empty message falls back to the default request text.
     */
    private void addFriend(String message) {
        SingleMatchManager.setTalkEnabled(false);
        addFriendButton.setVisibility(View.GONE);
        String requestMessage = TextUtils.isEmpty(message)
                ? AppContextHolder.getApplication().getString(R.string.friends_add_friend_and_know) : message;
        ActivityHelper.defaultHideSoftInput(AppContextHolder.getTopActivity());
        FriendManager.sendAddFriendRequest(SingleMatchManager.getMatchId(), 1, requestMessage);
    }

    private void toggleMic() {
        SingleMatchManager.toggleSilence();
    }

    /**
     * Toggles first and then reads the new state; selected means the speaker is off.
     */
    private void toggleSpeaker() {
        SingleMatchManager.toggleSpeaker();
        if (SingleMatchManager.isSpeakerOn()) {
            ToastUtil.showToastRes(R.string.chat_room_toggle_speaker_on);
            handsFreeButton.setSelected(false);
        } else {
            ToastUtil.showToastRes(R.string.chat_room_toggle_speaker_off);
            handsFreeButton.setSelected(true);
        }
    }

    /**
     * With an active video user, the call session's video snapshots are merged with the screen
     * asynchronously; otherwise a screen snapshot is saved as a JPEG at quality 80, or an empty
     * path is used when none was made.
     */
    private void captureAndReport(String content, int imageType) {
        if (CallSession.hasActiveUser()) {
            CallSession.captureSnapshot(bitmaps -> uploadMergedReport(content, imageType, bitmaps));
        } else {
            Bitmap bitmap = ViewHelper.createActivitySnapshot(getPresenter());
            String imageFilePath;
            if (bitmap != null) {
                String dirPath = StoragePaths.singleMatchSnapshotDir();
                // The file name is report_ followed by the current time in the yyyy_MM_dd_HH_mm_ss
                // pattern, and the stored path adds the .jpg extension.
                String fileName = "report_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                FileUtil.saveBitmap(bitmap, dirPath, fileName, 80, true);
                imageFilePath = dirPath + File.separator + fileName + ".jpg";
            } else {
                imageFilePath = "";
            }
            uploadReport(content, imageType, imageFilePath);
        }
    }

    /**
     * Merges the screen snapshot with the video frames, saves the result as in captureAndReport,
     * and then hands the upload to the UI thread because uploadReport opens a dialog.
     */
    private void uploadMergedReport(String content, int imageType, Bitmap[] bitmaps) {
        Bitmap mergedBitmap = ViewHelper.mergeBitmap(ViewHelper.createActivitySnapshot(getPresenter()), bitmaps);
        String imageFilePath;
        if (mergedBitmap != null) {
            String dirPath = StoragePaths.singleMatchSnapshotDir();
            String fileName = "report_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
            FileUtil.saveBitmap(mergedBitmap, dirPath, fileName, 80, true);
            imageFilePath = dirPath + File.separator + fileName + ".jpg";
        } else {
            imageFilePath = "";
        }

        LogUtil.info("alu-bitmap", "merge bitmap output to " + imageFilePath);

        String finalImageFilePath = imageFilePath;
        Dispatcher.runOnUiThread(() -> uploadReportDirect(content, imageType, finalImageFilePath));
    }

    private void uploadReportDirect(String content, int type, String imageFilePath) {
        uploadReport(content, type, imageFilePath);
    }

    /**
     * Goes ahead only when showNetworkUnavailableIfNeed returns false; with an image path the
     * screenshot is uploaded first and its returned name is sent with the report, otherwise an
     * empty name is sent.
     */
    private void uploadReport(String content, int type, String imageFilePath) {
        if (!getPresenter().showNetworkUnavailableIfNeed()) {
            getPresenter().showWaitingDialogWithoutTimeout(R.string.common_submitting);
            if (!TextUtils.isEmpty(imageFilePath)) {
                ChatRoomWebApi.uploadRoomScreenCapture(imageFilePath, SingleMatchManager.getMatchId(), 0, (successed, coverFilename) -> {
                    LogUtil.info("alu-bitmap", "uploadRoomScreenCapture " + coverFilename + " " + successed);
                    SingleMatchManager.sendMatchMessage(coverFilename, type, content);
                });
            } else {
                SingleMatchManager.sendMatchMessage("", type, content);
            }
        }
    }

    /**
     * Builds the report dialog: a reason radio group, a detail text and an input limited to 50
     * characters. The confirm button starts with the unclickable background.
     */
    private void showReportDialog() {
        LinearLayout reasonLayout = (LinearLayout) LayoutInflater.from(getPresenter())
                .inflate(R.layout.view_single_match_report_dialog, null);
        reasonLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RadioGroup reportRGroup = reasonLayout.findViewById(R.id.rb_report);
        reportRGroup.clearCheck();
        CustomDialog.Builder builder = new CustomDialog.Builder(getPresenter());
        builder.setTitleRes(R.string.single_match_report_choose_reason);
        builder.setTitleSize(15);
        builder.setCancelable7(true);
        builder.setWidth(ViewHelper.dp2px(getPresenter(), 312.0F));
        builder.setButtonMargins(ViewHelper.dp2px(getPresenter(), 16.0F), 0, ViewHelper.dp2px(getPresenter(), 16.0F), 0);
        builder.setButtonBackground(cn.velmeria.lmkit.R.drawable.dialog_positive_button_unclickable);
        builder.setHideKeyboardOnDismiss(true);
        builder.setPadding(0, ViewHelper.dp2px(getPresenter(), 10.0F), 0, ViewHelper.dp2px(getPresenter(), 18.0F));
        builder.setCanceledOnTouchOutside5(false);
        builder.setFocusable(false);
        String reportDetailsContent = getPresenter().getString(R.string.single_match_report_reason_detail);
        CustomDialogController.TextViewElement textViewElement = new CustomDialogController.TextViewElement(getPresenter());
        textViewElement.setTextColor(ContextCompat.getColor(getPresenter(), R.color.title));
        textViewElement.setMargins3(0, 0, 0, ViewHelper.dp2px(getPresenter(), 8.0F));
        textViewElement.setTextSize(12.0F);
        builder.addTextView(reportDetailsContent, false, textViewElement);
        CustomDialogController.ViewElement viewElement = new CustomDialogController.ViewElement(getPresenter(), reasonLayout);
        viewElement.setMargins4(0, 0, 0, 0);
        viewElement.setGravity(Gravity.START);
        viewElement.setTag("reason_select");
        // Each change of the radio selection is passed to the data listener below under the
        // check_change tag.
        viewElement.setCheckedListener(reportRGroup, new CustomDialogController.CheckedChangeListener() {
            @Override
            public void onCheckedChanged2(RadioGroup radioGroup, int i, CustomDialogController controller) {
                controller.dispatchData("check_change", i);
            }
        });
        builder.addView(viewElement);
        String reportDescription = getPresenter().getString(R.string.single_match_report_detailed_description);
        CustomDialogController.TextViewElement descriptionElement = new CustomDialogController.TextViewElement(getPresenter());
        descriptionElement.setTextColor(ContextCompat.getColor(getPresenter(), R.color.title));
        descriptionElement.setMargins3(0, ViewHelper.dp2px(getPresenter(), 12.0F), 0, 0);
        descriptionElement.setTextSize(12.0F);
        builder.addTextView(reportDescription, false, descriptionElement);
        CustomDialogController.EditTextElement editTextElement = new CustomDialogController.EditTextElement(getPresenter());
        editTextElement.setHeight(ViewHelper.dp2px(getPresenter(), 68.0F));
        editTextElement.setMaxLength(50);
        editTextElement.setTextSize(13);
        editTextElement.setGravity(Gravity.START);
        editTextElement.setTag("content");
        builder.addEditText(R.string.single_match_report_hint, editTextElement);
        builder.addNegativeButton(R.string.common_cancel, null);
        builder.addPositiveButtonText(getPresenter().getString(R.string.common_ok), true, new CustomDialog.ButtonClickListener() {
            @Override
            public void onClick5(CustomDialog dialog) {
                // With no reason chosen the dialog stays open with a toast; otherwise it closes,
                // reads the typed text (empty if the element is missing) and starts the capture
                // and report.
                if (reportRGroup.getCheckedRadioButtonId() != -1) {
                    dialog.dismiss();
                    CustomDialogController.Element ele = dialog.getController().findElementByTag("content");
                    String content = ele != null ? ((EditText) ele.getView()).getText().toString() : "";
                    int checkedId = reportRGroup.getCheckedRadioButtonId();
                    // Reason codes: pornography maps to 1, rude to 2, and any other checked button
                    // to 3.
                    int reason = checkedId == R.id.rb_pornography ? 1
                            : checkedId == R.id.rb_rude ? 2 : 3;
                    captureAndReport(content, reason);
                } else {
                    showToast3(R.string.single_match_report_please_select_reason);
                }
            }
        });
        builder.setDataListener(new CustomDialogController.DataListener() {
            @Override
            public void onDataChanged(CustomDialogController controller, String tag, Object data) {
                if ("check_change".equals(tag)) {
                    // the confirm button only looks clickable once a reason is chosen
                    if (data != null) {
                        if (((Integer) data).intValue() != -1) {
                            controller.getPositiveButtonView()
                                    .setBackgroundResource(cn.velmeria.lmkit.R.drawable.dialog_positive_button_clickable);
                        } else {
                            controller.getPositiveButtonView()
                                    .setBackgroundResource(cn.velmeria.lmkit.R.drawable.dialog_positive_button_unclickable);
                        }
                    } else {
                        controller.getPositiveButtonView()
                                .setBackgroundResource(cn.velmeria.lmkit.R.drawable.dialog_positive_button_unclickable);
                    }
                }
            }
        });
        // Kept so cancelRandomMatch and endCall can dismiss it.
        customDialog = builder.show(getPresenter(), "");
    }
}
