package chatroom.accompanyroom.presenter;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import app.video.VideoManager;
import app.video.VideoUiHelper;
import chatroom.accompanyroom.AccompanyRoomFragment;
import chatroom.accompanyroom.widget.AccompanyRoomHeartView;
import chatroom.accompanyroom.widget.AccompanyVideoSeatView;
import chatroom.core.allroommsg.MagicFingerPanel;
import chatroom.core.model.AudienceItem;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.HintBubbleView;
import chatroom.core.widget.RoomMessageView;
import chatroom.header.RoomHeaderViewModel;
import chatroom.music.playlist.PlaylistManager;
import chatroom.stickers.StickersUI;
import chatroom.video.widget.ChatRoomFullVideoView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;
import com.opensource.svgaplayer.SVGAImageView;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.widget.dialog.AlertDialog2;

import java.util.List;
import java.util.Set;

/**
 * Presenter for the accompany room video seats. It wires the seat view, the heart animation and
 * the sticker entry, and reacts to seat, vote, kick and video events.
 */
public class AccompanySeatPresenter extends BasePresenterBinder<AccompanyRoomFragment> {
    private AccompanyVideoSeatView seatView;
    private ImageView pasterView;
    private HintBubbleView pasterTipsView;
    private SVGAImageView heartSvgaView;
    private RelativeLayout heartAnimLayout;
    private AccompanyRoomHeartView roomHeartView;
    private RoomMessageView roomMessageView;

    public AccompanySeatPresenter(AccompanyRoomFragment fragment) {
        super(fragment);
        seatView = findView(R.id.accompany_video_seat_view);
        pasterView = findView(R.id.accompany_video_paster);
        pasterTipsView = findView(R.id.accompany_video_paster_tips);
        heartSvgaView = findView(R.id.accompany_show_view_heart);
        heartAnimLayout = findView(R.id.accompany_heart_anim_layout);
        roomHeartView = findView(R.id.chat_room_accompany_room_heart);
        roomMessageView = findView(R.id.chat_room_message_view);
        seatView.setFullVideoView((ChatRoomFullVideoView) findView(R.id.full_video_container));
        seatView.setAccompanyRoomHeartView(roomHeartView);
        seatView.setGiftAnimViews(heartSvgaView, heartAnimLayout);
        // The heart view, gift animation views and full video view are passed to the seat view
        // before bindRoomVideos, so they are all set when binding runs.
        seatView.bindRoomVideos();
        // The single-click guard with a 500 ms interval stops a double tap from opening the
        // stickers screen twice.
        pasterView.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                pasterTipsView.hide();
                StickersUI.startActivity(getPresenter().getContext(), 0);
            }
        });
    }

    private void onVoteResult(Message msg) {
        if (msg.arg1 != 0) {
            showToast3(R.string.chat_room_vote_fail);
        }
        seatView.refreshVoteState();
    }

    private void onSeatReset(Message message) {
        seatView.refreshVoteState();
    }

    private void onVideoClosed(Message message) {
        ((MagicFingerPanel)getPresenterBinder(MagicFingerPanel.class)).resetBulletinLayout();
        seatView.unregisterMessages();
        seatView.registerJoinMessage();
    }

    /**
     * Result 0 refreshes the mute state, 1020005 shows the solo-mode toast, 24 is silent, and any
     * other code is shown in the failure toast.
     */
    private void onForbidResult(Message message) {
        if (message.arg1 == 0) {
            seatView.refreshForbidSpeak();
        } else if (message.arg1 == 1020005) {
            ToastUtil.showToast(R.string.open_solo_mode_only_share_screener);
        } else if (message.arg1 == 24) {
            // no toast for this result
        } else {
            showToast2(getPresenter().getStringEx(R.string.chat_room_forbid_failed) + "(" + message.arg1 + ")");
        }
    }

    private void onSeatUpdate(Message message) {
        seatView.refreshForbidSpeak();
    }

    private void onHeartUpdate(Message msg) {
        seatView.clearOwnerSeat();
    }

    private void onSeatLeft(Message message) {
        seatView.refreshEmptyAudienceSeat();
        ((InputBoxPresenter)getPresenterBinder(InputBoxPresenter.class)).updateFunctionBar();
    }

    private void onSeatLockUpdate(Message msg) {
        seatView.refreshForbidSpeak();
    }

    /**
     * On code 1100051 the lock type of the seat in arg2 selects the message. When no lock is
     * found, the generic limit toast is used.
     */
    private void onSeatJoinResult(Message msg) {
        if (msg.arg1 == 0) {
            refreshRoomHeader();
        } else if (msg.arg1 == 1100051) {//验证口令
            SeatLock seatLock = ChatRoomManager.getInstance().getSeatLock(msg.arg2);
            if (seatLock != null) {
                if (seatLock.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                    showToast3(R.string.chat_room_chg_seat_passwd_error);
                } else if (seatLock.getType() == SeatLock.SeatLockType.ONLY_FRIEND) {
                    showToast3(R.string.chat_room_lock_not_friend);
                } else if (seatLock.getType() == SeatLock.SeatLockType.ONLY_CP) {
                    showToast3(R.string.chat_room_lock_limit);
                }
            } else {
                showToast3(R.string.chat_room_lock_limit);
            }
        }
    }

    private void onSeatChange(Message msg) {
        seatView.refreshForbidSpeak();
    }

    private void onVideoLeave(Message message) {
        stopVideoForMaster();
    }

    private void onPasterShow(Message message) {
        setPasterVisible(true);
    }

    private void onPasterHide(Message message) {
        setPasterVisible(false);
    }

    private void onPasterHideAlt(Message message) {
        setPasterVisible(false);
    }

    /**
     * Non-positive counts are ignored, so only clearHeartViewState resets the count to zero.
     */
    private void onHeartCount(Message message) {
        if (message.arg1 > 0) {
            roomMessageView.setCount(message.arg1);
        }
    }

    private void onHeartReset(Message msg) {
        seatView.refreshHeartView();
    }

    private void onSeatMessage(Message msg) {
        seatView.onVideoRefresh(msg);
    }

    /**
     * Result 16 means the target has already left the room. It refreshes the header like a success
     * but shows its own toast.
     */
    private void onKickResult(Message msg) {
        getPresenter().dismissWaitingDialog();
        if (msg.arg1 == 0) {
            refreshRoomHeader();
            if (getPresenter().isVisible()) {
                showToast3(R.string.chat_room_kick_out_success);
            }
        } else if (msg.arg1 == 16) {
            refreshRoomHeader();
            if (getPresenter().isVisible()) {
                showToast3(R.string.chat_room_kick_out_not_in_room);
            }
        } else {
            if (getPresenter().isVisible()) {
                showToast2(getPresenter().getString(R.string.chat_room_kick_out_failed) + "(" + msg.arg1 + ")");
            }
        }
    }

    private void onLeaveSeat(Message msg) {
        refreshRoomHeader();
        seatView.clearOwnerSeat();
    }

    private void onSeatMicChange(Message msg) {
        refreshRoomHeader();
        seatView.refreshAudienceSeatInfo();
        // Mic change code 2 also closes the room on the seat view.
        if (msg.arg1 == 2) {
            seatView.onRoomClosed();
        }
    }

    private void onSeatSwap(Message msg) {
        ((InputBoxPresenter)getPresenterBinder(InputBoxPresenter.class)).updateFunctionBar();
        ((InputBoxPresenter)getPresenterBinder(InputBoxPresenter.class)).closeFunctionBar();
        refreshRoomHeader();
        seatView.refreshAudienceSeatInfo();
        getSeatView().getAudienceSeatView().refreshAvatar();
    }

    /**
     * Takes the current user off the seat and, only if that user is sharing video, also stops
     * their video.
     */
    private void stopVideoForMaster() {
        // 退出房间后，如果在座位上，则下麦
        if (ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
            ChatRoomManager.getInstance().requestUpSeat(0, null);
            if (VideoManager.isSelfSharing()) {
                VideoUiHelper.stopUserVideo(MasterManager.getMasterId());
            }
        }
    }

    private void onSeatRelease(Message msg) {
        refreshRoomHeader();
        seatView.refreshAudienceSeatInfo();
    }

    /**
     * arg1 is a user id. The owner and audience seats are refreshed through separate calls.
     */
    private void onSeatShow(Message message) {
        if (message.arg1 == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
            seatView.updateOwnerSeatState(message.arg1);
        } else {
            seatView.updateAudienceSeatState(message.arg1);
        }
    }


    private void onSeatClose(Message msg) {
        refreshRoomHeader();
    }

    private void onSeatOpen(Message message) {
        if (ChatRoomManager.getSeatManager().findSeatByUser(ChatRoomManager2.getCurrentRoom().getOwnerId()) != null) {
            seatView.updateOwnerSeatState(ChatRoomManager2.getCurrentRoom().getOwnerId());
        }
        // Only the audience item at index 2 is checked when seats reopen.
        AudienceItem audienceItem = ChatRoomManager.getInstance().getSeatMember(2);
        if (audienceItem != null && ChatRoomManager.getSeatManager().findSeatByUser(audienceItem.getUserId()) != null) {
            seatView.updateAudienceSeatState(audienceItem.getUserId());
        }
    }

    private void onSeatRefresh(Message msg) {
        refreshRoomHeader();
        seatView.refreshAudienceSeatInfo();
    }

    private void onSeatOwnerChange(Message msg) {
        refreshRoomHeader();
        ((InputBoxPresenter)getPresenterBinder(InputBoxPresenter.class)).closeFunctionBar();
        // When the user in arg1 is the current user, they are shown why they were moved to the
        // audience, and their playlist is cleared. msg.obj must then be an Integer user id.
        if (msg.arg1 == MasterManager.getMasterId()) {
            showKickToAudienceDialog((Integer) msg.obj);
            PlaylistManager.clearPlaylist();
        }
        seatView.refreshAudienceSeatInfo();
        ((InputBoxPresenter)getPresenterBinder(InputBoxPresenter.class)).updateFunctionBar();
        getSeatView().getAudienceSeatView().refreshAvatar();
    }

    private void showKickToAudienceDialog(int userId) {
        AlertDialog2.AlertDialogBuilder dialogBuilder = new AlertDialog2.AlertDialogBuilder();
        dialogBuilder.setMessage(RoomUiManager.getForbidTip(userId, R.string.chat_room_member_to_audience_tip));
        dialogBuilder.setPositiveButtonRes(R.string.common_i_known, null);
        AlertDialog2 dialog = dialogBuilder.build(false);
        dialog.showSafely(getPresenter().getBaseActivity(), "alert_pull_down_from_seat");
    }

    /**
     * Speaker updates are dropped while the message stash is open.
     */
    private void onSeatLockedSet(Message msg) {
        if (!getPresenter().isMessageStashOpen()) {
            if (seatView != null) {
                seatView.updateSeatSpeakers((Set<Integer>) msg.obj);
            }
        }
    }

    /**
     * The sticker entry is shown only while this user is sharing video. The bubble tip appears
     * once, because its setting is turned off before it is shown.
     */
    public void setPasterVisible(boolean visible) {
        if (visible) {
            if (VideoManager.isSelfSharing()) {
                pasterView.setVisibility(View.VISIBLE);
                if (UserSettings.isShowVideoStickersBubbleView()) {
                    UserSettings.setShowVideoStickersBubbleView(false);
                    pasterTipsView.show();
                }
            }
        } else {
            pasterView.setVisibility(View.GONE);
            pasterTipsView.hide();
        }
    }

    /**
     * Along with the listeners, the seat view messages are unregistered and the capture view is
     * detached if this user was sharing.
     */
    @Override
    protected void clearMessageListener() {
        super.clearMessageListener();
        seatView.unregisterMessages();
        if (VideoManager.isSelfSharing()) {
            VideoManager.logVideo("AccompanyRoomSeatSubPresenter removeCaptureVideoView");
            LMVideoMgr.getInstance().removeCaptureVideoView();
        }
    }

    /**
     * The heart view is refreshed and the heart count reset to 0 when the presenter is destroyed.
     */
    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        seatView.refreshHeartView();
        clearHeartViewState();
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40120269, msg -> onSeatShow(msg));
        builder.add(40120270, msg -> onSeatOpen(msg));
        builder.add(40120005, msg -> onSeatJoinResult(msg));
        builder.add(40120006, msg -> onKickResult(msg));
        builder.add(40120007, msg -> onLeaveSeat(msg));
        builder.add(40120008, msg -> onSeatMicChange(msg));
        builder.add(40120009, msg -> onSeatSwap(msg));
        builder.add(40120010, msg -> onSeatRelease(msg));
        builder.add(40120062, msg -> onSeatClose(msg));
        builder.add(40120108, msg -> onSeatRefresh(msg));
        builder.add(40120109, msg -> onSeatOwnerChange(msg));
        builder.add(40120011, msg -> onSeatLockedSet(msg));
        builder.add(40120207, msg -> onVoteResult(msg));
        builder.add(40120208, msg -> onSeatReset(msg));
        builder.add(40120239, msg -> onVideoClosed(msg));
        builder.add(40120021, msg -> onForbidResult(msg));
        builder.add(40120022, msg -> onSeatUpdate(msg));
        builder.add(40120014, msg -> onHeartUpdate(msg));
        builder.add(40120266, msg -> onSeatLeft(msg));
        builder.add(40120107, msg -> onSeatLockUpdate(msg));
        builder.add(40120032, msg -> onSeatChange(msg));
        builder.add(40120092, msg -> onVideoLeave(msg));
        builder.add(40120304, msg -> onPasterShow(msg));
        builder.add(40122016, msg -> onPasterHide(msg));
        builder.add(40122011, msg -> onPasterHideAlt(msg));
        builder.add(40720003, msg -> onHeartCount(msg));
        builder.add(40120420, msg -> onHeartReset(msg));
        builder.add(40120405, msg -> onSeatMessage(msg));

        return builder.getEntries();
    }

    public AccompanyVideoSeatView getSeatView() {
        return seatView;
    }

    public void clearHeartViewState() {
        roomMessageView.setCount(0);
    }

    public void refreshRoomHeader() {
        ((RoomHeaderViewModel) getPresenter().getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
    }
}
