/*
 * Drives the seat area, the online-status line and the room-name label of the music room screen
 * from room messages. buildMessages pairs each message id with a handler; most handlers redraw one
 * or more seats on the shared seatLayout and then call updateOnlineStatus, and some also ask
 * MusicRoomInputBoxSubPresenter to refresh its function bar. Result codes from seat-change and
 * kick-out replies become toasts. setupSeatView registers SeatMusicView as the seat view class,
 * which is the type that stopFirstSeatAnimation casts to.
 */
package chatroom.musicroom.presenter;

import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.widget.TextView;


import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.SeatOrderManager;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.seatlock.SeatLockInfo;
import chatroom.musicroom.MusicRoomUI;
import chatroom.seatview.widget.SeatMusicView;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import java.util.List;

public class MusicRoomSeatSubPresenter extends SubPresenter<MusicRoomUI> {
    private TextView messageView;
    private SeatViewLinearLayout seatLayout;
    private TextView roomNameView;

    /**
     * All three views are looked up once here and then used by the handlers without null checks,
     * so the layout must contain these ids.
     */
    public MusicRoomSeatSubPresenter(MusicRoomUI ui) {
        super(ui);
        messageView = (TextView) findView(R.id.music_room_message);
        seatLayout = (SeatViewLinearLayout) findView(R.id.music_room_seat_layout);
        roomNameView = (TextView) findView(R.id.music_room_room_name);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // The builder chain pairs each message id with a lambda, and build() returns the collected
        // list; in these handlers arg1 and arg2 carry user ids that go to seatLayout.updateSeat.
        return builder.add(40120009, (message) -> {
            updateOnlineStatus();
            // Both ids in the message are redrawn, so each of the two users it names gets an
            // updated seat.
            seatLayout.updateSeat(message.arg1);
            seatLayout.updateSeat(message.arg2);
            getSubPresenter(MusicRoomInputBoxSubPresenter.class).refreshFunctionBar();
        }).add(40120005, (message) -> {
            // arg1 is the result code: 0 redraws every seat, 45 records the user's own order
            // success, and the listed failure codes each map to their own toast.
            int code = message.arg1;
            updateOnlineStatus();

            if (code == 0) {
                seatLayout.refreshSeats();
            } else if (code == 45) { // 上麦成功
                SeatOrderManager.setPreMySelfInOrder(true);
                SeatOrderManager.onSpeakOrderSuccess();
                showToast2(R.string.chat_room_speak_order_member_toast_success);
            } else {
                if (code == 46) {
                    showToast2(R.string.chat_room_speak_order_toast_failed);
                } else if (code == 48) {
                    showToast2(R.string.chat_room_can_not_change_seat_now);
                } else if (code == 49) {
                    showToast2(R.string.chat_room_speak_order_member_toast_failed_1);
                } else if (code == 50) {
                    showToast2(R.string.chat_room_chg_seat_not_idle);
                } else if (code == 53) {
                    showToast2(R.string.chat_room_challenge_change_seat_fail_self_in_challenge);
                } else if (code == 58) {
                    showToast2(R.string.chat_room_live_video_change_seat_failed);
                } else if (code == 1100051) {
                    // For this code arg2 is used to look up the seat lock: a password lock shows
                    // the wrong-password toast, and a friend-only lock or no lock shows the
                    // not-friend toast. Any other lock type shows nothing.
                    SeatLock info = ChatRoomManager.getSeatManager().getLock(message.arg2);
                    if (info != null) {
                        if (info.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                            showToast2(R.string.chat_room_chg_seat_passwd_error);
                        } else if (info.getType() == SeatLock.SeatLockType.ONLY_FRIEND) {
                            showToast2(R.string.chat_room_lock_not_friend);
                        }
                    } else {
                        showToast2(R.string.chat_room_lock_not_friend);
                    }
                } else {
                    // Codes with no toast of their own fall through to a generic failure text with
                    // the code appended, e.g. code 77 gives "...(77)".
                    AppUtils.showToast(getContainer().getStringRes(R.string.chat_room_change_seat_failed) + "(" + code + ")");
                }
            }
        }).add(40120109, (message) -> {
            // The tip is shown only when the screen is visible and arg1 is the current user's id.
            // message.obj must be a non-null Integer, because unboxing null throws a
            // NullPointerException.
            if (getContainer().isVisible() && message.arg1 == MasterManager.getMasterId()) {
                int tipResId = (int) message.obj;
                showToastText(RoomUiManager.getForbidTip(tipResId, R.string.chat_room_member_to_audience_tip));
            }
            // The seat for arg2 is redrawn even when no tip is shown.
            seatLayout.updateSeat(message.arg2);
            updateOnlineStatus();
            getSubPresenter(MusicRoomInputBoxSubPresenter.class).refreshFunctionBar();
        }).add(40120010, (message) -> {
            updateOnlineStatus();
            seatLayout.updateSeat(message.arg1);
            getSubPresenter(MusicRoomInputBoxSubPresenter.class).refreshFunctionBar();
        }).add(40120266, (message) -> {
            // This message carries the user id in arg2, not arg1.
            int userId = message.arg2;
            seatLayout.updateSeat(userId);

        }).add(40120008, (message -> {
            updateOnlineStatus();
            seatLayout.updateSeat(message.arg1);
        })).add(40120208, (message) -> {
            seatLayout.updateSeatViews();
        }).add(40120225, (message) -> {
            updateRoomName();
        }).add(40120207, (message) -> {
            seatLayout.updateSeatViews();
        }).add(40120229, (message) -> {
            seatLayout.refreshSeatStatus();
        }).add(40120229, (message) -> {
            seatLayout.refreshSeatStatus();
        }).add(40120006, (message) -> {
            // The waiting dialog is dismissed before the code is checked, so it closes on success
            // and on failure.
            getContainer().dismissWaitingDialog();

            int code = message.arg1;
            // Codes 0 and 16 both refresh the status line; any other code only shows a failure
            // toast with the code appended, and only while visible.
            if (code == 0) {
                updateOnlineStatus();
                if (getContainer().isVisible()) {
                    showToast2(R.string.chat_room_kick_out_success);
                }
            } else if (code == 16) { //要踢的用户不在房间
                updateOnlineStatus();
                if (getContainer().isVisible()) {
                    showToast2(R.string.chat_room_kick_out_not_in_room);
                }
            } else {
                if (getContainer().isVisible()) {
                    showToastText(getContainer().getString(R.string.chat_room_kick_out_failed) + "(" + code + ")");
                }
            }
        }).add(40120007, (message -> {
            updateOnlineStatus();
            stopFirstSeatAnimation();
        })).add(40120062, message -> {
            updateOnlineStatus();
        }).add(40120108, (message -> {
            seatLayout.refreshSeats();
            updateOnlineStatus();
        })).add(40120014, (message) -> {
            stopFirstSeatAnimation();
        }).add(40120242, (message) -> {
            stopFirstSeatAnimation();
            seatLayout.refreshSeats();
        }).add(40120269, (message) -> {
            // The user id in arg1 is turned into a seat index through the seat manager, and only
            // that one seat is refreshed.
            int seatIndex = ChatRoomManager.getSeatManager().getUserSeatIndex(message.arg1);
            seatLayout.refreshSeatAt(seatIndex);
        }).build();
    }

    /**
     * Always works on the seat view at index 1. It assumes that view exists and is a SeatMusicView.
     */
    public void stopFirstSeatAnimation() {
        SeatMusicView seat = (SeatMusicView) seatLayout.getSeatView(1);
        seat.stopAnimation();
    }

    public void updateOnlineStatus() {
        // If the seat list is null the update is skipped and the previous text stays.
        List<MemberInfo> list = ChatRoomManager.getSeatManager().getSeatList();
        if (list != null) {
            String format = getContainer().getStringRes(R.string.chat_room_online_status_format);
            int total = ChatRoomManager2.getTotalCount();
            int online = ChatRoomManager2.getOnlineCount();
            int anchorSeatStatus = ChatRoomManager2.getAnchorSeatStatus();
            // The format gets four values: total, total minus seated members, online count and
            // anchor seat status. For example, total 30 with 8 seated members gives 22 as the
            // second value.
            messageView.setText(String.format(format, total, total - list.size(), online, anchorSeatStatus));
        }
    }

    public void updateRoomName() {
        // The room name is converted to a spannable with small emoji images; getCurrentRoom() must
        // be non-null here.
        SpannableStringBuilder name = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), ChatRoomManager2.getCurrentRoom().getName(), ParseIOSEmoji.EmojiType.SMALL);
        roomNameView.setText(name);
    }

    /**
     * Image options and the seat view class are set before refreshSeats so that the seats are
     * built with them.
     */
    public void setupSeatView() {
        seatLayout.setImageOptions(getContainer().imageOptions);
        seatLayout.setSeatViewClass(SeatMusicView.class);
        seatLayout.refreshSeats();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Lets other presenters reach the same seat layout this presenter updates.
     */
    public SeatViewLinearLayout getSeatLayout() {
        return seatLayout;
    }
}
