/*
 * Keeps the music room's seat row and room-name label in step with chat-room messages.
 * buildBindings pairs each message code with a private handler. Handlers rebind the affected seat
 * views in seatLayout. Several also ask RoomHeaderViewModel to reload room info through
 * notifyMusicSeatChanged, and some refresh MusicRoomPresenter's function bar. The seat-change and
 * kick result handlers turn result codes into toasts. stopMusicPlayback expects seat 1 to be a
 * SeatMusicView, which initSeats sets up by resetting the seats with that class, and clearing
 * listeners stops every seat's time limit.
 */
package chatroom.musicroom.overlay;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.request.ChatRoomRequest;

import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.SeatOrderManager;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.header.RoomHeaderViewModel;
import chatroom.musicroom.MusicRoomFragment;
import chatroom.seatview.widget.SeatCommonBaseView;
import chatroom.seatview.widget.SeatMusicView;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

public class SeatPresenter extends BasePresenterBinder<MusicRoomFragment> {
    //房间座位布局
    private SeatViewLinearLayout seatLayout;
    /**
     * Shows the current room name; only refreshRoomName writes to it.
     */
    private TextView roomNameView;

    public SeatPresenter(MusicRoomFragment view) {
        super(view);
        // Both views are looked up once from the fragment's layout, and every handler then works
        // on these same references.
        seatLayout = findView(R.id.music_room_seat_layout);
        roomNameView = findView(R.id.tvRoomName);
    }

    private void handleSeatReset(Message msg) {
        seatLayout.updateAllSeats();
        notifyMusicSeatChanged();
    }

    private void handleMusicSeatRefresh(Message msg) {
        stopMusicPlayback();
    }

    private void handleSeatReloadMusic(Message msg) {
        stopMusicPlayback();
        seatLayout.updateAllSeats();
    }

    private void handleSeatStatus(Message msg) {
        // arg1 is passed through getSeatIndex, and the result, not arg1, selects the seat whose
        // honor is refreshed.
        int honor = ChatRoomManager.getInstance().getSeatIndex(msg.arg1);
        seatLayout.refreshSeatHonor(honor);
    }

    private void handleMusicRefresh(Message msg) {
        stopMusicPlayback();
    }

    /**
     * 麦上成员下麦到观众
     */
    private void handleMemberToAudience(Message msg) {
        //在该界面且下麦的是自己时提示
        if (getPresenter().isVisible() && msg.arg1 == MasterManager.getMasterId()) {
            // The toast appears only while the fragment is visible and arg1 equals MasterManager's
            // master id. msg.obj must be an Integer, and getForbidTip gets it along with the
            // default tip string.
            showToast2(RoomUiManager.getForbidTip((Integer) msg.obj, R.string.chat_room_member_to_audience_tip));
        }
        // arg2 is the single seat rebound here, after which the header, the function bar and the
        // seat layout are refreshed in that order.
        seatLayout.bindSeatAt(msg.arg2);
        notifyMusicSeatChanged();
        ((MusicRoomPresenter) getPresenterBinder(MusicRoomPresenter.class)).refreshFunctionBar();
        getSeatLayout().refreshSeatLayout();
    }

    private void handleSeatOccupied(Message message) {
        notifyMusicSeatChanged();
        seatLayout.bindSeatAt(message.arg1);
        ((MusicRoomPresenter) getPresenterBinder(MusicRoomPresenter.class)).refreshFunctionBar();
    }

    private void handleSeatUpdate(Message message) {
        // Unlike the occupied and removed handlers, which read arg1, this message carries the
        // changed seat in arg2.
        int changeSeatIndex = message.arg2;
        seatLayout.bindSeatAt(changeSeatIndex);
    }

    private void handleSeatRemoved(Message message) {
        notifyMusicSeatChanged();
        seatLayout.bindSeatAt(message.arg1);
    }

    private void handleSeatClear(Message message) {
        seatLayout.refreshSeatFrames();
    }

    private void handleRoomNameChange(Message message) {
        refreshRoomName();
    }

    private void handleSeatClearAll(Message message) {
        seatLayout.refreshSeatFrames();
    }

    private void handleSeatLayoutRefresh(Message message) {
        seatLayout.refreshSeatName();
    }

    private void handleSeatPair(Message msg) {
        notifyMusicSeatChanged();
        // Two seats change together, so both arg1 and arg2 are rebound before the function bar and
        // the layout refresh.
        seatLayout.bindSeatAt(msg.arg1);
        seatLayout.bindSeatAt(msg.arg2);

        ((MusicRoomPresenter) getPresenterBinder(MusicRoomPresenter.class)).refreshFunctionBar();
        getSeatLayout().refreshSeatLayout();
    }

    /**
     * 表示换麦结果，msg.arg1 is resultCode, arg2 is seatIndex
     */
    private void handleChangeSeatResult(Message msg) {
        int resultCode = msg.arg1;
        // The header refresh runs for every result code, success or failure, before the code picks
        // a toast.
        notifyMusicSeatChanged();
        if (resultCode == 0) {
            // Result 0 is the only branch that rebinds seats; every other branch only shows a
            // toast or changes speaker-order state.
            seatLayout.updateAllSeats();
        } else if (resultCode == 45) {
            //成员上麦到主麦
            ChatRoomRequest.setSubsSpeakerOrderState(true);
            // Result 45 marks the subscriber speaker order as active and stops the seat-order
            // channel before the success toast.
            SeatOrderManager.stopChannel();
            showToast3(R.string.chat_room_speak_order_member_toast_success);
        } else if (resultCode == 46) {
            showToast3(R.string.chat_room_speak_order_toast_failed);
        } else if (resultCode == 48) {
            showToast3(R.string.chat_room_can_not_change_seat_now);
            //成员上麦失败
        } else if (resultCode == 49) {
            showToast3(R.string.chat_room_speak_order_member_toast_failed_1);
        } else if (resultCode == 50) {
            showToast3(R.string.vst_string_room_invite_speaker_is_full);
        } else if (resultCode == 53) {
            showToast3(R.string.chat_room_challenge_change_seat_fail_self_in_challenge);
            //视频换麦失败
        } else if (resultCode == 58) {
            showToast3(R.string.chat_room_live_video_change_seat_failed);
        } else if (resultCode == 1100051) {
            // For 1100051, arg2 names the seat and its lock type chooses the toast. A lock of any
            // other type shows no toast, while a missing lock falls back to the lock-limit text.
            SeatLock seatLock = ChatRoomManager.getInstance().getSeatLock(msg.arg2);
            if (null != seatLock) {
                if (seatLock.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                    //密码锁
                    showToast3(R.string.chat_room_chg_seat_passwd_error);
                } else if (seatLock.getType() == SeatLock.SeatLockType.ONLY_FRIEND) {
                    //好友锁
                    showToast3(R.string.chat_room_lock_not_friend);
                } else if (seatLock.getType() == SeatLock.SeatLockType.ONLY_CP) {
                    //CP锁
                    showToast3(R.string.chat_room_lock_limit);
                }
            } else {
                //未知的锁麦类型
                showToast3(R.string.chat_room_lock_limit);
            }
        } else {
            // Any other code is appended to the failure text, e.g. code 7 shows the failed text
            // followed by "(7)".
            ToastUtil.showToast(getPresenter().getStringEx(R.string.chat_room_change_seat_failed) + "(" + resultCode + ")");
        }
    }

    /**
     * 踢下麦后的回应
     */
    private void handleKickResult(Message msg) {
        // The waiting dialog is dismissed before the result is read, so it closes on success and
        // failure alike.
        getPresenter().dismissWaitingDialog();
        int resultCode = msg.arg1;
        if (resultCode == 0) {
            notifyMusicSeatChanged();
            if (getPresenter().isVisible()) {
                showToast3(R.string.chat_room_kick_out_success);
            }
        } else if (resultCode == 16) {
            // 16 refreshes the header as success does but shows the not-in-room text; any other
            // non-zero code leaves the header untouched.
            notifyMusicSeatChanged();
            if (getPresenter().isVisible()) {
                showToast3(R.string.chat_room_kick_out_not_in_room);
            }
        } else {
            if (getPresenter().isVisible()) {
                // Every toast in this method is skipped while the fragment is hidden; a failure
                // shows its code in brackets.
                showToast2(getPresenter().getString(R.string.chat_room_kick_out_failed) + "(" + resultCode + ")");
            }
        }
    }

    private void handleSeatLeave(Message message) {
        notifyMusicSeatChanged();
        stopMusicPlayback();
    }

    private void handleRefreshSeat(Message message) {
        notifyMusicSeatChanged();
    }

    @Override
    protected void clearMessageListener() {
        // Once the base class has dropped its listeners, every seat's time limit is stopped so
        // that no seat countdown keeps running after this presenter stops handling messages.
        super.clearMessageListener();
        //停止所有座位的定时器
        refreshAllSeats();
    }

    /**
     * 刷新房间名称
     */
    public void refreshRoomName() {
        // Emoji in the current room name are turned into small inline images in a spannable before
        // it is shown.
        SpannableStringBuilder spannableString = ParseIOSEmoji.getContainFaceString(getPresenter().getActivity(), ChatRoomManager2.getCurrentRoomOrEmpty().getName(), ParseIOSEmoji.EmojiType.SMALL);
        roomNameView.setText(spannableString);
    }

    public void refreshAllSeats() {
        //停止所有座位的定时器
        SeatViewLinearLayout seatLayout = getSeatLayout();
        // This stops the time limit on each seat view. It returns early when the layout or its
        // view array is null, and it skips null entries.
        if (seatLayout == null) {
            return;
        }
        SparseArray<SeatCommonBaseView> array = seatLayout.getAllView();
        if (array == null) {
            return;
        }
        int count = array.size();
        // valueAt walks positions 0 to size-1, so gaps between seat keys in the SparseArray do not
        // matter.
        for (int i = 0; i < count; i++) {
            SeatCommonBaseView baseView = array.valueAt(i);
            //停止定时
            if (baseView != null) {
                baseView.stopTimeLimit();
            }
        }
    }

    /**
     * Seat changes reach the header through RoomHeaderViewModel, which reloads the room info.
     */
    public void notifyMusicSeatChanged() {
        ((RoomHeaderViewModel) getPresenter().getViewModel(RoomHeaderViewModel.class)).refreshRoomInfo();
    }

    /**
     * Rebinds the music-owner seat at index 1. The cast assumes that view is a SeatMusicView, as
     * initSeats sets up, and throws ClassCastException otherwise.
     */
    public void stopMusicPlayback() {
        ((SeatMusicView) seatLayout.getSeatView(1)).bindMusicOwnerSeat();
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        // Each add pairs one message code with its handler, and getEntries returns the collected
        // pairs.
        builder.add(40120009, this::handleSeatPair);
        builder.add(40120005, this::handleChangeSeatResult);
        builder.add(40120109, this::handleMemberToAudience);
        builder.add(40120010, this::handleSeatOccupied);
        builder.add(40120266, this::handleSeatUpdate);
        builder.add(40120008, this::handleSeatRemoved);
        builder.add(40120208, this::handleSeatClear);
        builder.add(40120225, this::handleRoomNameChange);
        builder.add(40120207, this::handleSeatClearAll);
        builder.add(40120229, this::handleSeatLayoutRefresh);
        builder.add(40120006, this::handleKickResult);
        builder.add(40120007, this::handleSeatLeave);
        builder.add(40120062, this::handleRefreshSeat);
        builder.add(40120108, this::handleSeatReset);
        builder.add(40120014, this::handleMusicSeatRefresh);
        builder.add(40120242, this::handleSeatReloadMusic);
        builder.add(40120269, this::handleSeatStatus);
        builder.add(40300005, this::handleMusicRefresh);
        return builder.getEntries();
    }

    public SeatViewLinearLayout getSeatLayout() {
        return seatLayout;
    }

    /**
     * 初始化座位
     */
    public void initSeats() {
        // Image options are set before the seats are rebuilt as SeatMusicView views, and then
        // every seat is bound to current data.
        seatLayout.setImageOptions(getPresenter().imageOptions);
        seatLayout.resetSeats(SeatMusicView.class);
        seatLayout.updateAllSeats();
    }
}
