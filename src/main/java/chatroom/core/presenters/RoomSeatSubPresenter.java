/*
 * Runs the room owner's seat area and the row of member seats on a chat room screen. The
 * constructor binds the owner views and click handlers. buildMessages maps numeric message ids to
 * handlers that refresh the seats, the owner avatar, dice, gift, votes, forbid and solo marks and
 * the scrawl tools, or show toasts for result codes. refreshShrinkAndLive sets speakerCount, and
 * through hasExtraSeats that count decides whether most refresh methods also update the small
 * owner seat view. The dice and expression views come from ViewStubs: onInflate fills their
 * fields, and callers call inflateStub before touching them, while user card and honor loads
 * report back through callbacks that hold the UI weakly.
 */
package chatroom.core.presenters;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableMap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import androidx.core.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.request.ChatRoomRequest;

import chatroom.manager.DiceManager;
import chatroom.manager.GiftManager;
import chatroom.manager.VoteCounter;
import chatroom.manager.model.VoteInfo;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomUI;
import chatroom.core.SpeakOrderUI;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.SeatOrderManager;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.DiceInfo;
import chatroom.core.model.GiftInfo;
import chatroom.core.model.Room;
import chatroom.core.model.ScrawlData;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.seatlock.SeatLockInfo;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.expression.widget.ExpressionAnimView;
import chatroom.movie.manager.MovieManager;
import chatroom.music.manager.MusicManager;
import chatroom.seatview.widget.SeatViewLinearLayout;
import chatroom.seatview.widget.VideoSeatView;
import app.video.VideoManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import common.avatar.AvatarLoader;
import common.user.HonorManager;
import common.util.UserCardManager;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;
import common.ui.FriendUiHelper;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import gift.image.GiftImages;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sub-presenter bound to a RoomUI container; it reads the current room through ChatRoomManager2
 * static calls rather than holding a room of its own.
 */
public class RoomSeatSubPresenter extends SubPresenter<RoomUI> {
    /**
     * 房主名称
     */
    public TextView ownerName;

    /**
     * Ripple around the owner avatar, started and stopped by the "showVoice" entry of the map from
     * getExtraVariables.
     */
    public RippleView ownerVoiceAnimView;

    /**
     * Shown by refreshOwnerAvatar whenever ChatRoomManager2 reports the owner offline, hidden
     * otherwise.
     */
    public ImageView ownerOfflineView;

    /**
     * 票总数
     */
    public TextView ownerVoteView;
    /**
     * 物品
     */
    public RecyclingImageView ownerGiftView;
    /**
     * 头像大布局
     */
    public OrnamentAvatarView ownerAvatarView;
    /**
     * 魔法动画
     */
    public ImageView ownerMagicAnimView;
    /**
     * 直播标识
     */
    public ImageView ownerLiveVideoView;
    /**
     * 禁播标识
     */
    public ImageView ownerForbidView;
    /**
     * solo 标识
     */
    public ImageView ownerSoloView;
    /**
     * 骰子动画
     */
    private ImageView diceAnimView;
    /**
     * 点数
     */
    private ImageView diceResultView;
    /**
     * 更改骰子刷新按钮
     */
    private ImageView diceRefreshView;
    /***** 收缩小头像后的布局--主播头像显示 *****/
    private SeatViewLinearLayout seatLayout;
    /**
     * Its top margin is switched between 18dp and 48dp by layoutSeats, depending on whether a
     * movie, video or screen share is active.
     */
    private RelativeLayout musicAndRecordIconLayout;
    /**
     * Visible only while hasExtraSeats is true; refreshShrinkAndLive toggles it between VISIBLE
     * and GONE.
     */
    private RelativeLayout shrinkAvatarLayout;
    private TextView shrinkOwnerNameView;
    /**
     * Small owner seat used in shrink mode; refresh methods update it only when hasExtraSeats is
     * true, so it may hold stale data while the shrink layout is hidden.
     */
    private VideoSeatView shrinkOwnerSeatView;

    /**
     * Null until the expression stub is inflated through onInflate; playExpressionAnim checks for
     * null before playing.
     */
    private ExpressionAnimView expressionAnimView;

    /**
     * Loaded once in the constructor and set as the left drawable of both owner name views when
     * the owner's honor has a nonzero super account value.
     */
    private Drawable superAccountDrawable;

    /**
     * Recomputed only in refreshShrinkAndLive, so it stays 0 and shrink mode stays off until that
     * method first runs.
     */
    private int speakerCount; // 大于0时使用收缩小头像

    public RoomSeatSubPresenter(RoomUI container) {
        super(container);
        // All views here are looked up in the container's layout at construction, so they must
        // exist there before this presenter is created.
        ownerName = findView(R.id.chat_room_owner_name);
        ownerVoiceAnimView = findView(R.id.chat_room_owner_voice_anim_view);

        ownerOfflineView = findView(R.id.chat_room_owner_offline);
        ownerVoteView = findView(R.id.chat_room_owner_vote);
        ownerGiftView = findView(R.id.chat_room_owner_gift);
        ownerAvatarView = findView(R.id.chat_room_owner_avatar);
        ownerMagicAnimView = findView(R.id.chat_room_owner_magic_animation);
        ownerLiveVideoView = findView(R.id.chat_room_owner_live_video);
        ownerForbidView = findView(R.id.chat_room_owner_forbid);
        ownerSoloView = findView(R.id.chat_room_owner_solo);
        /***** 收缩小头像后的布局--主播头像显示 *****/
        seatLayout = findView(R.id.chat_room_seat_layout);
        musicAndRecordIconLayout = findView(R.id.chat_room_main_music_and_record_icon);
        shrinkAvatarLayout = findView(R.id.chat_room_shrink_avatar_layout);
        shrinkOwnerNameView = findView(R.id.chat_room_shrink_owner_name);
        shrinkOwnerSeatView = findView(R.id.chat_room_shrink_owner_seat);
        // The seat view carries the tag 1; what reads the tag is not in this class.
        shrinkOwnerSeatView.setTag(1);

        superAccountDrawable = getContainer().getContext().getResources().getDrawable(R.drawable.icon_user_super_account);

        // Click handlers are set up last, after ownerAvatarView has been assigned.
        initOwnerClicks();
    }

    private void initOwnerClicks() {
        // Owner status is captured once when the listener is built, while admin status is queried
        // again on every click.
        boolean isOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        ownerAvatarView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                // An owner or admin who taps the avatar while a dice result is showing starts
                // another dice game; anyone else, or any tap with no result showing, opens the
                // owner's profile. diceResultView stays null until the dice stub is inflated,
                // hence the null check.
                if ((isOwner || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()))
                        && diceResultView != null && diceResultView.getVisibility() == View.VISIBLE) {
                    ChatRoomRequest.playDiceGame(1);
                } else {
                    // The owner id is read from the current room at click time, not at setup, so
                    // it follows owner changes.
                    ChatRoomHelper.onAvatarClick((Context) ((RoomUI) getContainer()).getHostActivity(),
                            ChatRoomManager2.getCurrentRoom().getOwnerId()); // 点击房主头像
                }
            }
        });

        // Returning true consumes the long press, so the single-click handler does not also fire
        // for it.
        ownerAvatarView.setOnLongClickListener(v -> {
            ChatRoomHelper.onAvatarLongClick(((RoomUI) getContainer()).getHostActivity(),
                    ChatRoomManager2.getCurrentRoom().getOwnerId(), true); // 长按房主头像
            return true;
        });
    }

    @Override
    public Map<String, Object> getExtraVariables() {
        // Double-brace subclass of ObservableArrayMap: "showVoice" starts false, and the callback
        // added below reacts to every later put on any key.
        return new ObservableArrayMap<String, Object>() {{
            put("showVoice", false);
            addOnMapChangedCallback(new ObservableMap.OnMapChangedCallback<ObservableMap<String, Object>, String, Object>() {
                @Override
                public void onMapChanged(ObservableMap<String, Object> sender, String propertyId) {
                    // The changed value is unboxed as a boolean, so putting a null or non-boolean
                    // value under any key throws here.
                    if ((boolean) sender.get(propertyId)) {
                        // Starting only when not already visible keeps repeated true values from
                        // restarting the ripple; the color comes from the owner's seat, looked up
                        // by owner id.
                        if (ownerVoiceAnimView.getVisibility() != View.VISIBLE) {
                            ownerVoiceAnimView.setVisibility(View.VISIBLE);
                            MemberInfo seatInfo = ChatRoomManager.getSeatManager().findSeatByUser(ChatRoomManager2.getCurrentRoom().getOwnerId());
                            ownerVoiceAnimView.setColor(ChatRoomHelper.getRippleColor(seatInfo));
                            ownerVoiceAnimView.startAnim();
                        }
                    } else {
                        // A false value always stops and hides the ripple, even if it was already
                        // hidden.
                        ownerVoiceAnimView.stopAnim();
                        ownerVoiceAnimView.setVisibility(View.GONE);
                    }
                }
            });
        }};
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // Chains one handler per message id and returns the built list; arg1 is mostly a result
        // code, where 0 is success.
        return builder.pairMessage(40120005, message -> {
            // On success the whole seat row, online status and owner avatar are refreshed, and the
            // input box function bar is cleared.
            if (message.arg1 == 0) {
                seatLayout.refreshSeats();
                ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
                refreshOwnerAvatar();
                ((RoomDanmakuInputBoxSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).clearFunctionBar();
            } else if (message.arg1 == 45) {
                // Code 45 marks the user as pre-queued and refreshes the speak order before
                // clearing the function bar.
                SeatOrderManager.setPreMySelfInOrder(true);
                SeatOrderManager.refreshSpeakOrder();
                showToast2(R.string.chat_room_speak_order_member_toast_success);
                ((RoomDanmakuInputBoxSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).clearFunctionBar();
            } else if (message.arg1 == 46) {
                showToast2(R.string.chat_room_speak_order_toast_failed);
            } else if (message.arg1 == 48) {
                showToast2(R.string.chat_room_can_not_change_seat_now);
            } else if (message.arg1 == 49) {
                showToast2(R.string.chat_room_speak_order_member_toast_failed_1);
            } else if (message.arg1 == 50) {
                showToast2(R.string.chat_room_chg_seat_not_idle);
            } else if (message.arg1 == 53) {
                showToast2(R.string.chat_room_challenge_change_seat_fail_self_in_challenge);
            } else if (message.arg1 == 58) {
                // The same code 58 picks its toast from whether a screen share is running.
                if (ChatRoomManager2.isShareScreen()) {
                    showToast2(R.string.chat_room_share_screen_change_seat_failed); // 共享屏幕中拒绝上麦
                } else {
                    showToast2(R.string.chat_room_live_video_change_seat_failed); // 直播间拒绝上麦
                }
            } else if (message.arg1 == 1100051) {
                // For this code arg2 is the seat index whose lock is checked; a password lock
                // gives the password error and a friend-only lock gives the not-friend toast.
                SeatLock seatLockInfo = ChatRoomManager.getSeatManager().getLock(message.arg2);
                if (seatLockInfo != null) {
                    // Lock types other than password or friend-only show no toast at all.
                    if (seatLockInfo.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                        showToast2(R.string.chat_room_chg_seat_passwd_error);
                    } else if (seatLockInfo.getType() == SeatLock.SeatLockType.ONLY_FRIEND) {
                        showToast2(R.string.chat_room_lock_not_friend);
                    }
                } else {
                    // With no lock found the not-friend toast is shown.
                    showToast2(R.string.chat_room_lock_not_friend);
                }
            } else {
                // Any unlisted code shows the generic failure text with the code appended, e.g.
                // code 7 gives "...(7)".
                AppUtils.showToast(((RoomUI) getContainer()).getResString(R.string.chat_room_change_seat_failed) +
                        "(" + message.arg1 + ")");
            }
        }).pairMessage(40120006, message -> {
            ((RoomUI) getContainer()).dismissWaitingDialog();
            if (message.arg1 == 0) {
                ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
                // Toasts appear only while the room UI is visible, but the online status refresh
                // for 0 and 16 runs either way.
                if (((RoomUI) getContainer()).isVisible()) {
                    showToast2(R.string.chat_room_kick_out_success);
                }
            } else if (message.arg1 == 16) {
                ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
                if (((RoomUI) getContainer()).isVisible()) {
                    showToast2(R.string.chat_room_kick_out_not_in_room);
                }
            } else {
                if (((RoomUI) getContainer()).isVisible()) {
                    AppUtils.showToast(((RoomUI) getContainer()).getString(R.string.chat_room_kick_out_failed) +
                            "(" + message.arg1 + ")");
                }
            }
        }).pairMessage(40120007, message -> {
            ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
        }).pairMessage(40120108, message -> {
            // arg2 carries the seat index to redraw.
            seatLayout.refreshSeat(message.arg2);
            ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
        }).pairMessage(40120109, message -> {
            ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
            seatLayout.refreshSeat(message.arg2);
            ((RoomDanmakuInputBoxSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).clearFunctionBar();
            // arg1 is the affected user and obj carries the seat id as an Integer; only the
            // current user gets the dialog and has music stopped.
            if (message.arg1 == MasterManager.getMasterId()) { // 如果是自己，弹出提示
                showMemberToAudienceTip((Integer) message.obj);
                MusicManager.stopPlay();
            }
            // If the current user was scrawling, their graph is cleared and graffiti stopped;
            // scrawl-for-all mode restarts the scrawl, otherwise it is reset.
            if (message.arg1 == MasterManager.getMasterId()
                    && RoomUiManager.isScrawling()) {
                YWCanvasManager.getInstance().clearSelfGraph();
                YWCanvasManager.getInstance().stopGraffiti();
                if (RoomUiManager.isScrawlForAll()) {
                    ((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).startScrawl();
                } else {
                    ((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).resetScrawl();
                }
            }
            ((RoomDanmakuInputBoxSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).updateFunctionBar();
        }).pairMessage(40120009, message -> {
            // Both arg1 and arg2 are seat indexes, and both seats are redrawn.
            seatLayout.refreshSeat(message.arg1);
            seatLayout.refreshSeat(message.arg2);
            ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
            ((RoomDanmakuInputBoxSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).updateFunctionBar();
            ((RoomDanmakuInputBoxSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).clearFunctionBar();
            // obj is unboxed as an Integer user id, so a null obj throws here; the scrawl state is
            // rebuilt only for the current user while scrawling.
            if ((Integer) message.obj == MasterManager.getMasterId() && RoomUiManager.isScrawling()) {
                ScrawlData scrawlData = RoomUiManager.getScrawlData();
                // In scrawl-for-all mode with data present, an already active graffiti session
                // only gets its graph cleared, colors reapplied and scrawl mode set; otherwise
                // scrawling is started fresh.
                if (RoomUiManager.isScrawlForAll() && scrawlData != null) {
                    if (((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).isGraffitiActive()) {
                        YWCanvasManager.getInstance().clearSelfGraph();
                        ((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).applyChannelColors(scrawlData);
                        ((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).setScrawlMode(true);
                    } else {
                        ((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).startScrawl();
                    }
                } else {
                    // Outside for-all mode an active session keeps running with reapplied colors
                    // only when scrawl data exists; otherwise the scrawl is reset.
                    if (((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).isGraffitiActive()
                            && scrawlData != null) {
                        YWCanvasManager.getInstance().clearSelfGraph();
                        ((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).applyChannelColors(scrawlData);
                    } else {
                        ((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).resetScrawl();
                    }
                }
                ((ScrawlSubPresenter) ((RoomUI) getContainer()).findSubPresenter(ScrawlSubPresenter.class)).updateUserColor();
            }
        }).pairMessage(40120010, message -> {
            seatLayout.refreshSeat(message.arg1);
            ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
        }).pairMessage(40120014, message -> refreshOwnerAvatar())
                .pairMessage(40120008, message -> {
                    // obj must be a MemberInfo; owner dice and gift are redrawn only when the
                    // changed seat belongs to the owner.
                    MemberInfo seat = (MemberInfo) message.obj;
                    if (seat.getUserId() == ChatRoomManager2.getCurrentRoom().getOwnerId()) { // 房主信息变化
                        refreshDice();
                        refreshGift();
                    }
                    // The change flags are cleared before the seat at arg1 is redrawn.
                    seat.clearChange();
                    ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
                    seatLayout.refreshSeat(message.arg1);
                }).pairMessage(40120021, message -> {    // 禁麦
                    // 0 refreshes forbid marks, 24 is ignored silently and any other code shows a
                    // failure toast with the code.
                    if (message.arg1 == 0) {    // 发送成功
                        seatLayout.refreshForbidState();
                    } else if (message.arg1 != 24) {
                        AppUtils.showToast(((RoomUI) getContainer()).getResString(R.string.chat_room_forbid_failed) +
                                "(" + message.arg1 + ")");
                    }
                }).pairMessage(40120028, message -> {
                    refreshDice();
                    seatLayout.refreshDice();
                }).pairMessage(40120213, message -> {
                    refreshDice();
                }).pairMessage(40120270, message -> {
                    checkExpressionOperation();
                }).pairMessage(40120269, message -> {
                    // The owner plays on the owner avatar; any other user plays on the seat index
                    // found for arg1.
                    if (message.arg1 == ChatRoomManager2.getCurrentRoom().getOwnerId()) // 如果是房主
                        playExpressionAnim();
                    else {
                        int seatId = ChatRoomManager.getSeatManager().getUserSeatIndex(message.arg1);
                        seatLayout.playExpression(seatId);
                    }
                }).pairMessage(40120271, message -> {
                    ((RoomDanmakuInputBoxSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).getInputBox().openInput();
                }).pairMessage(40120246, message -> {
                    // Solo start and end share one path and differ only in the flag passed to the
                    // small owner seat.
                    updateSoloState(true);
                    ((ScrawlSubPresenter) getSubPresenter(ScrawlSubPresenter.class)).refreshToolBar();
                }).pairMessage(40120247, message -> {
                    updateSoloState(false);
                    ((ScrawlSubPresenter) getSubPresenter(ScrawlSubPresenter.class)).refreshToolBar();
                }).pairMessage(40120022, message -> {
                    ((RoomTitleSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomTitleSubPresenter.class)).refreshTitle();
                    updateForbidState();
                }).pairMessage(40120116, message -> {
                    ((RoomTitleSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomTitleSubPresenter.class)).refreshTitle();
                    int userId = message.arg1;
                    ((RoomTitleSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomTitleSubPresenter.class)).updateForbidUser(userId);
                    updateForbidState();
                }).pairMessage(40120229, message -> {
                    refreshGift();
                    seatLayout.refreshGifts();
                    refreshOwnerAvatar();
                }).pairMessage(40120207, message -> {
                    // A nonzero result shows a toast, but votes are redrawn in both cases.
                    if (message.arg1 != 0) {
                        showToast2(R.string.chat_room_vote_fail);
                    }
                    refreshVote();
                    seatLayout.refreshVotes();
                }).pairMessage(40120208, message -> {
                    refreshVote();
                    seatLayout.refreshVotes();
                }).pairMessage(40120075, message -> {
                    // arg1 is used directly as a string resource id.
                    showToast2(message.arg1);
                }).pairMessage(40120092, message -> {
                    onSpeakOrderClick();
                }).pairMessage(40120015, message -> refreshOwner()) // 刷新房主
                .pairMessages(new int[]{40120032, 40120107}, (message) -> seatLayout.refreshForbidState())
                .pairMessage(40122001, message -> {
                    // These three ids run the same body: recount the shrink mode and live marks,
                    // then update the title warning.
                    refreshShrinkAndLive();
                    ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateWarning(
                            ((RoomUI) getContainer()).getActivity(), ChatRoomManager2.getCurrentRoom());
                }).pairMessage(40122006, message -> {
                    refreshShrinkAndLive();
                    ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateWarning(
                            ((RoomUI) getContainer()).getActivity(), ChatRoomManager2.getCurrentRoom());
                }).pairMessage(40122017, message -> {
                    refreshShrinkAndLive();
                    ((RoomTitleViewModel) ((RoomUI) getContainer()).getViewModel(RoomTitleViewModel.class)).updateWarning(
                            ((RoomUI) getContainer()).getActivity(), ChatRoomManager2.getCurrentRoom());
                }).pairMessage(40120266, message -> {
                    // Redraws seat arg2, then clears and rebuilds the function bar in that order.
                    seatLayout.refreshSeat(message.arg2);
                    ((RoomDanmakuInputBoxSubPresenter) getSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).clearFunctionBar();
                    ((RoomDanmakuInputBoxSubPresenter) getSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).updateFunctionBar();
                }).pairMessage(40120297, message -> {
                    seatLayout.refreshForbidState();
                }).pairMessage(40120327, message -> {
                    refreshShrinkAndLive();
                }).build();
    }

    @Override
    protected void onInflate(ViewStub stub, View inflated) {
        // Called once per stub when it is inflated; the dice and expression fields stay null until
        // their stub is inflated.
        switch (stub.getId()) {
            case R.id.stub_chat_room_expression_operation:
                expressionAnimView = findView(R.id.expression_anim_view);
                break;
            case R.id.stub_chat_room_owner_dice:
                ChatRoomManager2.logRoom("加载Stub:房主骰子");
                diceAnimView = findView(R.id.chat_room_owner_dice_anim);
                diceResultView = findView(R.id.chat_room_owner_dice_result);
                diceRefreshView = findView(R.id.chat_room_owner_dice_refresh);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the owner avatar, expression state and all seats are redrawn from current
        // manager state.
        refreshOwnerAvatar();
        checkExpressionOperation();
        seatLayout.refreshSeats();
    }

    /**
     * The offline marker follows isOwnerOnline even when there is no current room; avatars load
     * only when a room exists.
     */
    public void refreshOwnerAvatar() {
        Room roomInfo = ChatRoomManager2.getCurrentRoom();
        if (ChatRoomManager2.isOwnerOnline()) {
            ownerOfflineView.setVisibility(View.GONE);
            if (roomInfo != null) {
                // Online and offline branches differ only in the avatar options passed; the shrink
                // seat gets the same options only in shrink mode.
                AvatarLoader.loadAvatar(roomInfo.getOwnerId(), ownerAvatarView, ChatRoomHelper.getOnlineAvatarOptions(), 1.1f, 1.24f);
                if (hasExtraSeats()) {
                    shrinkOwnerSeatView.setAvatarOptions(ChatRoomHelper.getOnlineAvatarOptions());
                }
            }
        } else {
            ownerOfflineView.setVisibility(View.VISIBLE);
            if (roomInfo != null) {
                AvatarLoader.loadAvatar(roomInfo.getOwnerId(), ownerAvatarView, ChatRoomHelper.getOfflineAvatarOptions(), 1.1f, 1.24f);
                if (hasExtraSeats()) {
                    shrinkOwnerSeatView.setAvatarOptions(ChatRoomHelper.getOfflineAvatarOptions());
                }
            }
        }
    }

    /**
     * 刷新房主信息
     */
    public void refreshOwner() {
        // The room is used without a null check, so this must run only while a room is current.
        Room roomInfo = ChatRoomManager2.getCurrentRoom();

        refreshOwnerAvatar();

        // The name is set only when the owner is on a mic; otherwise the old text stays until the
        // user card callback sets it.
        MemberInfo seatInfo = ChatRoomManager2.getMic(roomInfo.getOwnerId());
        if (seatInfo != null) {
            ownerName.setText(ParseIOSEmoji.getContainFaceString(getContainer().getActivity(),
                    seatInfo.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            shrinkOwnerNameView.setText(ParseIOSEmoji.getContainFaceString(getContainer().getActivity(),
                    seatInfo.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        }
        // The user card loads asynchronously; its callback redraws the avatar and both owner
        // names.
        UserCardManager.load(roomInfo.getOwnerId(), new UserCardCallback(getContainer(), roomInfo.getOwnerId()), true, false);
        UserHonor honor = HonorManager.getHonor(roomInfo.getOwnerId());
        // A dirty honor triggers an async reload that sets the drawable later; a clean one is
        // applied right away.
        if (honor.isDirty()) {
            loadSuperAccountState(roomInfo.getOwnerId());
        } else {
            if (honor.getSuperAccount() != 0) {
                ownerName.setCompoundDrawablesWithIntrinsicBounds(superAccountDrawable, null, null, null);
                shrinkOwnerNameView.setCompoundDrawablesWithIntrinsicBounds(superAccountDrawable, null, null, null);
            } else {
                ownerName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                shrinkOwnerNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    private void loadSuperAccountState(int userId) {
        HonorManager.loadHonor(userId, new HonorCallback(getContainer(), userId), true, false);
    }

    /**
     * Holds the UI only weakly; if the UI has been collected when the card arrives, the result is
     * dropped.
     */
    private class UserCardCallback implements Callback {
        private WeakReference<RoomUI> uiRef;
        private int userId;

        public UserCardCallback(RoomUI ui, int userId) {
            uiRef = new WeakReference<>(ui);
            this.userId = userId;
        }

        public void onUserCardLoaded(int result, int size, UserCard card) {
            // Card results are posted to the UI thread before views are touched.
            Dispatcher.runOnUiThread(() -> {
                RoomUI ui = uiRef.get();
                if (ui == null)
                    return;

                refreshOwnerAvatar();
                // The big name view is reached through the UI's registered presenter, while the
                // small name view uses this instance's field.
                FriendUiHelper.setNameText(((RoomSeatSubPresenter) ui.findSubPresenter(RoomSeatSubPresenter.class)).ownerName,
                        userId, card, ui.getActivity());
                FriendUiHelper.setNameText(shrinkOwnerNameView, userId, card, ui.getActivity());
            });
        }

        @Override
        public void onCallback(int result, int size, Object obj) {
            onUserCardLoaded(result, size, (UserCard) obj);
        }

        /**
         * A timeout leaves the names as they are.
         */
        @Override
        public void onTimeout(int requestCode) {
        }
    }

    private class HonorCallback implements Callback {

        private WeakReference<RoomUI> uiRef;
        private int userId;

        public HonorCallback(RoomUI ui, int userId) {
            uiRef = new WeakReference<>(ui);
            this.userId = userId;
        }

        /**
         * Clears both name drawables unless the honor belongs to the requested user and has a
         * nonzero super account value.
         */
        public void onHonorLoaded(int result, int size, UserHonor honor) {
            RoomUI ui = uiRef.get();
            if (ui == null)
                return;
            if (userId != honor.getUserId() || honor.getSuperAccount() == 0) {
                ownerName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                shrinkOwnerNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                ownerName.setCompoundDrawablesWithIntrinsicBounds(superAccountDrawable, null, null, null);
                shrinkOwnerNameView.setCompoundDrawablesWithIntrinsicBounds(superAccountDrawable, null, null, null);
            }
        }

        @Override
        public void onCallback(int result, int size, Object obj) {
            onHonorLoaded(result, size, (UserHonor) obj);
        }

        @Override
        public void onTimeout(int requestCode) {

        }
    }

    /**
     * 判断是否在小头像模式下
     */
    public boolean hasExtraSeats() {
        // Shrink mode means at least one video, movie or screen share counted by
        // refreshShrinkAndLive.
        return speakerCount >= 1;
    }

    /**
     * 刷新收缩小头像和直播标识
     */
    public void refreshShrinkAndLive() {
        Room roomInfo = ChatRoomManager2.getCurrentRoom();
        // Example: 1 displaying video, the owner among the displayers and nothing else gives 1 + 1
        // = 2, so shrink mode turns on; with nothing active the count stays 0.
        speakerCount = VideoManager.getDisplayingCount();
        if (VideoManager.isDisplaying(roomInfo.getOwnerId())) {
            speakerCount++;
        }
        if (MovieManager.getInstance().isPlaying()) {
            speakerCount++;
        }
        if (ChatRoomManager2.isShareScreen()) {
            speakerCount++;
        }

        // Shrink mode hides the big avatar, the name and the topic with INVISIBLE, which keeps
        // their space, and binds the owner's seat data to the small seat.
        if (hasExtraSeats()) {      // 需要开启小头像模式
            shrinkAvatarLayout.setVisibility(View.VISIBLE);
            layoutSeats();
            findView(R.id.chat_room_avatar_layout).setVisibility(View.INVISIBLE);
            findView(R.id.chat_room_owner_name_layout).setVisibility(View.INVISIBLE);
            ((TopicSubPresenter) ((RoomUI) getContainer()).findSubPresenter(TopicSubPresenter.class)).getTopicLayout().setVisibility(View.INVISIBLE);
            shrinkOwnerSeatView.bindSeat(ChatRoomManager.getSeatManager().getSeatData(roomInfo.getOwnerId()), ChatRoomHelper.getOnlineAvatarOptions());
        } else {
            // Leaving shrink mode hides the small layout with GONE and shows the big owner views
            // and topic again.
            shrinkAvatarLayout.setVisibility(View.GONE);
            layoutSeats();
            findView(R.id.chat_room_avatar_layout).setVisibility(View.VISIBLE);
            findView(R.id.chat_room_owner_name_layout).setVisibility(View.VISIBLE);
            ((TopicSubPresenter) ((RoomUI) getContainer()).findSubPresenter(TopicSubPresenter.class)).getTopicLayout().setVisibility(View.VISIBLE);
        }

        // Live marks are driven by the seat from getMasterMic, not by the owner id lookup used
        // elsewhere.
        final MemberInfo seatInfo = ChatRoomManager2.getMasterMic();
        // Video sharing takes precedence over a shown screen share; the icon is chosen from
        // hidden, fullscreen or neither.
        if (seatInfo != null && seatInfo.isSharingVideo()) {
            ownerLiveVideoView.setVisibility(View.VISIBLE);
            if (seatInfo.isVideoHidden()) {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_live_video_hidden_animaion);
            } else if (seatInfo.isVideoFullscreen()) {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_live_video_animation);
            } else {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_live_video_little_animation);
            }
            ((AnimationDrawable) ownerLiveVideoView.getDrawable()).start();
            // Each refresh replaces the listener; the click sends the user id with message
            // 40122003.
            ownerLiveVideoView.setOnClickListener(new OnSingleClickListener(2000) {
                @Override
                public void onSingleClick(View v) {
                    MessageProxy.sendMessage(40122003, seatInfo.getUserId()); //房主正在直播
                }
            });
        } else if (seatInfo != null && seatInfo.isVideoShown()) {
            ownerLiveVideoView.setVisibility(View.VISIBLE);
            if (seatInfo.isVideoHidden()) {
                ownerLiveVideoView.setImageResource(R.drawable.icon_share_screen_hidden);
            } else {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_share_screen_animaion);
                ((AnimationDrawable) ownerLiveVideoView.getDrawable()).start();
            }
            ownerLiveVideoView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MessageProxy.sendMessage(40122020, seatInfo.getUserId()); //房主正在共享屏幕
                }
            });
        } else {
            ownerLiveVideoView.setVisibility(View.GONE);
        }
        // Seat row and small seat live marks are refreshed last, after the owner marks.
        seatLayout.refreshLiveState();
        shrinkOwnerSeatView.refreshLiveState();
    }


    /**
     * 设置骰子
     */
    public void refreshDice() {
        // The room is used without a null check; the small seat's dice is refreshed first whenever
        // shrink mode is on.
        Room roomInfo = ChatRoomManager2.getCurrentRoom();

        if (hasExtraSeats()) {
            shrinkOwnerSeatView.refreshDice();
        }

        MemberInfo seatInfo = ChatRoomManager2.getMic(roomInfo.getOwnerId());
        DiceInfo diceInfo = null;
        if (seatInfo != null) {
            diceInfo = DiceManager.getDice(seatInfo.getUserId());
        }
        if (seatInfo != null && diceInfo != null) {
            // State 1 shows the rolling animation, state 2 shows the result face, and any other
            // state hides the dice.
            if (diceInfo.getState() == 1) {
                // 在转动之前加载骰子
                getContainer().inflateStub(R.id.stub_chat_room_owner_dice);
                diceAnimView.setVisibility(View.VISIBLE);
                //房主自己是否开启骰子 再对自己的头像进行点击
                if (ChatRoomManager2.getCurrentRoom() != null
                        && MasterManager.getMasterId() ==
                        ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                    ((RoomSeatSubPresenter) ((RoomUI) getContainer()).findSubPresenter(RoomSeatSubPresenter.class)).ownerAvatarView.setEnabled(false);
                }
                diceResultView.setVisibility(View.GONE);
                diceRefreshView.setVisibility(View.GONE);
            } else if (diceInfo.getState() == 2) {
                getContainer().inflateStub(R.id.stub_chat_room_owner_dice);
                diceAnimView.setVisibility(View.GONE);
                diceResultView.setVisibility(View.VISIBLE);
                //房主自己是否开启骰子 再对自己的头像进行点击
                if (ChatRoomManager2.getCurrentRoom() != null
                        && MasterManager.getMasterId() ==
                        ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                    // Only the owner sees the refresh button and gets the avatar enabled again
                    // once the result is shown.
                    diceRefreshView.setVisibility(View.VISIBLE);
                    ownerAvatarView.setEnabled(true);
                }
                diceResultView.setImageResource(ChatRoomHelper.getDiceResultRes(diceInfo.getPoint()));
            } else {
                // A null diceAnimView means the stub was never inflated, so there is nothing to
                // hide.
                if (diceAnimView != null) {
                    diceAnimView.setVisibility(View.GONE);
                    diceResultView.setVisibility(View.GONE);
                    diceRefreshView.setVisibility(View.GONE);
                }
                ownerAvatarView.setEnabled(true);
                // Returning here skips the animation and vibration handling below.
                return;
            }
            // Starts the frame animation when the view becomes visible and stops it once hidden,
            // so it does not run behind a result face.
            AnimationDrawable animationDrawable = (AnimationDrawable) diceAnimView.getDrawable();
            if (diceAnimView.getVisibility() == View.VISIBLE && !animationDrawable.isRunning()) {
                animationDrawable.start();
            } else if (diceAnimView.getVisibility() == View.GONE && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

            // The vibration happens once per pending flag, only after the roll animation is hidden
            // and while in a room; the flag is cleared before vibrating.
            if (RoomUiManager.isDiceVibratePending() && ChatRoomManager2.isInRoom()
                    && diceAnimView.getVisibility() == View.GONE) {
                RoomUiManager.setDiceVibratePending(false);
                // Vibrates for 400 ms only when the current activity is a RoomFrameworkUI and the
                // container's activity reports room type 1.
                if (AppUtils.getCurrentActivity() instanceof RoomFrameworkUI
                        && ((RoomFrameworkUI) getContainer().getActivity()).getRoomType() == 1) {
                    // 骰子停止时震动
                    Vibrator vibrator = (Vibrator) getContainer().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(400);
                }
            }
        } else {
            if (diceAnimView != null) {
                diceAnimView.setVisibility(View.GONE);
                diceResultView.setVisibility(View.GONE);
                diceRefreshView.setVisibility(View.GONE);
            }
        }
    }

    private void checkExpressionOperation() {
        // roomId actually holds the owner's user id, which is the key used for the expression
        // lookup.
        int roomId = ChatRoomManager2.getCurrentRoom().getOwnerId();
        if (ChatRoomManager.getExpressionManager().hasPositionModel(roomId)) {
            // The stub is inflated before play so that expressionAnimView is set; the seat row is
            // checked in every case.
            getContainer().inflateStub(R.id.stub_chat_room_expression_operation);
            expressionAnimView.play(roomId, true);
        }
        seatLayout.checkExpressionOperation();
    }

    public void refreshGift() {
        MemberInfo seatInfo = ChatRoomManager2.getMic(ChatRoomManager2.getCurrentRoom().getOwnerId());
        // With the owner off mic the gift view is INVISIBLE and keeps its space; with no gift it
        // is GONE and its image cleared.
        if (seatInfo == null) {
            ownerGiftView.setVisibility(View.INVISIBLE);
            return;
        }
        GiftInfo giftInfo = GiftManager.getGift(seatInfo.getUserId());
        if (giftInfo != null) {
            ownerGiftView.setVisibility(View.VISIBLE);
            GiftImages.showGiftImage(giftInfo.getGiftId(), ownerGiftView);
        } else {
            ownerGiftView.setVisibility(View.GONE);
            ownerGiftView.setImageDrawable(null);
        }
        if (hasExtraSeats()) {
            shrinkOwnerSeatView.refreshGift();
        }
    }

    private void playExpressionAnim() {
        int roomId = ChatRoomManager2.getCurrentRoom().getOwnerId();
        // In shrink mode the expression plays only on the small seat; otherwise it plays on the
        // big avatar view if its stub was inflated.
        if (hasExtraSeats()) {
            shrinkOwnerSeatView.playExpression();
        } else {
            if (expressionAnimView != null)
                expressionAnimView.play(roomId, true);
        }
    }

    public void updateSoloState(boolean soloStart) {
        // Seat row and small seat are updated before the owner's own solo mark, which follows
        // getMasterMic.
        seatLayout.refreshSoloState();
        if (hasExtraSeats()) {
            shrinkOwnerSeatView.updateSolo(soloStart);
        }
        MemberInfo seatInfo = ChatRoomManager2.getMasterMic();
        if (seatInfo != null && seatInfo.isInSoloMode()) {
            ownerSoloView.setVisibility(View.VISIBLE);
        } else {
            ownerSoloView.setVisibility(View.GONE);
        }
    }

    public void updateForbidState() {
        seatLayout.refreshForbidState();
        if (hasExtraSeats()) {
            shrinkOwnerSeatView.refreshForbidState();
        }
        MemberInfo seatInfo = ChatRoomManager2.getMasterMic();
        // The owner forbid mark shows only when getForbidSpeak returns exactly 1.
        if (seatInfo != null && seatInfo.getForbidSpeak() == 1) {
            ownerForbidView.setVisibility(View.VISIBLE);
        } else {
            ownerForbidView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新票数显示
     */
    public void refreshVote() {
        MemberInfo seatInfo = ChatRoomManager2.getMic(ChatRoomManager2.getCurrentRoom().getOwnerId());
        if (seatInfo == null) {
            ownerVoteView.setVisibility(View.GONE);
            return;
        }
        VoteInfo voteInfo = VoteCounter.getVote(seatInfo.getUserId());
        if (voteInfo != null) {
            // A zero count hides the badge; the background marks a vote cast by the current user,
            // and the count fills the format string, e.g. 12.
            ownerVoteView.setVisibility(voteInfo.getCount() != 0 ?
                    View.VISIBLE : View.GONE);
            ownerVoteView.setBackgroundResource(voteInfo.isSelf() ?
                    R.drawable.chat_room_vote_bg_self : R.drawable.chat_room_vote_bg);
            ownerVoteView.setText(String.format(AppUtils.getContext().getString(R.string.chat_room_vote_number_text),
                    voteInfo.getCount()));
        } else {
            ownerVoteView.setVisibility(View.GONE);
        }
        if (hasExtraSeats()) {
            shrinkOwnerSeatView.refreshVote();
        }
    }

    /**
     * 点击在麦序
     */
    private void onSpeakOrderClick() {
        // Users with priority request seat 0 directly; others in the queue request their position
        // + 2 only when jumping is allowed, e.g. position 3 requests 5.
        if (!ChatRoomManager2.hasSpeakPriority(MasterManager.getMasterId())) {  //如果不具有优先跳麦的权限
            int mOwnPosition = ChatRoomManager.getSeatManager().getOwnQueuePosition();
            // -1 means not in the queue, which opens the speak order screen instead.
            if (mOwnPosition != -1) {   //自己是否在麦序中
                if (ChatRoomManager.getSeatManager().canJumpQueue())  //插队在麦序
                    ChatRoomManager.getSeatManager().requestSeat(mOwnPosition + 2, (String) null);
            } else {    //不在麦序，跳转在麦序列队界面
                getContainer().getActivity().startActivity(
                        new Intent(getContainer().getActivity(), SpeakOrderUI.class));
            }
        } else {
            ChatRoomManager.getSeatManager().requestSeat(0, (String) null); //申请上麦
        }
    }

    /**
     * 提示成员已转为听众
     *
     * @param seatId 变化位置
     */
    public void showMemberToAudienceTip(int seatId) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContainer().getHostActivity());
        // Tip text is built for the given seat id; the positive button only closes the dialog.
        builder.setMessage(RoomUiManager.getSeatTip(seatId, R.string.chat_room_member_to_audience_tip));
        builder.setPositiveButton(R.string.common_i_known, null);
        builder.create().show();
    }

    public VideoSeatView getShrinkOwnerSeatView() {
        return shrinkOwnerSeatView;
    }

    public SeatViewLinearLayout getSeatLayout() {
        return seatLayout;
    }

    @Override
    protected void detach() {
        super.detach();
        // Listeners are removed before the avatar reference is dropped, so the click lambdas no
        // longer fire.
        if (ownerAvatarView != null) {
            ownerAvatarView.setOnClickListener(null);
            ownerAvatarView.setOnLongClickListener(null);
        }
        if (ownerForbidView != null)
            ownerForbidView.setOnClickListener(null);
        ownerAvatarView = null;
        if (ownerLiveVideoView != null)
            ownerLiveVideoView.setOnClickListener(null);
    }

    public void layoutSeats() {
        // Any movie, active video or screen share counts as movie mode for layout.
        boolean isMovie = MovieManager.getInstance().isPlaying()
                || VideoManager.hasVideoActive() || ChatRoomManager2.isShareScreen(); //正在播放视频、直播、共享屏幕
        // Movie mode pins the seat row to the parent bottom with a 52dp margin and pulls the icon
        // layout up to 18dp from the top.
        if (isMovie) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seatLayout.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = ViewHelper.dp2px(getContainer().getContext(), 52);
            seatLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) musicAndRecordIconLayout.getLayoutParams();
            iconLayoutParams.topMargin = ViewHelper.dp2px(getContainer().getContext(), 18);
            musicAndRecordIconLayout.setLayoutParams(iconLayoutParams);
        } else {
            // Otherwise the seat row sits below the dynamic message view with a 5dp top margin and
            // the icons go to 48dp.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seatLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, R.id.chat_room_dynamic_msg);
            params.topMargin = ViewHelper.dp2px(getContainer().getContext(), 5);
            seatLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) musicAndRecordIconLayout.getLayoutParams();
            iconLayoutParams.topMargin = ViewHelper.dp2px(getContainer().getContext(), 48);
            musicAndRecordIconLayout.setLayoutParams(iconLayoutParams);
        }
        ((ScrawlSubPresenter) getSubPresenter(ScrawlSubPresenter.class)).setToolBarLayout(isMovie);
        ((RoomLikeSubPresenter) getSubPresenter(RoomLikeSubPresenter.class)).adjustLayout(isMovie);
    }

    @Override
    public int getVariableId() {
        // The variable id used for this presenter's binding is the constant 2.
        return 2;
    }
}
