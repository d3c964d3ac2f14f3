/*
 * Shows the two seats of a one-to-one accompany room: the owner's seat and a single audience seat.
 * It switches between an avatar-only seat layout and side-by-side video panes, and plays a seat
 * SVGA animation over a host-supplied gift container. Each refresh re-reads seat data from
 * ChatRoomManager (seat 1 feeds the owner view, seat 2 the audience view) and video state from
 * VideoManager and VideoRoomState. The host must call setGiftAnimViews and
 * setAccompanyRoomHeartView before the first window focus change, because onFirstShow then lays
 * out, starts the animation and registers messageHandler for the codes that handleMessage
 * dispatches.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.AppContextHolder;
import app.FileUtil;
import app.request.ChatRoomRequest;
import app.request.CurrencyApi;
import app.video.VideoManager;
import app.video.VideoRoomState;
import app.video.VideoUiHelper;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.accompanyroom.model.AccompanyApproachModel;
import chatroom.core.model.CoupleTieState;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.LiveVideoSwitchDialog;
import chatroom.video.widget.ChatRoomFullVideoView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.util.StoragePaths;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.dialog.AlertDialog2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives SVGA load results through onResult and onError, and bus messages through handleMessage
 * once onFirstShow has registered the handler.
 */
public class AccompanyVideoSeatView extends RelativeLayout implements SvgaManager.LoadListener, HandlerCallback {

    /**
     * Set true by onFirstShow and false by onDetachedFromWindow, so onWindowFocusChanged runs the
     * first-show setup once per attach.
     */
    private boolean attachedToWindow = false;

    /**
     * Set by showFullVideo and cleared by hideFullVideo; when a video is closed, it decides
     * between hiding the full-screen view and clearing one of the two panes.
     */
    private boolean fullVideoShowing = false;

    private AccompanyRoomHeartView heartView;
    private LinearLayout accompanyVideoLayout;
    private ChatRoomFullVideoView fullVideoView;
    private Map<Integer, MemberInfo> seatUserMap = new HashMap<>();
    private RelativeLayout giftContainer;
    private RelativeLayout ownerVideoLayout;
    private RelativeLayout audienceVideoLayout;
    private RelativeLayout accompanyNoVideoSeatLayout;
    private SVGAImageView giftSvgaView;
    private AccompanySeatView ownerSeatView;
    private AccompanySeatView audienceSeatView;

    private WeakHandler messageHandler;

    /**
     * Codes registered and unregistered together with messageHandler; 40120241 is also in this
     * set, and the join helpers add or drop it on its own.
     */
    private int[] messageIds = {40122006, 40122007, 40122008, 40122010, 40122009, 40122016, 40120241, 40120403,
            40120404, 40120401, 40120402, 40120405, 40122011, 40120414, 40120415, 40122003, 40120419, 40030005,
            40300005, 40120421, 40122014};

    /**
     * Captured once in initView by comparing the current user id with the room owner id; later
     * ownership changes are not picked up here.
     */
    private boolean isOwnerRoom;

    public AccompanyVideoSeatView(Context context) {
        super(context);
        initView();
    }

    public AccompanyVideoSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Every caller in this class passes true. The animation is hidden when the room is not the
     * user's own, or when remote video is active and the video state is not pending. Otherwise an
     * animation chosen from the current room info is loaded asynchronously.
     */
    private void playAccompanyAnim(boolean isMineRoom) {
        try {
            if (giftSvgaView == null && giftContainer == null) {
                return;
            }
            // Video takes over the seat area, so the animation is stopped and its container hidden
            // instead of playing behind the panes.
            if (!isMineRoom || (VideoManager.hasVideoActive() && !VideoRoomState.isPending())) {
                giftContainer.setVisibility(GONE);
                giftSvgaView.stopAnimation();
                return;
            }
            AccompanyApproachModel rsp = AccompanyRoomManager.getRoomInfo();
            AssetManager assetManager = AppContextHolder.getApplication().getAssets();
            String animName = ChatRoomHelper.getAccompanySeatAnim(rsp);
            // An empty name means the current room info maps to no animation, so any running one
            // is stopped.
            if ("".equals(animName)) {
                giftContainer.setVisibility(GONE);
                giftSvgaView.stopAnimation();
                return;
            }
            // The animation ships in assets but SvgaManager loads from a file path, so it is
            // copied to storage on first use and reused on later calls.
            if (!FileUtil.exists(StoragePaths.accompanyRoomFile(animName))) {
                FileUtil.copyFromAssets(assetManager, "accompanyanim/" + animName, StoragePaths.accompanyRoomFile(animName));
            }
            // Completion arrives later through onResult or onError on this view.
            SvgaManager.getInstance().loadFromPath(StoragePaths.accompanyRoomFile(animName), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes each seat's current member, which may be null for an empty seat, straight to its seat
     * view.
     */
    public void refreshForbidSpeak() {
        MemberInfo audience = ChatRoomManager.getInstance().getMember(2);
        audienceSeatView.setForbidSpeak(audience);
        MemberInfo owner = ChatRoomManager.getInstance().getMember(1);
        ownerSeatView.setForbidSpeak(owner);
    }

    public void refreshReceiveGift() {
        MemberInfo owner = ChatRoomManager.getInstance().getMember(1);
        ownerSeatView.setReceiveGiftInfo(owner);
        MemberInfo audience = ChatRoomManager.getInstance().getMember(2);
        audienceSeatView.setReceiveGiftInfo(audience);
    }


    /**
     * Only acts while seat 2 has no member. It binds the seat lock if one exists, otherwise null;
     * an occupied seat keeps whatever is already bound.
     */
    public void refreshEmptyAudienceSeat() {
        SeatLock lock = ChatRoomManager.getInstance().getSeatLock(2);
        MemberInfo audienceMember = ChatRoomManager.getInstance().getMember(2);
        if (audienceMember == null && lock != null) {
            audienceSeatView.bindData(lock, imageOptions);
        } else if (audienceMember == null && lock == null) {
            audienceSeatView.bindData(null, imageOptions);
        }
    }

    public void refreshSeatStatus() {
        MemberInfo mainMember = ChatRoomManager.getInstance().getMember(1);
        ownerSeatView.updateMagicAnim(mainMember);

        MemberInfo subMember = ChatRoomManager.getInstance().getMember(2);
        audienceSeatView.updateMagicAnim(subMember);
    }

    public void updateAudienceSeatState(int expressionId) {
        audienceSeatView.showExpression(expressionId);
    }

    /**
     * 更新界面
     */
    public void refreshAudienceSeatInfo() {
        // The member is bound even when null, and the empty case then falls through to the
        // lock-or-null binding of refreshEmptyAudienceSeat.
        MemberInfo audienceMember = ChatRoomManager.getInstance().getMember(2);
        audienceSeatView.bindData(audienceMember, imageOptions);
        if (audienceMember == null) {
            refreshEmptyAudienceSeat();
        }
    }

    public void updateOwnerSeatState(int expressionId) {
        ownerSeatView.showExpression(expressionId);
    }

    /**
     * Places the avatar seat strip over the bottom of the video panes while video runs, or lower
     * on a plain layout when it does not. It then re-syncs the animation, both live-video buttons
     * and the seat bindings.
     */
    public void refreshVideoLayout() {
        LayoutParams layoutParams = (LayoutParams) accompanyNoVideoSeatLayout.getLayoutParams();
        // Video counts as shown when the state is not pending and either this user shares video or
        // remote video is active.
        if (!VideoRoomState.isPending() && (VideoManager.isSelfSharing() || VideoManager.hasVideoActive())) {
            int containerHeight = accompanyVideoLayout.getHeight();
            // Example: a 600 px high container at density 2 gives 600 − 90 = 510 px, so the strip
            // overlaps the panes' bottom 45 dp. Before layout, getHeight is 0 and the margin
            // becomes negative.
            layoutParams.topMargin = containerHeight - ViewHelper.dp2px(getContext(), 45.0F);
            accompanyNoVideoSeatLayout.setVisibility(VISIBLE);
            accompanyVideoLayout.setVisibility(VISIBLE);
            accompanyNoVideoSeatLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.topMargin = ViewHelper.dp2px(getContext(), 130.0F);
            accompanyNoVideoSeatLayout.setLayoutParams(layoutParams);
            accompanyNoVideoSeatLayout.setVisibility(VISIBLE);
            accompanyVideoLayout.setVisibility(GONE);
        }

        playAccompanyAnim(true);
        ownerSeatView.updateLiveVideoButton();
        audienceSeatView.updateLiveVideoButton();
        refreshSeats();
    }

    public void updateSeatSpeakers(Set<Integer> speakers) {
        ownerSeatView.showRippleAnim(speakers);
        audienceSeatView.showRippleAnim(speakers);
    }

    public void refreshVoteState() {
        MemberInfo subMember = ChatRoomManager.getInstance().getMember(2);
        audienceSeatView.setVote(subMember);

        MemberInfo mainMember = ChatRoomManager.getInstance().getMember(1);
        ownerSeatView.setVote(mainMember);
    }

    /**
     * arg2 of the message is a user id. The heart tips are hidden when the current user owns the
     * room or is that user.
     */
    public void onVideoRefresh(Message msg) {
        playAccompanyAnim(true);
        int userId = msg.arg2;
        int masterId = MasterManager.getMasterId();
        int ownerId = ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId();
        if (masterId == ownerId || userId == masterId) {
            heartView.hideTips();
        }

    }


    /**
     * 刷新心仪值界面
     */
    public void refreshHeartView() {
        // With no room info the heart view is reset. The state is then chosen by whether approach
        // can be clicked, whether the user is owner or seated, and whether approach was already
        // clicked.
        AccompanyApproachModel rsp = AccompanyRoomManager.getRoomInfo();
        if (rsp == null) {
            heartView.reset();
            return;
        }

        // While approach cannot be clicked, the owner sees a countdown and everyone else sees
        // progress.
        if (!rsp.isCanClickApproach()) {
            if (AccompanyRoomManager.isOwner()) {
                heartView.showCountdown(rsp);
            } else {
                heartView.updateProgress(rsp);
            }

        } else {
            // Once clickable, a seated user who already clicked waits for a reply with the total
            // and current progress; a seated user who has not clicked has the tips hidden; an
            // unseated viewer sees progress.
            if (ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
                if (rsp.isClickApproach()) {
                    heartView.showWaitForReply(rsp.getTotalProgress(), rsp.getCurProgress());
                } else {
                    heartView.hideTips();
                }
            } else {
                heartView.updateProgress(rsp);
            }

        }
    }


    /**
     * Runs from both constructors, before any host setter. The seat views are tagged 1 and 2, and
     * the two video views are created in code, tagged 0, made non-clickable and made to share one
     * MATCH_PARENT LayoutParams.
     */
    private void initView() {
        isOwnerRoom = MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId();

        LayoutInflater.from(getContext()).inflate(R.layout.view_accompany_video_seat_view, this);

        accompanyNoVideoSeatLayout = findViewById(R.id.accompany_no_video_seat_layout);
        ownerSeatView = findViewById(R.id.no_video_seat_owner_seat);
        ownerSeatView.setTag(1);

        audienceSeatView = findViewById(R.id.no_video_seat_audience_seat);
        audienceSeatView.setTag(2);
        accompanyVideoLayout = findViewById(R.id.accompany_video_layout);
        ownerVideoLayout = findViewById(R.id.owner_video_layout);
        audienceVideoLayout = findViewById(R.id.audience_video_layout);

        // These two views are reused for every user; each attach call points one at a stream
        // before it is re-added to its pane.
        ownerVideoView = new ChatRoomFullVideoView(getContext());
        audienceVideoView = new ChatRoomFullVideoView(getContext());

        ownerVideoView.setClickable(false);
        ownerVideoView.setClipToPadding(false);

        audienceVideoView.setClickable(false);
        audienceVideoView.setClipToPadding(false);

        ownerVideoView.setTag(0);
        audienceVideoView.setTag(0);

        ownerVideoView.getVideoView().setTag(0);
        audienceVideoView.getVideoView().setTag(0);

        ownerVideoView.setShowBorder(false);
        audienceVideoView.setShowBorder(false);

        videoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ownerVideoView.setLayoutParams(videoLayoutParams);
        audienceVideoView.setLayoutParams(videoLayoutParams);

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isBlur(false);
        builder.isRounded(true);
        builder.setProgressiveRendering(true);
        // Rounded, unblurred, progressive image options shared by every seat bind in this class.
        imageOptions = builder.build();
    }

    LinearLayout.LayoutParams videoLayoutParams;
    /**
     * Walks the users whose video should resume. The current user is placed only while sharing, in
     * the owner or audience pane by ownership. Others are placed only when seated, in the
     * full-screen view while pending, otherwise in a pane.
     */
    public void bindRoomVideos() {

        List<Integer> hasVideoId = VideoManager.getResumeUserIds();
        for (Integer id : hasVideoId) {
            // 自己
            if (id == MasterManager.getMasterId()) {
                if (!VideoManager.isSelfSharing()) {
                    continue;
                }
                if (ChatRoomManager2.isRoomOwner(id)) {
                    VideoManager.resetCaptureView(id, ownerVideoView);
                    // removeAllViews before addView keeps at most one child in the pane and
                    // detaches the reused view, since addView fails for a view that already has a
                    // parent.
                    ownerVideoLayout.removeAllViews();
                    ownerVideoLayout.addView(ownerVideoView, videoLayoutParams);
                } else {
                    VideoManager.resetCaptureView(id, audienceVideoView);
                    audienceVideoLayout.removeAllViews();
                    audienceVideoLayout.addView(audienceVideoView, videoLayoutParams);
                }
                continue;
            }
            // 别人
            if (ChatRoomManager.getInstance().isUserOnSeat(id)) {
                if (VideoRoomState.isPending()) {
                    showFullVideo(id);
                } else {
                    showRemoteVideo(id);
                }
            }
        }
    }

    private ChatRoomFullVideoView ownerVideoView;
    private ChatRoomFullVideoView audienceVideoView;

    private ImageOptions imageOptions;

    /**
     * The handler must exist before registerMessages, which hands it to MessageProxy. Each call
     * creates a fresh WeakHandler.
     */
    public void onFirstShow() {
        refreshVideoLayout();
        this.playAccompanyAnim(true);
        refreshEmptyAudienceSeat();
        attachedToWindow = true;

        messageHandler = new WeakHandler(this);
        registerMessages();
    }

    public void registerMessages() {
        MessageProxy.register(messageIds, messageHandler);
    }

    /**
     * Registers only the join code, apart from the full set.
     */
    public void registerJoinMessage() {
        MessageProxy.register(40120241, messageHandler);
    }

    public void unregisterMessages() {
        MessageProxy.unregister(messageIds, messageHandler);
    }

    public void unregisterJoinMessage() {
        MessageProxy.unregister(40120241, messageHandler);
    }

    public void setGiftAnimViews(SVGAImageView giftSvgaView, RelativeLayout giftContainer) {
        this.giftSvgaView = giftSvgaView;
        this.giftContainer = giftContainer;
    }

    /**
     * Resets attachedToWindow so the next focus change reruns onFirstShow, and detaches the reused
     * video views from both panes. giftSvgaView must be set by then, since it is used without a
     * null check.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        giftSvgaView.stopAnimation();
        ownerVideoLayout.removeAllViews();
        audienceVideoLayout.removeAllViews();
    }

    public void onRoomClosed() {

    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A current step of 0 shows plain progress; any other step resets the seats and
            // re-derives the whole heart state through refreshHeartView.
            case 40120401: {
                AccompanyApproachModel roomInfo = AccompanyRoomManager.getRoomInfo();
                if (roomInfo != null && roomInfo.getCurStep() == 0) {
                    onRoomClosed();
                    heartView.updateProgress(AccompanyRoomManager.getRoomInfo());
                } else {
                    onSeatReset();
                    refreshHeartView();
                }
                playAccompanyAnim(true);
                break;
            }
            case 40120404:
                playAccompanyAnim(true);
                if (ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
                    ToastUtil.showToast(getContext().getString(R.string.accompany_approch_faild));
                }
                heartView.updateProgress(AccompanyRoomManager.getRoomInfo());
                break;
            // The owner branches on the reason code: 0 resets the seats and refreshes the heart,
            // while any other reason shows the countdown. Non-owners always get progress; the
            // owner gets nothing when room info is null.
            case 40120403:
                if (AccompanyRoomManager.isOwner()) {
                    AccompanyApproachModel rsp = AccompanyRoomManager.getRoomInfo();
                    if (rsp != null) {
                        if (rsp.getReason() == 0) {
                            onSeatReset();
                            refreshHeartView();
                        } else {
                            this.onVideoReset();
                            playAccompanyAnim(true);
                            heartView.showCountdown(AccompanyRoomManager.getRoomInfo());
                        }
                    }

                } else {
                    playAccompanyAnim(true);
                    this.onVideoReset();
                    heartView.updateProgress(AccompanyRoomManager.getRoomInfo());
                }
                break;
            case 40120402:
                playAccompanyAnim(true);
                onRoomClosed();
                heartView.reset();
                break;
            case 40120405:
                onVideoRefresh(msg);
                break;
            case 40120415:
                heartView.showAddedValue(msg.arg1);
                break;
            case 40122014: {
                // 开视频失败
                int msgCode = msg.arg1;
                // These three result codes are ignored. Any other code shows an error toast, stops
                // the display of the user in arg2, updates that user's mic state, and posts
                // 40122006, which returns here and runs refreshVideoLayout.
                if (msgCode == 57 || msgCode == 1020063 || msgCode == 0) {
                    return;
                }
                ToastUtil.showToast(R.string.chat_room_live_video_error_join_failed);
                VideoManager.stopDisplayForUser(msg.arg2);
                ChatRoomManager2.updateMicState(msg.arg2);
                MessageProxy.sendEmptyMessage(40122006);
                break;
            }
            case 40120241:
                // Only an arg1 of 0 triggers the post-join refresh.
                if (msg.arg1 == 0) {
                    refreshAfterJoin();
                }
                break;
            case 40030005:
                refreshSeats();
                break;
            case 40120419: {
                if (msg.arg1 == 1) {
                    seatUserMap.clear();
                }
                List<?> list = (List<?>) msg.obj;
                break;
            }
            case 40120421:
                // A payload of any other type returns without refreshing.
                if (!(msg.obj instanceof CoupleTieState))
                    return;

                // 刷新动画和当前界面
                playAccompanyAnim(true);
                heartView.refreshCpState();
                break;
            case 40122003:
                onSeatClicked(msg.arg1);
                break;
            case 40300005:
                clearSvgaCache();
                break;
            case 40122006:
                this.refreshVideoLayout();
                break;
            case 40122007:
                this.refreshVideoLayout();
                this.showLocalVideo(MasterManager.getMasterId());
                break;
            case 40122008:
                this.refreshVideoLayout();
                // Chooses the pane by isOwnerRoom, captured at construction, and clears it after
                // the layout refresh.
                if (isOwnerRoom) {
                    ownerVideoLayout.removeAllViews();
                } else {
                    audienceVideoLayout.removeAllViews();
                }
                break;
            case 40122009: {
                List<Integer> joinUserIds = VideoManager.getPendingVideoUserIds();
                // With an empty pending list, nothing happens. Off cellular restriction the videos
                // join at once; otherwise the user confirms in a dialog first.
                if (joinUserIds.size() > 0) {
                    if (!VideoUiHelper.isCellularVideoRestricted()) {
                        joinVideos(joinUserIds);
                        break;
                    }
                    // 非 WiFi 网络下先提示
                    AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                    builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
                    builder.setOptionText(R.string.common_do_not_notify_again);
                    builder.setMessageRes(R.string.chat_room_live_video_join_network_prompt);
                    builder.setPositiveButtonRes(R.string.common_continue,
                            (view, checked) -> onJoinConfirmed(joinUserIds, view, checked));
                    // Cancel stores the inverted checkbox as the warning setting, then cancels and
                    // closes the video of each pending user.
                    builder.setNegativeButtonRes(R.string.common_cancel, (view, checked) -> {
                        UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(!checked);
                        for (Integer userId : joinUserIds) {
                            VideoManager.cancelJoin(userId);
                            ChatRoomRequest.closeVideo(userId);
                        }
                    });
                    // Shown on the top activity under a fixed fragment tag.
                    builder.build(false).showSafely(AppContextHolder.getTopActivity(), "video_4g_prompt");
                }
                break;
            }
            case 40122010: {
                int closeVideoUserId = msg.arg1;
                // While the full-screen view is up, it is hidden for this user; otherwise the pane
                // of the closing user, owner or not, is cleared.
                if (fullVideoShowing) {
                    hideFullVideo(closeVideoUserId);
                } else if (closeVideoUserId == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId()) {
                    ownerVideoLayout.removeAllViews();
                } else {
                    audienceVideoLayout.removeAllViews();
                }
                this.refreshVideoLayout();
                break;
            }
            case 40122011:
            case 40122016: {
                int userCloseVideoId = msg.arg1;
                // Only a close by the current user clears anything; isOwnerRoom picks which pane.
                if (isOwnerRoom && MasterManager.getMasterId() == userCloseVideoId) {
                    ownerVideoLayout.removeAllViews();
                } else if (MasterManager.getMasterId() == userCloseVideoId) {
                    audienceVideoLayout.removeAllViews();
                }
                break;
            }
        }
    }

    public void onSeatReset() {

    }

    private void onVideoReset() {

    }

    private void showLocalVideo(final int userId) {
        // The owner pane is used only in the user's own room and for the user's own id; every
        // other case uses the audience pane.
        if (isOwnerRoom && userId == MasterManager.getMasterId()) {
            VideoUiHelper.attachLocalView(ownerVideoView);
            ownerVideoLayout.removeAllViews();
            ownerVideoLayout.addView(ownerVideoView, videoLayoutParams);
        } else {
            VideoUiHelper.attachLocalView(audienceVideoView);
            audienceVideoLayout.removeAllViews();
            audienceVideoLayout.addView(audienceVideoView, videoLayoutParams);
        }
    }

    /**
     * Routes by whether the user owns the room, not by seat number.
     */
    private void showRemoteVideo(final int userId) {
        if (ChatRoomManager2.isRoomOwner(userId)) {
            VideoUiHelper.attachRemoteView(userId, ownerVideoView);
            ownerVideoLayout.removeAllViews();
            ownerVideoLayout.addView(ownerVideoView, videoLayoutParams);
        } else {
            VideoUiHelper.attachRemoteView(userId, audienceVideoView);
            audienceVideoLayout.removeAllViews();
            audienceVideoLayout.addView(audienceVideoView, videoLayoutParams);
        }
    }

    /**
     * Tapping one's own seat opens the live video switch dialog. For others, && binds tighter than
     * ||, so the stop dialog shows when the user is displayed and the viewer is owner, or an admin
     * tapping a non-owner. Otherwise the tap toggles local display and the member's hidden flag.
     */
    private void onSeatClicked(final int userId) {
        if (userId == MasterManager.getMasterId()) {
            // 点击自己
            LiveVideoSwitchDialog.show3(getContext());
        } else {
            // 点击他人
            if (VideoManager.isDisplaying(userId)
                    && (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())
                    && userId != ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId())) {
                // 主持/管理员权限
                VideoUiHelper.showStopUserVideoDialog(getContext(), userId);
            } else {
                // 其他权限
                if (VideoManager.isDisplaying(userId)) {
                    VideoManager.stopDisplayForUser(userId);
                    MemberInfo info = ChatRoomManager2.getMic(userId);
                    if (info != null) {
                        info.setVideoHiddenFlag(true);
                    }
                } else {
                    showRemoteVideo(userId);
                    MemberInfo info = ChatRoomManager2.getMic(userId);
                    if (info != null) {
                        info.setVideoHiddenFlag(false);
                    }
                }
            }
        }
    }

    /**
     * 更新座位界面
     */
    public void refreshSeats() {
        MemberInfo mainMember = ChatRoomManager.getInstance().getMember(1);
        if (mainMember != null) {
            ownerSeatView.bindData(mainMember, imageOptions);
        } else {
            clearOwnerSeat();
        }

        MemberInfo audienceMember = ChatRoomManager.getInstance().getMember(2);
        if (audienceMember == null) {
            refreshEmptyAudienceSeat();
        } else {
            audienceSeatView.bindData(audienceMember, imageOptions);
        }
    }

    /**
     * Drops the animations on both seats before they are bound again.
     */
    public void clearSeats() {
        ownerSeatView.clearAnim();
        audienceSeatView.clearAnim();
    }

    public void clearOwnerSeat() {
        ownerSeatView.updateAvatar();
    }


    /**
     * Focus changes repeat, but attachedToWindow limits onFirstShow to one run per attach.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!attachedToWindow) {
            onFirstShow();
        }
    }

    @Override
    public void onResult(SvgaResult result) {
        // Shows the container and view before starting the loaded drawable, since earlier calls
        // may have hidden the container.
        giftContainer.setVisibility(VISIBLE);
        giftSvgaView.setVisibility(VISIBLE);
        giftSvgaView.setImageDrawable(result.getSvgaDrawable());
        giftSvgaView.startAnimation();
    }

    @Override
    public void onError() {
        giftContainer.setVisibility(GONE);
        giftSvgaView.stopAnimation();
    }

    /**
     * Clears only the owner seat's animation.
     */
    private void clearSvgaCache() {
        ownerSeatView.clearAnim();
    }

    /**
     * Order matters. Stale panes are cleared before videos are rebound, and the layout is
     * refreshed after rebinding. Registering the full set and then dropping 40120241 leaves later
     * join messages unhandled.
     */
    private void refreshAfterJoin() {
        clearVideoViews();
        bindRoomVideos();
        refreshVideoLayout();
        refreshHeartView();
        RoomUiManager.setLiveVideoActive(false);
        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        registerMessages();
        unregisterJoinMessage();
    }

    /**
     * Marks mobile network use as confirmed before joining. A checked box turns the warning off,
     * and an unchecked one leaves the setting unchanged.
     */
    private void onJoinConfirmed(List<Integer> hasVideoId, View view, boolean checked) {
        VideoManager.setMobileNetworkConfirmed(true);
        if (checked) {
            // 取消勾选
            UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(false);
        }
        joinVideos(hasVideoId);
    }

    /**
     * The layout is refreshed after each user is placed, not once at the end.
     */
    private void joinVideos(List<Integer> hasVideoId) {
        for (Integer userId : hasVideoId) {
            if (VideoRoomState.isPending()) {
                showFullVideo(userId);
            } else {
                showRemoteVideo(userId);
            }
            this.refreshVideoLayout();
        }
    }

    /**
     * Does nothing until setFullVideoView has supplied a view.
     */
    public void showFullVideo(int userId) {
        if (fullVideoView == null) {
            return;
        }
        fullVideoShowing = true;
        fullVideoView.setVisibility(VISIBLE);
        VideoUiHelper.attachRemoteView(userId, fullVideoView);
    }

    public void setAccompanyRoomHeartView(AccompanyRoomHeartView mHeartView) {
        this.heartView = mHeartView;
    }

    public AccompanySeatView getAudienceSeatView() {
        return audienceSeatView;
    }

    public AccompanySeatView getOwnerSeatView() {
        return ownerSeatView;
    }

    /**
     * Applies the same no-border setup and zero tags as the pane video views; a null argument just
     * clears the field.
     */
    public void setFullVideoView(ChatRoomFullVideoView fullVideoView) {
        this.fullVideoView = fullVideoView;
        if (this.fullVideoView != null) {
            this.fullVideoView.setShowBorder(false);
            this.fullVideoView.getVideoView().setTag(0);
            this.fullVideoView.setTag(0);
        }

    }

    /**
     * Stops the user's own video if it is being shared. The pane to clear is picked by comparing
     * the current user with the room owner at call time.
     */
    public void clearVideoViews() {

        if (VideoManager.isSelfSharing()) {
            VideoUiHelper.stopUserVideo(MasterManager.getMasterId());
        }
        if (MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId()) {
            ownerVideoLayout.removeAllViews();
        } else {
            audienceVideoLayout.removeAllViews();
        }

    }

    /**
     * Also stops the user's display, so hiding needs the same user id that was shown.
     */
    public void hideFullVideo(int userId) {
        if (fullVideoView == null) {
            return;
        }
        fullVideoShowing = false;
        fullVideoView.setVisibility(GONE);
        VideoManager.stopDisplayForUser(userId);

    }
}
