/*
 * Drives the room's video seat area and routes seat, kick, lock, vote and forbid messages to
 * seat-view refreshes, toasts and dialogs. Many handlers call clearState first and then reset or
 * refresh AccompanyVideoSeatView. Several also reach sibling sub-presenters through
 * findSubPresenter to refresh seat state, hide the input panel or detach a bulletin. A sticker
 * button is shown only while video is active, with a tips bubble that the AppSettings flag limits
 * to one showing. onResume and detach pass lifecycle events on to the seat view.
 */
package chatroom.accompanyroom.presenters;

import androidx.core.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.accompanyroom.widget.AccompanyRoomHeartView;
import chatroom.accompanyroom.widget.AccompanyVideoSeatView;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.seatlock.SeatLockInfo;
import chatroom.core.presenters.MagicFingerSubPresenter;
import chatroom.core.widget.HintBubbleView;
import chatroom.music.manager.MusicManager;
import chatroom.stickers.StickersUI;
import app.video.VideoManager;
import chatroom.video.manager.VideoSeatController;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.config.AppSettings;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import java.util.List;
import java.util.Set;

/**
 * 房间座位逻辑
 */

public class AccompanyRoomSeatSubPresenter extends SubPresenter<AccompanyRoomUI> {
    /**
     * All six views come from the container layout. The heart views are passed to the seat view
     * rather than driven here.
     */
    private AccompanyVideoSeatView videoSeatView;
    private ImageView pasterView;
    private HintBubbleView pasterTipsBubble;
    private SVGAImageView heartShowView;
    private RelativeLayout heartAnimLayout;
    private AccompanyRoomHeartView heartView;

    public AccompanyRoomSeatSubPresenter(AccompanyRoomUI container) {
        super(container);
        videoSeatView = findView(R.id.accompany_video_seat_view);
        pasterView = findView(R.id.accompany_video_paster);
        pasterTipsBubble = findView(R.id.accompany_video_paster_tips);
        heartShowView = findView(R.id.accompany_show_view_heart);
        heartAnimLayout = findView(R.id.accompany_heart_anim_layout);
        heartView = findView(R.id.chat_room_accompany_room_heart);
        // initSeats runs only after both setters, so the seat view already holds its heart views
        // when the seats are set up.
        videoSeatView.setAccompanyRoomHeartView(heartView);
        videoSeatView.setHeartAnimViews(heartShowView,heartAnimLayout);
        videoSeatView.initSeats();
        pasterView.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                // Dismisses the tips bubble before opening the sticker screen with argument 0.
                pasterTipsBubble.dismiss();
                StickersUI.start(getContainer().getContext(), 0);
            }
        });
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder
                .add(40120269,
                        msg -> {
                            // arg1 is a user id. The owner's id updates the owner seat, and any
                            // other id updates the guest seat.
                            if (msg.arg1 == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                                videoSeatView.updateOwnerSeat(msg.arg1);
                            } else {
                                videoSeatView.updateGuestSeat(msg.arg1);
                            }
                        })
                .add(40120270, msg -> {
                    // Refreshes the owner seat only if the owner is seated. Seat 2 is treated as
                    // the guest seat, and it is refreshed only when it holds a member who is on a
                    // seat.
                    if (ChatRoomManager.getInstance().isUserOnSeat(ChatRoomManager2.getCurrentRoom().getOwnerId())) {
                        videoSeatView.updateOwnerSeat(ChatRoomManager2.getCurrentRoom().getOwnerId());
                    }
                    MemberInfo seatManager = ChatRoomManager.getSeatManager().getSeat(2);
                    if (seatManager != null && ChatRoomManager.getInstance().isUserOnSeat(seatManager.getUserId())) {
                        videoSeatView.updateGuestSeat(seatManager.getUserId());
                    }
                })
                .add(40120005, msg -> {
                    int result = msg.arg1;
                    // Code 0 clears state. Code 1100051 looks up the lock for the seat in arg2: a
                    // password lock gives the password-error toast, a friend-only lock or no lock
                    // gives the not-friend toast, and other lock types show nothing. Any other
                    // code shows nothing.
                    if (result == 0) {
                        clearState();
                    } else if (result == 1100051) {
                        SeatLock lock = ChatRoomManager.getSeatManager().getLock(msg.arg2);
                        if (lock != null) {
                            if (lock.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                                showToast2(R.string.chat_room_chg_seat_passwd_error);
                            } else if (lock.getType() == SeatLock.SeatLockType.ONLY_FRIEND) {
                                showToast2(R.string.chat_room_lock_not_friend);
                            }
                        } else {
                            showToast2(R.string.chat_room_lock_not_friend);
                        }
                    }
                })
                .add(40120006, msg -> {
                    // The waiting dialog closes whatever the result. Codes 0 and 16 clear state.
                    // Toasts appear only while the container is visible, and unknown codes are
                    // appended, for example "(5)".
                    getContainer().dismissWaitingDialog();
                    int result = msg.arg1;
                    if (result == 0) {
                        clearState();
                        if (getContainer().isVisible()) {
                            showToast2(R.string.chat_room_kick_out_success);
                        }
                    } else if (result == 16) {
                        clearState();
                        if (getContainer().isVisible()) {
                            showToast2(R.string.chat_room_kick_out_not_in_room);
                        }
                    } else {
                        if (getContainer().isVisible()) {
                            showToastText(getContainer().getString(R.string.chat_room_kick_out_failed) + "("+result+")");
                        }
                    }
                })
                .add(40120007, msg -> {
                    clearState();
                    videoSeatView.refreshMemberState();
                })
                .add(40120008, msg -> {
                    clearState();
                    videoSeatView.resetSeats();
                    // An arg1 of 2 also releases the video, on top of the seat reset.
                    if (msg.arg1 == 2) {
                        videoSeatView.releaseVideo();
                    }
                })
                .add(40120009, msg -> {
                    ((AccompanyRoomInputBoxSubpresenter) findSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).refreshSeatState();
                    ((AccompanyRoomInputBoxSubpresenter) findSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).hideInputPanel();
                    clearState();
                    videoSeatView.resetSeats();
                })
                .add(40120010, msg -> {
                    clearState();
                    videoSeatView.resetSeats();
                })
                .add(40120062, msg -> clearState())
                .add(40120108, msg -> {
                    clearState();
                    videoSeatView.resetSeats();
                })
                .add(40120109, msg -> {
                    clearState();
                    ((AccompanyRoomInputBoxSubpresenter) findSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).hideInputPanel();
                    // Only when arg1 is the current user's id: shows a dialog using msg.obj as an
                    // Integer and stops music. The seat reset and the input-box refresh happen for
                    // everyone.
                    if (msg.arg1 == MasterManager.getMasterId()) {
                        showMemberToAudienceDialog((Integer) msg.obj);
                        MusicManager.stopMusic();
                    }
                    videoSeatView.resetSeats();
                    ((AccompanyRoomInputBoxSubpresenter) findSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).refreshSeatState();
                })
                .add(40120011, msg -> {
                    // Skips speaking-user updates while the container is closing.
                    if (!getContainer().isClosing() && videoSeatView != null){
                        videoSeatView.updateSpeakingUsers((Set) msg.obj);
                    }
                })
                .add(40120207, msg -> {
                    // A nonzero arg1 shows the failure toast, and the vote state is refreshed
                    // either way.
                    if (msg.arg1 != 0) {
                        showToast2(R.string.chat_room_vote_fail);
                    }
                    videoSeatView.refreshVoteState();
                })
                .add(40120208, msg -> {
                    videoSeatView.refreshVoteState();
                })
                .add(40120239, msg ->{
                    ((MagicFingerSubPresenter)findSubPresenter(MagicFingerSubPresenter.class)).detachBulletin();
                    videoSeatView.stopVoteAnim();
                    videoSeatView.hideVoteView();
                } )
                .add(40120021, msg -> {
                    // Code 0 refreshes the forbid state, code 24 is silent, and any other code is
                    // shown in a toast with the code appended.
                    if (msg.arg1 == 0){
                        videoSeatView.refreshForbidState();
                    }else if (msg.arg1  != 24){
                        showToastText(getContainer().getStringRes(R.string.chat_room_forbid_failed) + "("+msg.arg1+")");
                    }
                })
                .add(40120022, msg -> videoSeatView.refreshForbidState())
                .add(40120014, msg -> videoSeatView.refreshMemberState())
                .add(40120266, msg -> {
                    videoSeatView.refreshSeatUsers();
                    ((AccompanyRoomInputBoxSubpresenter) findSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).refreshSeatState();
                })
                .add(40120107, msg -> videoSeatView.refreshForbidState())
                .add(40120032, msg -> videoSeatView.refreshForbidState())
                .add(40120092, msg -> releaseMasterSeat())
                .add(40120304, msg -> {
                    updatePasterVisibility(true);
                })
                .add(40122016, msg -> updatePasterVisibility(false))
                .add(40122011, msg -> updatePasterVisibility(false))
                .build();
    }

    /**
     * Showing requires active video. The tips flag is cleared before the bubble appears, so the
     * bubble shows at most once. Hiding always hides both the button and the bubble.
     */
    public void updatePasterVisibility(boolean isShow) {
        if (isShow) {
            if (VideoManager.hasVideoActive()) {
                pasterView.setVisibility(View.VISIBLE);
                if (AppSettings.shouldShowPasterTips()) {
                    AppSettings.setShowPasterTips(false);
                    pasterTipsBubble.show();
                }
            }
        } else {
            pasterView.setVisibility(View.GONE);
            pasterTipsBubble.dismiss();
        }
    }

    /**
     * The message text comes from RoomUiManager.getForbidTip with the given seconds. The dialog
     * has only an acknowledge button with no action.
     */
    private void showMemberToAudienceDialog(int delaySecond) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContainer().getBaseActivity());
        builder.setMessage(RoomUiManager.getForbidTip(delaySecond, R.string.chat_room_member_to_audience_tip));
        builder.setPositiveButton(R.string.common_i_known, null);
        builder.create().show();
    }

    public void clearState() {
    }

    /**
     * Acts only when the current user's id is in the seat manager's seat range. It calls
     * changeSeat(0, null) and closes the user's video when video is active.
     */
    private void releaseMasterSeat() {
        if (ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())) {
            ChatRoomManager.getSeatManager().changeSeat(0, (String) null);
            if (VideoManager.hasVideoActive()) {
                VideoSeatController.closeVideo(MasterManager.getMasterId());
            }
        }
    }

    public AccompanyVideoSeatView getVideoSeatView() {
        return videoSeatView;
    }

    @Override
    protected void onResume() {
        // The base resume runs first, then the seat view resumes.
        super.onResume();
        videoSeatView.resume();
    }

    @Override
    protected void detach() {
        // After the base detach, any running vote animation is stopped.
        super.detach();
        videoSeatView.stopVoteAnim();
    }
}
