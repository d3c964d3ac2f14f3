/*
 * Handles room-wide prompts for the music room. It shows a pending room notice once as a dialog,
 * reports the results of forbid-type changes and blacklist additions, opens the summon dialog for
 * the room owner and shows the no-people tip. Each prompt runs when its message id arrives;
 * showNotice also runs on construction and checkNoPeopleTip on start.
 */
package chatroom.musicroom.presenter;

import androidx.core.util.Pair;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.model.Room;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.core.widget.SummonDialog;
import chatroom.invite.manager.ChatRoomInviteManager;
import chatroom.musicroom.MusicRoomUI;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;

import java.util.List;

public class MusicRoomPresenter extends Presenter<MusicRoomUI> {

    public MusicRoomPresenter(MusicRoomUI container) {
        super(container);
        showNotice();
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder
                .a(40120063, (message) ->
                        showForbidResult(ChatRoomManager2.getCurrentRoom(), message.arg1, message.arg2))
                .a(40120281, message ->
                        showNotice())
                .a(40120273, message->
                        checkNoPeopleTip())
                .a(40120023, message ->
                        showAddBlacklistResult(message.arg1, message.arg2)) //通知拉入黑名单结果
                .a(40120293, message -> {
                    SummonDialog.show(getContext2(), ChatRoomManager2.getCurrentRoom().getOwnerId());
                })
                .a();

    }

    /**
     * The waiting dialog is always dismissed, and toasts appear only while the container is
     * visible. A result of 0 is success; any other code is appended, so result 5 reads
     * "failed(5)".
     */
    private void showAddBlacklistResult(int result, int from) {
        getContainer().dismissWaitingDialog();
        if (result == 0) {
            if (getContainer().isVisible()) {
                AppUtils.showToast(R.string.chat_room_add_blacklist_success);
            }
        } else {
            if (getContainer().isVisible()) {
                AppUtils.showToast(AppUtils.getContext().getString(R.string.chat_room_add_blacklist_failed) + "(" + result + ")");
            }
        }
    }

    /**
     * An empty notice does nothing; clearing it after the dialog makes each notice show only once.
     */
    void showNotice() {
        String notice = RoomUiManager.getNotice();
        if ("".equals(notice)) {
            return;
        }
        getContainer().showAlertDialog(getContainer().getString(R.string.common_prompt), notice, getContainer().getString(R.string.common_i_known));
        RoomUiManager.setNotice("");
    }

    /**
     * Result 0 stores the new forbid type in both the invite manager and the room, 26 shows the
     * not-enough-coins tip, and any other code is appended. The title is refreshed in every case.
     */
    void showForbidResult(Room roomInfo, int result, int type) {
        getContainer().dismissWaitingDialog();
        if (result == 0) {
            ChatRoomInviteManager.updateForbidType(roomInfo.getRoomNumber(), type);
            roomInfo.setForbidType(type);
            getContainer().showToast(R.string.profile_toast_chat_setting_success);
        } else if (result == 26) {
            getContainer().showToast(R.string.chat_room_lock_golden_coin_not_enough_tip);
        } else {
            getContainer().showToast(getContainer().getStringRes(R.string.chat_room_forbid_failed) + "(" + result + ")");
        }
        RoomTitleViewModel titleViewModel = getContainer().getViewModel(RoomTitleViewModel.class);
        titleViewModel.refreshRoomInfo(roomInfo);
    }

    /**
     * Both the pending flag and the setting must hold; clearing the flag shows the tip once.
     */
    public void checkNoPeopleTip(){
        if (RoomUiManager.isNoPeopleTipPending() && AppSettings.isNoPeopleTipEnabled()) {
            getContainer().showToast(R.string.common_chatroom_no_people_enter);
            RoomUiManager.setNoPeopleTipPending(false);
        }
    }

    @Override
    protected void onStart() {
        // Checked on start as well as on message 40120273.
        super.onStart();
        checkNoPeopleTip();
    }
}
