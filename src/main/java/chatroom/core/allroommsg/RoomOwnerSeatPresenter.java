/*
 * Drives the room owner's seat area of the chat room screen and the row of regular seats below it,
 * reacting to room messages dispatched by numeric key. buildBindings maps each key to a handler
 * that refreshes the owner's name, avatar, gift, vote, dice, mute and solo badges and live-video
 * badge, and forwards updates to the seat layout, the header view model and the input, scrawl,
 * topic and overlay components fetched from the hosting ChatRoomUI. Owner profile data arrives
 * through onGetUserCard and onGetUserHonor after queryUserInfoCached, and the noble level queried
 * into userCardLiveData decides whether changes in the params map drive the noble ripple or the
 * plain voice ripple. videoNum, recomputed in refreshVideoState, switches between the full owner
 * avatar and the compact shrinkSeatView, which many refresh methods also update while that mode is
 * on. Dice and expression views come from view stubs inflated on demand, so their fields stay null
 * until onInflate runs.
 */
package chatroom.core.allroommsg;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.ObservableMap;
import androidx.lifecycle.MutableLiveData;

import chatroom.core.ChatRoomUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.model.AudienceItem;
import chatroom.core.model.DiceGame;
import chatroom.core.model.GiftStats;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.model.ScrawlStartModel;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.DollManager;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.SeatOrderManager;
import chatroom.core.widget.SpeakOrderDialog;
import chatroom.expression.widget.ExpressionAnimView;
import chatroom.header.RoomHeaderViewModel;
import chatroom.music.playlist.PlaylistManager;
import chatroom.musicroom.seat.SeatManager;
import chatroom.seatview.widget.NobleRippleView;
import chatroom.seatview.widget.SeatCommonBaseView;
import chatroom.seatview.widget.SeatViewLinearLayout;
import chatroom.seatview.widget.VideoSeatView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import app.request.ChatRoomRequest;

import app.AppState;

import common.avatar.AvatarManager;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.model2.NobleLevel;
import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.FriendUiHelper;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.util.NoblePrivilegeManager;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;
import common.widget.dialog.AlertDialog2;

import app.chatroom.cache.ChallengeStateCache;
import app.chatroom.cache.GiftCache;
import app.chatroom.cache.VoteManager;
import app.room.vote.RoomVoteInfo;
import app.video.VideoManager;
import app.video.VideoRoomState;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.ChatUI;

import ornament.shop.model.ItemDisplay;

/**
 * 房主位的相关UI显示：昵称、贵族图标、礼物、投票、骰子、语音ripple
 *
 * 以及房主头像的单击、长按手势
 */
public class RoomOwnerSeatPresenter extends BasePresenterBinder<ChatRoomUI> implements UserHonorCallback, UserCardCallback {
    /**
     * The public view fields are looked up once in the constructor; ownerNameView is also reached
     * through getPresenterBinder in onGetUserCard.
     */
    public TextView ownerNameView;
    public WebImageProxyView ownerNobleIcon;
    public RippleView ownerVoiceRipple;
    public NobleRippleView ownerNobleRipple;
    public ImageView ownerOfflineIcon;
    public TextView ownerVoteView;
    public RecyclingImageView ownerGiftView;
    /**
     * Set to null in clearMessageListener, so the refresh paths that null-check it keep working
     * after teardown.
     */
    public OrnamentAvatarView ownerAvatarView;
    public ImageView ownerMagicAnim;
    public ImageView ownerLiveVideoView;
    public ImageView ownerForbidView;
    public ImageView ownerSoloView;
    /**
     * Stays null until the expression stub is inflated and onInflate assigns it.
     */
    private ExpressionAnimView expressionAnimView;
    /**
     * The three dice views stay null until the owner dice stub is inflated; refreshOwnerDice
     * inflates it before using them for statuses 1 and 2 and null-checks them otherwise.
     */
    private ImageView ownerDiceAnim;
    private ImageView ownerDiceResult;
    private ImageView ownerDiceRefresh;
    private SeatViewLinearLayout seatLayout;
    private RelativeLayout musicRecordIcon;
    private RelativeLayout shrinkAvatarLayout;
    private TextView shrinkOwnerName;
    private WebImageProxyView shrinkNobleIcon;
    /**
     * Compact owner seat shown instead of the full avatar while hasVideoSeats is true.
     */
    private VideoSeatView shrinkSeatView;
    /**
     * Owner id recorded by refreshOwnerInfo before the cached user query; the profile callbacks
     * and getUserID read it, and it stays 0 until the first refreshOwnerInfo call.
     */
    private int ownerUserId;
    /**
     * Loaded once in the constructor and shared by both owner name views as a left drawable.
     */
    private Drawable superAccountDrawable;
    /**
     * Holds the noble level queried by loadMasterCard; the ripple callback in getParams reads it
     * on each map change, so a null value here means the plain voice ripple is used.
     */
    private final MutableLiveData<NobleLevel> userCardLiveData = new MutableLiveData<>();
    private GestureDetectorCompat gestureDetector;
    /**
     * Count of active video sources computed in refreshVideoState; one or more turns on the
     * compact seat mode.
     */
    private int videoNum;

    /**
     * Views are looked up before initGestureDetector runs, because that method attaches a touch
     * listener to ownerAvatarView and would fail on a null field.
     */
    public RoomOwnerSeatPresenter(ChatRoomUI chatRoomUI) {
        super(chatRoomUI);
        ownerNameView = findView(R.id.chat_room_owner_name);
        ownerNobleIcon = findView(R.id.ownerNobleIcon);
        ownerVoiceRipple = findView(R.id.chat_room_owner_voice_anim_view);
        ownerNobleRipple = findView(R.id.ownerNobleRippleView);
        ownerOfflineIcon = findView(R.id.chat_room_owner_offline);
        ownerVoteView = findView(R.id.chat_room_owner_vote);
        ownerGiftView = findView(R.id.chat_room_owner_gift);
        ownerAvatarView = findView(R.id.chat_room_owner_avatar);
        ownerMagicAnim = findView(R.id.chat_room_owner_magic_animation);
        ownerLiveVideoView = findView(R.id.chat_room_owner_live_video);
        ownerForbidView = findView(R.id.chat_room_owner_forbid);
        ownerSoloView = findView(R.id.chat_room_owner_solo);
        seatLayout = findView(R.id.chat_room_seat_layout);
        musicRecordIcon = findView(R.id.chat_room_main_music_and_record_icon);
        shrinkAvatarLayout = findView(R.id.chat_room_shrink_avatar_layout);
        shrinkOwnerName = findView(R.id.chat_room_shrink_owner_name);
        shrinkNobleIcon = findView(R.id.shrinkNobleIcon);
        shrinkSeatView = findView(R.id.chat_room_shrink_owner_seat);
        shrinkSeatView.setTag(1);
        // Fetched once so onGetUserHonor can reuse the same drawable for both name views.
        superAccountDrawable = getPresenter().getContext().getResources().getDrawable(R.drawable.icon_user_super_account);
        // Must stay after the findView calls; it captures the owner flag at this moment and wires
        // the avatar touch listener.
        initGestureDetector();
    }


    public SeatViewLinearLayout getSeatLayout() {
        return seatLayout;
    }


    public VideoSeatView getVideoSeatView() {
        return shrinkSeatView;
    }

    @Override
    public int getLayoutId() {
        return 2;
    }


    /**
     * arg1 carries the result code. Code 0 refreshes every seat, the header, the owner avatar and
     * the input function bar; listed codes show a fixed toast; any other code shows the generic
     * failure text with the code appended, so arg1 = 7 gives the failure text followed by "(7)".
     */
    private void handleChangeSeatResult(Message msg) {
        switch (msg.arg1) {
        case 0:
            seatLayout.updateAllSeats();
            ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
            refreshOwnerAvatar();
            ((ChatInputPresenter) ((ChatRoomUI) getPresenter()).getComponent(ChatInputPresenter.class)).resetFunctionBar();
            break;
        // Besides its toast, this code marks the speaker-order subscription as active, stops the
        // seat-order channel and resets the function bar.
        case 45:
            ChatRoomRequest.setSubsSpeakerOrderState(true);
            SeatOrderManager.stopChannel();
            showToast3(R.string.chat_room_speak_order_member_toast_success);
            ((ChatInputPresenter) ((ChatRoomUI) getPresenter()).getComponent(ChatInputPresenter.class)).resetFunctionBar();
            break;
        case 46:
            showToast3(R.string.chat_room_speak_order_toast_failed);
            break;
        case 48:
            showToast3(R.string.chat_room_can_not_change_seat_now);
            break;
        case 49:
            showToast3(R.string.chat_room_speak_order_member_toast_failed_1);
            break;
        case 50:
            showToast3(R.string.vst_string_room_invite_speaker_is_full);
            break;
        case 53:
            showToast3(R.string.chat_room_challenge_change_seat_fail_self_in_challenge);
            break;
        case 58:
            // The same code yields a screen-share or live-video message depending on whether
            // VideoRoomState reports a pending state.
            if (VideoRoomState.isPending()) {
                showToast3(R.string.chat_room_share_screen_change_seat_failed);
            } else {
                showToast3(R.string.chat_room_live_video_change_seat_failed);
            }
            break;
        case 1100051:
            // arg2 is used as the seat index whose lock is looked up; the toast follows the lock
            // type, a lock of any other type shows nothing, and a missing lock falls back to the
            // generic lock-limit toast.
            SeatLock lock = ChatRoomManager.getSeatManager().getLock(msg.arg2);
            if (lock != null) {
                if (lock.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                    showToast3(R.string.chat_room_chg_seat_passwd_error);
                } else if (lock.getType() == SeatLock.SeatLockType.ONLY_FRIEND) {
                    showToast3(R.string.chat_room_lock_not_friend);
                } else if (lock.getType() == SeatLock.SeatLockType.ONLY_CP) {
                    showToast3(R.string.chat_room_lock_limit);
                }
            } else {
                showToast3(R.string.chat_room_lock_limit);
            }
            break;
        default:
            ToastUtil.showToast(getPresenter().getStringEx(R.string.chat_room_change_seat_failed) + ("(" + msg.arg1 + ")"));
            break;
        }
    }

    /**
     * Reloads the noble level only when the current user owns the room, since the ripple driven by
     * it belongs to the owner seat.
     */
    private void onMasterInfoChanged(Message message) {
        if (MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
            loadMasterCard(MasterManager.getMasterId());
        }
    }

    /**
     * Result code 0 refreshes every seat's mic state, 24 is ignored without any toast, 1020005
     * shows the solo-mode hint, and other codes show the generic failure text with the code in
     * parentheses.
     */
    private void handleForbidResult(Message message) {
        switch (message.arg1) {
        case 0:
            seatLayout.refreshMicStates();
            break;
        case 1020005:
            ToastUtil.showToastRes(R.string.open_solo_mode_only_share_screener);
            break;
        case 24:
            break;
        default:
            ToastUtil.showToast(getPresenter().getStringEx(R.string.chat_room_forbid_failed) + ("(" + message.arg1 + ")"));
            break;
        }
    }


    /**
     * arg2 is a user id. For the owner it re-queries cached user info, whose results come back
     * through onGetUserCard and onGetUserHonor; for others it updates only their seat, and a seat
     * index of 0 or less is skipped.
     */
    private void handleSeatUserChanged(Message message) {
        Room room = ChatRoomManager2.getCurrentRoom();
        int index = ChatRoomManager.getInstance().getSeatIndex(message.arg2);
        if (room.getOwnerId() == message.arg2) {
            FriendUiHelper.queryUserInfoCached(message.arg2, new UserInfoDispatcher(this), false);
        } else if (index > 0 && seatLayout != null) {
            seatLayout.updateSeat(index);
        }
    }

    /**
     * Refreshes the owner's dice first, then the dice of the whole seat row.
     */
    private void handleSeatRefresh(Message message) {
        refreshOwnerDice();
        seatLayout.refreshDice();
    }

    private void handleChatRoomRefresh(Message message) {
        refreshOwnerAvatar();
    }

    private void handleDiceRefresh(Message message) {
        refreshOwnerDice();
    }

    private void handleExpressionRefresh(Message message) {
        showExpressionOperation();
    }

    /**
     * arg2 is the seat index to redraw; the header is refreshed afterwards so its counts match the
     * seat row.
     */
    private void handleSeatJoin(Message message) {
        this.seatLayout.updateSeat(message.arg2);
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
    }

    /**
     * arg1 is the user moved to the audience and arg2 the seat index. Only when that user is the
     * current user are the kick-off tip, playlist clearing and scrawl cleanup applied.
     */
    private void handleMemberToAudience(Message message) {
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
        seatLayout.updateSeat(message.arg2);
        ((ChatInputPresenter) ((ChatRoomUI) getPresenter()).getComponent(ChatInputPresenter.class)).resetFunctionBar();

        if (message.arg1 == MasterManager.getMasterId()) {
            // obj is cast to Integer and unboxed, so this message must carry a non-null forbid
            // duration in seconds.
            showKickOffSeatTip((Integer) message.obj);
            PlaylistManager.clearPlaylist();
        }
        // With scrawl active, the user's own drawing is cleared and drawing stopped, then the
        // toolbar is reset if the panel is open or the scrawl view is rebuilt if not.
        if (message.arg1 == MasterManager.getMasterId() && RoomUiManager.isScrawlActive()) {
            LogUtil.log("YWCanvas", "clearSelfGraph By CHAT_ROOM_MEMBER_TO_AUDIENCE");
            YWCanvasManager.getInstance().clearSelfGraph();
            YWCanvasManager.getInstance().stopGraffiti();
            if (RoomUiManager.isScrawlPanelOpen()) {
                ((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).resetToolBar();
            } else {
                ((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).initScrawlView();
            }
        }
        ((ChatInputPresenter) ((ChatRoomUI) getPresenter()).getComponent(ChatInputPresenter.class)).updateFunctionBar();
        // getSeatLayout returns the same seatLayout field; mute state is updated last, after the
        // seat and function bar changes above.
        getSeatLayout().updateMuteState();
    }

    /**
     * arg1 is a user id: the owner's expression is redrawn through refreshExpressionView, any
     * other user's through the seat at their index.
     */
    private void handleSeatLock(Message message) {
        if (message.arg1 == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
            refreshExpressionView();
        } else {
            int index = ChatRoomManager.getInstance().getSeatIndex(message.arg1);
            seatLayout.refreshSeatExpression(index);
        }
    }

    /**
     * arg1 and arg2 are both seat indices and are redrawn; obj holds a user id that is unboxed as
     * an int.
     */
    private void handleSeatStateChange(Message message) {
        this.seatLayout.updateSeat(message.arg1);
        this.seatLayout.updateSeat(message.arg2);
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
        ((ChatInputPresenter) ((ChatRoomUI) getPresenter()).getComponent(ChatInputPresenter.class)).updateFunctionBar();
        ((ChatInputPresenter) ((ChatRoomUI) getPresenter()).getComponent(ChatInputPresenter.class)).resetFunctionBar();

        // Scrawl state is adjusted only for the current user while scrawl is active;
        // updateSelfColor runs at the end of every branch.
        if (((int) message.obj) == MasterManager.getMasterId() && RoomUiManager.isScrawlActive()) {
            ScrawlStartModel startModel = RoomUiManager.getScrawlStartModel();
            // With the panel open and a start model: if drawing, the own graph is cleared, colors
            // reapplied and scrawl mode re-entered; otherwise only the toolbar is reset.
            if (RoomUiManager.isScrawlPanelOpen() && startModel != null) {
                if (((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).isDrawing()) {
                    LogUtil.log("YWCanvas", "clearSelfGraph By CHAT_ROOM_MEMBER_SEAT_STATE_CHANGE with OpenScrawlPanel");
                    YWCanvasManager.getInstance().clearSelfGraph();
                    ((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).applyColors(startModel);
                    ((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).setScrawlMode(true);
                } else {
                    ((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).resetToolBar();
                }
            } else {
                // With the panel closed, an active drawing with a start model is cleared and
                // recolored; anything else rebuilds the scrawl view.
                if (((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).isDrawing() && startModel != null) {
                    LogUtil.log("YWCanvas", "clearSelfGraph CHAT_ROOM_MEMBER_SEAT_STATE_CHANGE");
                    YWCanvasManager.getInstance().clearSelfGraph();
                    ((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).applyColors(startModel);
                } else {
                    ((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).initScrawlView();
                }
            }
            ((ScrawlPresenter) ((ChatRoomUI) getPresenter()).getComponent(ScrawlPresenter.class)).updateSelfColor();
        }
    }

    /**
     * Detaches the click and long-click listeners before dropping the avatar reference, then
     * resets every seat view in the row.
     */
    @Override
    protected void clearMessageListener() {
        super.clearMessageListener();
        if (ownerAvatarView != null) {
            ownerAvatarView.setOnClickListener(null);
            ownerAvatarView.setOnLongClickListener(null);
        }
        if (ownerForbidView != null) {
            ownerForbidView.setOnClickListener(null);
        }
        ownerAvatarView = null;
        if (ownerLiveVideoView != null) {
            ownerLiveVideoView.setOnClickListener(null);
        }

        resetSeatViews();
    }

    /**
     * Only the danmaku state of the input box is refreshed for this message.
     */
    private void handleSeatQueueRefresh(Message message) {
        ((ChatInputPresenter) ((ChatRoomUI) getPresenter()).getComponent(ChatInputPresenter.class)).getInputBox().refreshDanmakuState();
    }

    private void handleSeatRemove(Message message) {
        seatLayout.updateSeat(message.arg1);
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
    }

    /**
     * Passes true to updateSeatVisibility; the scrawl toolbar is reset after the seat badges
     * change.
     */
    private void handleMicOpen(Message message) {
        updateSeatVisibility(true);
        ((ScrawlPresenter) getPresenterBinder(ScrawlPresenter.class)).resetToolBar();
    }

    private void handleAvatarRefresh(Message message) {
        refreshOwnerAvatar();
    }

    /**
     * Same as handleMicOpen but with the mic flag false.
     */
    private void handleMicClose(Message message) {
        updateSeatVisibility(false);
        ((ScrawlPresenter) getPresenterBinder(ScrawlPresenter.class)).resetToolBar();
    }


    /**
     * obj must be a MemberInfo; dice and gift are refreshed only when it belongs to the owner,
     * while the header and the seat at arg1 refresh for anyone.
     */
    private void handleVideoSeatUpdate(Message message) {
        if (ChatRoomManager2.isRoomOwner(((MemberInfo) message.obj).getUserId())) {
            refreshOwnerDice();
            refreshGift();
        }
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
        seatLayout.updateSeat(message.arg1);
    }

    private void handleSeatViewRefresh(Message message) {
        refreshSeatState();
    }

    /**
     * Returns the detector's result, which becomes the touch listener's consumed flag for the
     * avatar.
     */
    private boolean onGestureTouch(View view, MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    private void handleSeatStateRefresh(Message message) {
        refreshSeatState();
    }

    private void handleRoomInfoRefresh(Message message) {
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
    }

    /**
     * isOwner is captured once when the detector is built, while the admin check runs at tap time.
     */
    private void initGestureDetector() {
        boolean isOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        gestureDetector = new GestureDetectorCompat(getPresenter().getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep receiving the gesture; returning
                // false would stop taps and long presses from being reported.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press opens a private chat with the owner unless the current user is the
                // owner.
                int ownerUid = ChatRoomManager2.getCurrentRoom().getOwnerId();
                if (!MasterManager.isMaster(ownerUid)) {
                    ChatUI.startChat(getPresenter().getContext(), ownerUid, false, 2);
                }
            }


            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 房主或管理员点击已出结果的骰子时重新摇骰子
                if ((isOwner || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()))
                        && ownerDiceResult != null
                        && ownerDiceResult.getVisibility() == View.VISIBLE) {
                    ChatRoomRequest.playDiceGame(1);
                } else {
                    // Any tap that is not a re-roll by the owner or an admin opens the owner's
                    // member card.
                    ChatRoomHelper.showRoomMemberCard(getPresenter().getBaseActivity(), ChatRoomManager2.getCurrentRoom().getOwnerId());
                }
                return true;
            }
        });
        // The lambda forwards every avatar touch to gestureDetector.
        ownerAvatarView.setOnTouchListener((v, event) -> onGestureTouch(v, event));
    }

    /**
     * The waiting dialog is dismissed for every result before the code is examined; codes 0 and 16
     * refresh the header, and toasts appear only while the screen is visible.
     */
    private void handleKickOutResult(Message message) {
        getPresenter().dismissWaitingDialog();
        switch (message.arg1) {
        case 0:
            ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
            if (getPresenter().isVisible()) {
                showToast3(R.string.chat_room_kick_out_success);
            }
            break;
        case 16:
            ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
            if (getPresenter().isVisible()) {
                showToast3(R.string.chat_room_kick_out_not_in_room);
            }
            break;
        default:
            if (getPresenter().isVisible()) {
                ToastUtil.showToast(getPresenter().getString(R.string.chat_room_kick_out_failed) + "(" + message.arg1 + ")");
            }
            break;
        }
    }

    /**
     * Shows the owner expression only when the expression manager has a model for position 1, then
     * shows the seat row's expressions in every case.
     */
    private void showExpressionOperation() {
        Room room = ChatRoomManager2.getCurrentRoom();
        int ownerUid = room.getOwnerId();
        if (ChatRoomManager.getExpressionManager().hasPositionModel(1)) {
            // Inflation must come first because expressionAnimView is assigned in onInflate.
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_expression_operation);
            expressionAnimView.show(1, true);
            // The avatar mask follows whether the animation view reports that it is showing.
            ownerAvatarView.setMaskVisible(expressionAnimView.isShowing());
        }
        seatLayout.showExpressions();
    }


    /**
     * Clears gifts on the owner seat and the row, then redraws the owner avatar.
     */
    private void handleSeatClear(Message message) {
        refreshGift();
        seatLayout.clearGifts();
        refreshOwnerAvatar();
    }

    /**
     * Clearing first means the ripple callback sees null and uses the voice ripple until the noble
     * query fills userCardLiveData.
     */
    private void loadMasterCard(int userId) {
        clearUserCardData();
        NoblePrivilegeManager.INSTANCE.queryNobleLevel(userId, userCardLiveData);
    }

    /**
     * A nonzero arg1 shows the failure toast, but the vote displays refresh in every case.
     */
    private void handleVoteResult(Message message) {
        if (message.arg1 != 0) {
            showToast3(R.string.chat_room_vote_fail);
        }
        refreshVote();
        seatLayout.refreshVotes();
    }


    /**
     * Noble ripple and voice ripple are mutually exclusive: showing one stops and hides the other.
     * The map value for key must be a non-null Boolean, because it is unboxed. The ripple is started
     * only when it turns visible, so repeated true values do not restart it.
     */
    private void updateRippleView(ObservableMap<String, Object> map, String key, NobleLevel obtainer) {
        // Returns early when the view field is null, such as before lookup.
        if (ownerNobleRipple == null) {
            return;
        }
        boolean vis = (boolean) map.get(key);
        if (vis) {
            if (ownerNobleRipple.getVisibility() != View.VISIBLE) {
                ownerNobleRipple.setVisibility(View.VISIBLE);
                ownerNobleRipple.start(obtainer.getLevel(), 1);
            }
            if (ownerVoiceRipple.getVisibility() == View.VISIBLE) {
                ownerVoiceRipple.stopRipple();
                ownerVoiceRipple.setVisibility(View.GONE);
            }


        } else {
            ownerNobleRipple.pause();
            ownerNobleRipple.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the owner vote badge and then the votes of the whole row.
     */
    private void handleVoteRefresh(Message message) {
        refreshVote();
        seatLayout.refreshVotes();
    }

    /**
     * arg1 is passed as the string resource to show.
     */
    private void showToast(Message message) {
        showToast3(message.arg1);
    }

    /**
     * A seat-list refresh message triggers a seat request for the current user.
     */
    private void handleSeatListRefresh(Message message) {
        takeSeat();
    }

    /**
     * In compact mode the compact seat view draws the expression; otherwise the stub view shows it
     * only if already inflated, and nothing happens while it is null.
     */
    private void refreshExpressionView() {
        int ownerUid = ChatRoomManager2.getCurrentRoom().getOwnerId();
        if (hasVideoSeats()) {
            shrinkSeatView.updateExpression();
        } else {
            ExpressionAnimView animView = expressionAnimView;
            if (animView != null) {
                animView.show(1, true);
                ownerAvatarView.setMaskVisible(expressionAnimView.isShowing());
            }
        }
    }

    private void handleOwnerRefresh(Message message) {
        refreshOwnerInfo();
    }

    private void handleSeatStop(Message message) {
        seatLayout.refreshMicStates();
    }

    /**
     * Mirrors updateRippleView for users without the noble ripple privilege. The map value is
     * unboxed, so a null value throws; the color is read from the owner's seat entry only when the
     * ripple turns visible, and turning it on hides any running noble ripple.
     */
    private void updateVoiceRipple(ObservableMap<String, Object> map, String key) {
        if (ownerVoiceRipple == null) {
            return;
        }
        if ((Boolean) map.get(key)) {
            if (ownerVoiceRipple.getVisibility() != View.VISIBLE) {
                ownerVoiceRipple.setVisibility(View.VISIBLE);
                MemberInfo memberInfo = ChatRoomManager.getSeatManager().findSeatByUser(ChatRoomManager2.getCurrentRoom().getOwnerId());
                ownerVoiceRipple.setColor(ChatRoomHelper.getRippleColor(memberInfo));
                ownerVoiceRipple.startRipple();
            }
            if (ownerNobleRipple.getVisibility() == View.VISIBLE) {
                ownerNobleRipple.pause();
                ownerNobleRipple.setVisibility(View.GONE);
            }
        } else {
            ownerVoiceRipple.stopRipple();
            ownerVoiceRipple.setVisibility(View.GONE);
        }
    }

    /**
     * All three video-change handlers recompute the video state and then reset the header room
     * name from the current room or its empty fallback.
     */
    private void handleVideoChangeA(Message message) {
        refreshVideoState();
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).setRoomName(ChatRoomManager2.getCurrentRoomOrEmpty());

    }

    private void handleVideoChangeB(Message message) {
        refreshVideoState();
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).setRoomName(ChatRoomManager2.getCurrentRoomOrEmpty());
    }

    private void handleVideoChangeC(Message message) {
        refreshVideoState();
        ((RoomHeaderViewModel) ((ChatRoomUI) getPresenter()).getViewModel(RoomHeaderViewModel.class)).setRoomName(ChatRoomManager2.getCurrentRoomOrEmpty());
    }

    /**
     * Only the noble ripple is paused and hidden; the voice ripple is left as it is.
     */
    private void hideRipple(Message message) {
        if (ownerNobleRipple != null && ownerNobleRipple.getVisibility() == View.VISIBLE) {
            ownerNobleRipple.pause();
            ownerNobleRipple.setVisibility(View.GONE);
        }
    }

    /**
     * A user who cannot take the owner seat gets the first empty regular seat; if none exists
     * (findEmptySeat returns -1) the speak-order dialog opens, and if canSeatUser is false no
     * request is sent. Otherwise seat 0 is requested.
     */
    private void takeSeat() {
        if (!ChatRoomManager2.canTakeOwnerSeat(MasterManager.getMasterId())) {
            int seatIndex = ChatRoomManager.getSeatManager().findEmptySeat();
            if (seatIndex != -1) {
                if (ChatRoomManager.getSeatManager().canSeatUser()) {
                    SeatManager seatManager = ChatRoomManager.getSeatManager();
                    // The requested index is the found index plus 2, so an empty seat found at 3
                    // is requested as 5.
                    seatIndex += 2;
                    seatManager.requestSeat(seatIndex, null);
                }
            } else {
                new SpeakOrderDialog(getPresenter().getBaseActivity()).show();
            }
        } else {
            ChatRoomManager.getSeatManager().requestSeat(0, null);
        }
    }


    private void handleSeatSwapFinish(Message message) {
        seatLayout.updateSeat(message.arg2);
        ((ChatInputPresenter) getPresenterBinder(ChatInputPresenter.class)).resetFunctionBar();
        ((ChatInputPresenter) getPresenterBinder(ChatInputPresenter.class)).updateFunctionBar();
    }

    /**
     * Setting null makes getUserCardData return null, which the ripple callback treats as having
     * no privilege.
     */
    private void clearUserCardData() {
        userCardLiveData.setValue(null);
    }

    private NobleLevel getUserCardData() {
        return userCardLiveData.getValue();
    }

    private void handleSeatReset(Message message) {
        seatLayout.refreshMicStates();
    }

    /**
     * True when videoNum is 1 or more.
     */
    public boolean hasVideoSeats() {
        return videoNum >= 1;
    }

    /**
     * The forbid duration is turned into the message text by RoomUiManager, and the dialog is
     * shown under the tag "alert_tips_kickoff_seat" with a single acknowledge button.
     */
    public void showKickOffSeatTip(int forbidSecond) {
        AlertDialog2.AlertDialogBuilder dialogBuilder = new AlertDialog2.AlertDialogBuilder();
        dialogBuilder.setMessage(RoomUiManager.getForbidTip(forbidSecond, R.string.chat_room_member_to_audience_tip));
        dialogBuilder.setPositiveButtonRes(R.string.common_i_known, null);
        dialogBuilder.build(false).showSafely(getPresenter().getBaseActivity(), "alert_tips_kickoff_seat");
    }

    /**
     * Assigns the fields backed by view stubs once they are inflated; the dice animation and
     * result are scaled to 1.3 and the refresh icon to 0.9 on both axes.
     */
    @Override
    protected void onInflate(ViewStub stub, View inflated) {
        switch (stub.getId()) {
        case R.id.stub_chat_room_expression_operation:
            expressionAnimView = findView(R.id.expression_anim_view);

            break;
        case R.id.stub_chat_room_owner_dice:
            ChatRoomManager2.logRoom("加载Stub:房主骰子");
            ownerDiceAnim = findView(R.id.chat_room_owner_dice_anim);
            ownerDiceResult = findView(R.id.chat_room_owner_dice_result);
            ownerDiceRefresh = findView(R.id.chat_room_owner_dice_refresh);

            ownerDiceAnim.setScaleX(1.3f);
            ownerDiceAnim.setScaleY(1.3f);

            ownerDiceResult.setScaleX(1.3f);
            ownerDiceResult.setScaleY(1.3f);

            ownerDiceRefresh.setScaleX(0.9f);
            ownerDiceRefresh.setScaleY(0.9f);
            break;
        default:
            break;
        }
    }

    /**
     * Returns without change when the layout or its view map is null, and skips null entries while
     * resetting by position.
     */
    public void resetSeatViews() {
        if (seatLayout == null) {
            return;
        }
        SparseArray<SeatCommonBaseView> seatMap = seatLayout.getAllView();
        if (seatMap == null) {
            return;
        }
        int size = seatMap.size();
        for (int i = 0; i < size; i++) {
            SeatCommonBaseView view = seatMap.valueAt(i);
            if (view != null) {
                view.reset();
            }
        }
    }


    /**
     * Refreshes mic states for the row and the compact seat, then sets the owner badges from the
     * current user's mic entry; here forbid and solo are set independently, so both can be visible
     * together.
     */
    public void refreshSeatState() {
        seatLayout.refreshMicStates();

        if (hasVideoSeats()) {
            shrinkSeatView.updateForbidState();
        }
        //禁言和单排特效
        MemberInfo memberInfo = ChatRoomManager2.getMic(MasterManager.getMasterId());
        if (memberInfo != null && memberInfo.getForbidSpeak() == 1) {
            ownerForbidView.setVisibility(View.VISIBLE);
        } else {
            ownerForbidView.setVisibility(View.GONE);
        }

        if (memberInfo != null && memberInfo.isInSoloMode()) {
            ownerSoloView.setVisibility(View.VISIBLE);
        } else {
            ownerSoloView.setVisibility(View.GONE);
        }
    }

    /**
     * When the owner is online the offline icon is hidden and the ornamented avatar is drawn with
     * tag "mOwnerAvatar" at 1.1 by 1.24; otherwise the offline icon shows and a simple ornament is
     * drawn with tag "NormalSeat". The compact seat avatar is refreshed as well in video mode.
     */
    public void refreshOwnerAvatar() {
        Room room = ChatRoomManager2.getCurrentRoom();
        if (ChatRoomManager2.isOwnerOnline()) {
            ownerOfflineIcon.setVisibility(View.GONE);

            if (ownerAvatarView != null) {
                ownerAvatarView.setUserId(room.getOwnerId());
            }
            int userId = room.getOwnerId();
            OrnamentAvatarView avatarView = ownerAvatarView;
            ItemDisplay.ItemDisplayBuilder builder = ItemDisplay.newBuilder();
            builder.setTag("mOwnerAvatar");
            builder.setWidth(1.1f);
            builder.setHeight(1.24f);
            AvatarManager.displayOrnament(userId, avatarView, builder.build(), "s");

        } else {
            ownerOfflineIcon.setVisibility(View.VISIBLE);
            int userId = room.getOwnerId();
            // An owner id of 0 or below falls back to the id last stored on the avatar view.
            if (userId <= 0 && ownerAvatarView != null) {
                userId = ownerAvatarView.getUserId();
            }
            OrnamentAvatarView avatarView = ownerAvatarView;
            ItemDisplay.ItemDisplayBuilder builder = ItemDisplay.newBuilder();
            builder.setTag("NormalSeat");
            builder.setWidth(1.1f);
            builder.setHeight(1.24f);
            AvatarManager.displayOrnamentSimple(userId, avatarView, builder.build());
        }
        if (hasVideoSeats()) {
            shrinkSeatView.refreshAvatar();
        }
    }

    /**
     * Reads the dice state for the owner's seat entry from ChallengeStateCache. Status 1 shows the
     * rolling animation, status 2 shows the result, any other status hides all dice views and
     * returns before the animation and vibration code; no entry or no state hides the dice views
     * if they exist.
     */
    public void refreshOwnerDice() {
        Room room = ChatRoomManager2.getCurrentRoom();

        if (hasVideoSeats()) {
            shrinkSeatView.updateDice();
        }

        AudienceItem memberInfo = ChatRoomManager2.getMic(room.getOwnerId());
        DiceGame diceGameState = null;
        if (memberInfo != null) {
            diceGameState = ChallengeStateCache.getState(memberInfo.getUserId());
        }

        if (memberInfo != null && diceGameState != null) {
            if (diceGameState.getDiceStatus() == 1) {
                getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_owner_dice);
                ownerDiceAnim.setVisibility(View.VISIBLE);

                if (ChatRoomManager2.getCurrentRoom() != null
                        && MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                    ((RoomOwnerSeatPresenter) ((ChatRoomUI) getPresenter()).getComponent(RoomOwnerSeatPresenter.class)).ownerAvatarView.setEnabled(false);
                }
                ownerDiceResult.setVisibility(View.GONE);
                ownerDiceRefresh.setVisibility(View.GONE);
            } else if (diceGameState.getDiceStatus() == 2) {

                getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_owner_dice);
                ownerDiceAnim.setVisibility(View.GONE);

                ownerDiceResult.setVisibility(View.VISIBLE);

                if (ChatRoomManager2.getCurrentRoom() != null
                        && MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                    // The refresh icon and the re-enabled avatar apply only to the owner, whose
                    // tap on a visible result requests a new roll.
                    ownerDiceRefresh.setVisibility(View.VISIBLE);

                    ownerAvatarView.setEnabled(true);
                }
                ownerDiceResult.setImageResource(ChatRoomHelper.getDiceResultIcon(diceGameState.getDiceNumber()));
            } else {
                if (ownerDiceAnim != null) {
                    ownerDiceAnim.setVisibility(View.GONE);
                    ownerDiceResult.setVisibility(View.GONE);
                    ownerDiceRefresh.setVisibility(View.GONE);
                }
                ownerAvatarView.setEnabled(true);

                return;
            }
            // The frame animation starts only if visible and not yet running and stops only if
            // hidden and running, so repeated refreshes do not restart it.
            AnimationDrawable animationDrawable = (AnimationDrawable) ownerDiceAnim.getDrawable();
            if (ownerDiceAnim.getVisibility() == View.VISIBLE && !animationDrawable.isRunning()) {
                animationDrawable.start();
            } else if (ownerDiceAnim.getVisibility() == View.GONE && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

            // The flag is cleared before vibrating, so a result triggers at most one 400 ms
            // vibration; it needs the rolling animation hidden, the user in the room, a
            // RoomFrameworkUI on top and current page 1.
            if (RoomUiManager.shouldVibrate()) {
                if (ChatRoomManager2.isInRoom()
                        && ownerDiceAnim.getVisibility() == View.GONE) {
                    RoomUiManager.setShouldVibrate(false);
                    if (AppState.getTopActivity() instanceof RoomFrameworkUI
                            && ((RoomFrameworkUI) getPresenter().getActivity()).getCurrentPage() == 1) {
                        Vibrator vibrator = (Vibrator) getPresenter().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(400);
                    }
                }
            }
        } else {
            if (ownerDiceAnim != null) {
                ownerDiceAnim.setVisibility(View.GONE);
                ownerDiceResult.setVisibility(View.GONE);
                ownerDiceRefresh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No seat entry for the owner hides the gift with INVISIBLE, keeping its space, while an entry
     * without gift stats uses GONE and clears the image. Gift type 1 loads a doll icon, other
     * types a flower image.
     */
    public void refreshGift() {
        AudienceItem memberInfo = ChatRoomManager2.getMic(ChatRoomManager2.getCurrentRoom().getOwnerId());
        if (memberInfo == null) {
            ownerGiftView.setVisibility(View.INVISIBLE);
            return;
        }

        GiftStats gift = GiftCache.get(memberInfo.getUserId());
        if (gift != null) {
            ownerGiftView.setVisibility(View.VISIBLE);
            if (gift.getType() == 1) {
                DollManager.loadDollIcon(gift.getDollId(), ownerGiftView, false);
            } else {
                GiftImages.showFlowerImageByType(gift.getFlowerType(), "s", ownerGiftView);
            }
        } else {
            ownerGiftView.setVisibility(View.GONE);
            ownerGiftView.setImageDrawable(null);
        }
        if (hasVideoSeats()) {
            shrinkSeatView.updateMagic();
        }
    }

    /**
     * After the base teardown it redraws the owner avatar, expressions and all seats.
     */
    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        refreshOwnerAvatar();
        showExpressionOperation();
        seatLayout.updateAllSeats();
    }

    /**
     * Draws the avatar first, sets both name views from the owner's seat entry with emoji parsing,
     * then records ownerUserId before the cached query so the callbacks use the right id.
     */
    public void refreshOwnerInfo() {
        Room room = ChatRoomManager2.getCurrentRoom();
        refreshOwnerAvatar();

        MemberInfo memberInfo = ChatRoomManager2.getMic(room.getOwnerId());
        if (memberInfo != null) {
            ownerNameView.setText(ParseIOSEmoji.getContainFaceString(getPresenter().getActivity(), memberInfo.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            shrinkOwnerName.setText(ParseIOSEmoji.getContainFaceString(getPresenter().getActivity(), memberInfo.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        }
        ownerUserId = room.getOwnerId();
        FriendUiHelper.queryUserInfoCached(room.getOwnerId(), new UserInfoDispatcher(this), true);
    }

    /**
     * The badge is visible only for a nonzero count, uses a different background when the vote is
     * the current user's own, and formats the count into the text, so a count of 3 fills 3 into
     * the vote format string.
     */
    public void refreshVote() {
        AudienceItem member = ChatRoomManager2.getMic(ChatRoomManager2.getCurrentRoom().getOwnerId());
        if (member == null) {
            ownerVoteView.setVisibility(View.GONE);
            return;
        }

        RoomVoteInfo vote = VoteManager.getVote(member.getUserId());
        if (vote != null) {

            ownerVoteView.setVisibility(vote.getVoteCount() != 0 ? View.VISIBLE : View.GONE);
            ownerVoteView.setBackgroundResource(vote.isSelfVote() ? R.drawable.chat_room_vote_bg_self : R.drawable.chat_room_vote_bg);
            ownerVoteView.setText(String.format(AppState.getApplication().getString(R.string.chat_room_vote_number_text), vote.getVoteCount()));
        } else {
            ownerVoteView.setVisibility(View.GONE);
        }
        if (hasVideoSeats()) {
            shrinkSeatView.updateVote();
        }
    }

    /**
     * Returns the owner id recorded by refreshOwnerInfo, or 0 before it has run.
     */
    @Override
    public int getUserID() {
        return ownerUserId;
    }

    /**
     * Solo takes precedence over forbid: with solo on, the forbid badge is hidden even if the
     * current user is muted.
     */
    public void updateSeatVisibility(boolean isMicOpened) {
        seatLayout.refreshMicMode();
        if (hasVideoSeats()) {
            shrinkSeatView.updateSoloAndForbid(isMicOpened);
        }
        //禁言和单排特效
        MemberInfo memberInfo = ChatRoomManager2.getMic(MasterManager.getMasterId());
        if (memberInfo != null && memberInfo.isInSoloMode()) {
            ownerSoloView.setVisibility(View.VISIBLE);
            ownerForbidView.setVisibility(View.GONE);
        } else {
            ownerSoloView.setVisibility(View.GONE);
            if (memberInfo != null && memberInfo.getForbidSpeak() == 1) {
                ownerForbidView.setVisibility(View.VISIBLE);
            } else {
                ownerForbidView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the map inside an anonymous HashMap initializer that also registers a map-change
     * callback on this binder, so each call adds one more callback.
     */
    @Override

    public java.util.Map<String, Object> getParams() {
        return new HashMap<String, Object>() {{
            put("showVoice", false);
            RoomOwnerSeatPresenter.this.addOnMapChangedCallback(new ObservableMap.OnMapChangedCallback<ObservableMap<String, Object>, String, Object>() {
                @Override
                public void onMapChanged(ObservableMap<String, Object> sender, String key) {
                    // On each change, a noble level with the seat ripple privilege routes to the
                    // noble ripple; a null level or one without it routes to the voice ripple.
                    NobleLevel obtainer = getUserCardData();
                    boolean hasRipple = obtainer != null ? obtainer.hasPrivilege(NobleLevel.Privilege.ROOM_SEAT_RIPPLE) : false;
                    if (hasRipple) {
                        updateRippleView(sender, key, obtainer);
                    } else {
                        updateVoiceRipple(sender, key);
                    }
                }
            });
        }};
    }

    /**
     * Video mode means live video is on or a screen share is pending. The seat row is then
     * anchored to the bottom with a 52 dp margin and the music icon gets 18 dp; otherwise the row
     * sits below the view flag with 5 dp and the icon gets 48 dp. Old rules are removed before
     * adding so anchors cannot conflict.
     */
    public void updateLayoutMargin() {
        boolean isVideo = VideoManager.isLiveVideoOn() || VideoRoomState.isPending();
        RelativeLayout.LayoutParams seatLayoutParams = (RelativeLayout.LayoutParams) seatLayout.getLayoutParams();
        if (isVideo) {
            seatLayoutParams.removeRule(RelativeLayout.BELOW);
            seatLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            seatLayoutParams.bottomMargin = ViewHelper.dp2px(getPresenter().getContext(), 52);
            seatLayout.setLayoutParams(seatLayoutParams);

            RelativeLayout.LayoutParams musicParams = (RelativeLayout.LayoutParams) musicRecordIcon.getLayoutParams();
            musicParams.topMargin = ViewHelper.dp2px(getPresenter().getContext(), 18);
            musicRecordIcon.setLayoutParams(musicParams);
        } else {
            seatLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            seatLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            seatLayoutParams.addRule(RelativeLayout.BELOW, R.id.chat_room_view_flag);
            seatLayoutParams.topMargin = ViewHelper.dp2px(getPresenter().getContext(), 5);
            seatLayout.setLayoutParams(seatLayoutParams);

            RelativeLayout.LayoutParams musicParams = (RelativeLayout.LayoutParams) musicRecordIcon.getLayoutParams();
            musicParams.topMargin = ViewHelper.dp2px(getPresenter().getContext(), 48);
            musicRecordIcon.setLayoutParams(musicParams);
        }
        ((ScrawlPresenter) getPresenterBinder(ScrawlPresenter.class)).updateToolBarLayout(isVideo);
        ((RoomLikeOverlay) getPresenterBinder(RoomLikeOverlay.class)).updateLikeViewLayout(isVideo);
        ((RoomMessageOverlay) getPresenterBinder(RoomMessageOverlay.class)).updateLayoutParams();
    }

    /**
     * videoNum is the video count plus one for the user's own live video and one for a pending
     * share; with 2 videos, own video on and nothing pending it is 3. One or more shows the
     * compact seat and hides the full avatar, name and topic layouts with INVISIBLE; zero restores
     * them.
     */
    public void refreshVideoState() {
        Room room = ChatRoomManager2.getCurrentRoom();
        videoNum = VideoManager.getVideoCount();
        if (VideoManager.isSelfLiveVideo()) {
            videoNum++;
            LogUtil.d3("dealleft-1", "mVideoNum = " + videoNum);
        }
        if (VideoRoomState.isPending()) {
            videoNum++;
            LogUtil.d3("dealleft-3", "mVideoNum = " + videoNum);
        }
        MemberInfo memberInfo = ChatRoomManager2.getMic(MasterManager.getMasterId());
        LogUtil.d3("dealleft-4", "mVideoNum = " + videoNum);
        if (hasVideoSeats()) {
            shrinkAvatarLayout.setVisibility(View.VISIBLE);
            shrinkSeatView.resetImageSize();
            updateLayoutMargin();
            findView(R.id.chat_room_avatar_layout).setVisibility(View.INVISIBLE);
            findView(R.id.chat_room_owner_name_layout).setVisibility(View.INVISIBLE);
            ((TopicPresenter) ((ChatRoomUI) getPresenter()).getComponent(TopicPresenter.class)).getTopicLayout().setVisibility(View.INVISIBLE);
            // The compact seat is bound to the owner's seat entry with full avatar options each
            // time video mode is refreshed.
            shrinkSeatView.bindData(ChatRoomManager.getSeatManager().findSeatByUser(room.getOwnerId()), ChatRoomHelper.getFullAvatarOptions());
        } else {
            shrinkAvatarLayout.setVisibility(View.GONE);
            updateLayoutMargin();
            findView(R.id.chat_room_avatar_layout).setVisibility(View.VISIBLE);
            findView(R.id.chat_room_owner_name_layout).setVisibility(View.VISIBLE);
            ((TopicPresenter) ((ChatRoomUI) getPresenter()).getComponent(TopicPresenter.class)).getTopicLayout().setVisibility(View.VISIBLE);
        }
        // The badge uses the current user's seat entry: sharing video picks a hidden, fullscreen
        // or small animation, while shown video picks the share-screen icons; the click listeners
        // capture this entry and send its user id.
        if (memberInfo != null && memberInfo.isSharingVideo()) {
            ownerLiveVideoView.setVisibility(View.VISIBLE);
            if (memberInfo.isVideoHidden()) {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_live_video_hidden_animaion);
            } else if (memberInfo.isVideoFullscreen()) {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_live_video_animation);
            } else {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_live_video_little_animation);
            }
            ((AnimationDrawable) ownerLiveVideoView.getDrawable()).start();
            // This listener is built with 2000, while the share-screen listener below uses the
            // default constructor.
            ownerLiveVideoView.setOnClickListener(new OnSingleClickListener(2000) {
                @Override
                public void onSingleClick(View view) {
                    MessageProxy.sendMessage(40122003, memberInfo.getUserId());
                }
            });
        } else if (memberInfo != null && memberInfo.isVideoShown()) {
            ownerLiveVideoView.setVisibility(View.VISIBLE);
            if (memberInfo.isVideoHidden()) {
                ownerLiveVideoView.setImageResource(R.drawable.icon_share_screen_hidden);
            } else {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_share_screen_animaion);
                ((AnimationDrawable) ownerLiveVideoView.getDrawable()).start();
            }
            ownerLiveVideoView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    MessageProxy.sendMessage(40122020, memberInfo.getUserId());
                }
            });
        } else {
            ownerLiveVideoView.setVisibility(View.GONE);
        }
        // The row and compact seat refresh their video state in every branch, and the message
        // overlay relayouts only when the host is non-null.
        seatLayout.refreshVideoMode();
        shrinkSeatView.updateLiveVideo();
        ChatRoomUI chatRoomUI = getPresenter();
        if (chatRoomUI != null) {
            ((RoomMessageOverlay) chatRoomUI.getComponent(RoomMessageOverlay.class)).updateLayoutParams();
        }
    }

    /**
     * Each message key maps to one handler, and the two keys given to addForKeys share
     * handleSeatStop; the built list is returned to the base binder.
     */
    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder registryBuilder) {
        registryBuilder.add(40120005, (msg) -> handleChangeSeatResult(msg));
        registryBuilder.add(40120006, (msg) -> handleKickOutResult(msg));
        registryBuilder.add(40120007, (msg) -> handleRoomInfoRefresh(msg));
        registryBuilder.add(40120108, (msg) -> handleSeatJoin(msg));
        registryBuilder.add(40120109, (msg) -> handleMemberToAudience(msg));
        registryBuilder.add(40120009, (msg) -> handleSeatStateChange(msg));
        registryBuilder.add(40120010, (msg) -> handleSeatRemove(msg));
        registryBuilder.add(40120014, (msg) -> handleAvatarRefresh(msg));
        registryBuilder.add(40120008, (msg) -> handleVideoSeatUpdate(msg));
        registryBuilder.add(40120021, (msg) -> handleForbidResult(msg));
        registryBuilder.add(40120028, (msg) -> handleSeatRefresh(msg));
        registryBuilder.add(40120213, (msg) -> handleDiceRefresh(msg));
        registryBuilder.add(40120270, (msg) -> handleExpressionRefresh(msg));
        registryBuilder.add(40120269, (msg) -> handleSeatLock(msg));
        registryBuilder.add(40120271, (msg) -> handleSeatQueueRefresh(msg));
        registryBuilder.add(40120246, (msg) -> handleMicOpen(msg));
        registryBuilder.add(40120247, (msg) -> handleMicClose(msg));
        registryBuilder.add(40120022, (msg) -> handleSeatViewRefresh(msg));
        registryBuilder.add(40120116, (msg) -> handleSeatStateRefresh(msg));
        registryBuilder.add(40120229, (msg) -> handleSeatClear(msg));
        registryBuilder.add(40120207, (msg) -> handleVoteResult(msg));
        registryBuilder.add(40120208, (msg) -> handleVoteRefresh(msg));
        registryBuilder.add(40120075, (msg) -> showToast(msg));
        registryBuilder.add(40120092, (msg) -> handleSeatListRefresh(msg));
        registryBuilder.add(40120015, (msg) -> handleOwnerRefresh(msg));
        registryBuilder.addForKeys(new int[]{
                        40120032,
                        40120107}
                , (msg) -> handleSeatStop(msg));
        registryBuilder.add(40122001, (msg) -> handleVideoChangeA(msg));
        registryBuilder.add(40122006, (msg) -> handleVideoChangeB(msg));
        registryBuilder.add(40122017, (msg) -> handleVideoChangeC(msg));
        registryBuilder.add(40120266, (msg) -> handleSeatSwapFinish(msg));
        registryBuilder.add(40120297, (msg) -> handleSeatReset(msg));
        registryBuilder.add(40120285, (msg) -> hideRipple(msg));
        registryBuilder.add(40030065, (msg) -> onMasterInfoChanged(msg));
        registryBuilder.add(40030062, (msg) -> handleSeatUserChanged(msg));
        registryBuilder.add(40300005, (msg) -> handleChatRoomRefresh(msg));

        return registryBuilder.build();
    }


    /**
     * Redraws the avatar, writes the name into both name views for ownerUserId, then reloads that
     * user's noble level for the ripple.
     */
    @Override
    public void onGetUserCard(UserCard userCard) {
        refreshOwnerAvatar();
        FriendUiHelper.setNameText(((RoomOwnerSeatPresenter) getPresenterBinder(RoomOwnerSeatPresenter.class)).ownerNameView, ownerUserId, userCard, AppState.getApplication());
        FriendUiHelper.setNameText(shrinkOwnerName, ownerUserId, userCard, AppState.getApplication());
        loadMasterCard(ownerUserId);
    }

    /**
     * loadBadge sets the icon's visibility, which then decides the name drawable: a visible noble
     * icon clears it, otherwise a nonzero super-account value shows superAccountDrawable on both
     * name views.
     */
    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        FriendUiHelper.loadBadge(ownerNobleIcon, userHonor.getNoble());
        FriendUiHelper.loadBadge(shrinkNobleIcon, userHonor.getNoble());
        if (ownerNobleIcon.getVisibility() == View.VISIBLE) {
            ownerNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            shrinkOwnerName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (userHonor.getSuperAccount() != 0) {
                ownerNameView.setCompoundDrawablesWithIntrinsicBounds(superAccountDrawable, null, null, null);
                shrinkOwnerName.setCompoundDrawablesWithIntrinsicBounds(superAccountDrawable, null, null, null);
            } else {
                ownerNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                shrinkOwnerName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
}
