/*
 * Turns room-related broadcast messages into UI reactions on the ChatRoomUI presenter.
 * createHandlers binds each message id to one callback, and each callback reads arg1 and arg2 or
 * shared state held by ChatRoomManager2 and RoomUiManager, then shows toasts or dialogs or updates
 * the room. checkNoPeopleEnter and showPendingPrompt read flags from RoomUiManager and clear them
 * after showing, so each tip is shown once per time it is set. handleRoomSettingResult,
 * checkNoPeopleEnter and showPendingPrompt are package-visible, so other classes in the package
 * can call them too.
 */
package chatroom.core;

import android.app.AlertDialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.AppState;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.SummonDialog;
import chatroom.header.RankViewModel;
import chatroom.invite.tracker.InviteTracker;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.HandlerTimer;
import common.config.UserSettings;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import app.request.ChatRoomRequest;

import java.lang.ref.WeakReference;
import java.util.List;

class RoomMessageHandler extends BaseViewController<ChatRoomUI> {

    RoomMessageHandler(ChatRoomUI presenter) {
        super(presenter);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40120063, this::onRoomSettingMessage);
        builder.add(40120284, this::onOwnerSwitchMessage);
        builder.add(40120281, this::onShowPromptMessage);
        builder.add(40120273, this::onNoPeopleEnterMessage);
        builder.add(40120023, this::onBlacklistMessage);
        builder.add(40000006, message -> ChatRoomRequest.exitChatRoom());
        builder.add(40120293, this::onRoomInfoChanged);
        builder.add(40120097, this::onFriendApplyResult);
        builder.add(40120308, message -> ChatRoomManager2.setRoomAdmin(message.arg1));
        return builder.getEntries();
    }

    private void onOwnerSwitchMessage(Message message) {
        showOwnerSwitchDialog(message.arg1);
    }

    private void onShowPromptMessage(Message message) {
        showPendingPrompt();
    }

    private void onNoPeopleEnterMessage(Message message) {
        checkNoPeopleEnter();
    }

    private void onBlacklistMessage(Message message) {
        showBlacklistResult(message.arg1, message.arg2);
    }

    private void onRoomInfoChanged(Message message) {
        // The message contents are not read; the dialog gets the owner id of the current room, or
        // of the empty room if none is current.
        SummonDialog.show(getPresenter().getActivity(), ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
    }

    private void onFriendApplyResult(Message message) {
        // Only arg1 == 0 gives feedback; any other value shows nothing.
        if (message.arg1 == 0) {
            getPresenter().showToast(R.string.friends_toast_task_friend_apply_success);
        }
    }

    /**
     * The waiting dialog closes whatever the result, but a toast appears only while the presenter
     * is visible. A failure appends the code, so result 5 shows the failed text followed by "(5)".
     */
    private void showBlacklistResult(int result, int uid) {
        getPresenter().dismissWaitingDialog();
        if (result == 0) {
            if (getPresenter().isVisible()) {
                ToastUtil.show(R.string.chat_room_add_blacklist_success);
            }
        } else {
            if (getPresenter().isVisible()) {
                String msg = AppState.getApplication().getString(R.string.chat_room_add_blacklist_failed) + "(" + result + ")";
                ToastUtil.showText(msg);
            }
        }
    }

    /**
     * 显示房主切换提示框
     */
    private void showOwnerSwitchDialog(int overTime) {
        // Returns early when the activity is no longer running, so no dialog is built for a
        // finished window.
        if (!ActivityHelper.isActivityRunning(getPresenter().getActivity())) {
            return;
        }
        View contentView = LayoutInflater.from(getPresenter().getActivity()).inflate(R.layout.custom_dialog_text_view, null);
        if (contentView == null) {
            return;
        }
        HandlerTimer handlerTimer = new HandlerTimer();
        TextView mTextView = contentView.findViewById(R.id.text_custom);
        mTextView.setText(getPresenter().getString(R.string.chat_room_deal_owner_switch_tips, overTime));
        // Both button listeners reach the timer only through this weak reference.
        WeakReference<HandlerTimer> reference = new WeakReference<>(handlerTimer);
        ChatRoomUI.ConfirmClickListener click = new ChatRoomUI.ConfirmClickListener(1, reference);
        ChatRoomUI.ConfirmClickListener cancel = new ChatRoomUI.ConfirmClickListener(0, reference);

        AlertDialog promptDialogView = DialogUtil.showCustomDialog(getPresenter().getActivity(),
                contentView, getPresenter().getString(cn.velmeria.lmkit.R.string.common_prompt),
                getPresenter().getString(R.string.common_ok),
                getPresenter().getString(R.string.common_cancel), click, cancel);
        // The timer ticks every 1000 ms, overTime + 1 times. needOver is overTime minus time/1000
        // rounded up: with overTime 10, time 2500 gives ceil(2.5) = 3, so 7 remains. When needOver
        // reaches 0 or less, the dialog is dismissed, and the label is still rewritten with that
        // count.
        handlerTimer.startPeriodic(time -> {
            LogUtil.debug("handlerTimer onTime: time = " + time);
            int needOver = overTime - (int) Math.ceil(time / 1000F);
            if (needOver <= 0) {
                promptDialogView.dismiss();
            }
            CharSequence tips = ParseIOSEmoji.getColorString(AppState.getApplication().getString(R.string.chat_room_deal_owner_switch_tips, needOver), needOver + "", 0xFFF23A4B);
            mTextView.setText(tips);
        }, 1000L, overTime + 1);
    }

    /**
     * 房间配置请求的消息结果
     */
    private void onRoomSettingMessage(Message msg) {
        handleRoomSettingResult(ChatRoomManager2.getCurrentRoomOrEmpty(), msg.arg1, msg.arg2);
    }

    /**
     * On success, the tracker receives the old limit type before setLimitType overwrites it, so
     * these two calls must stay in this order. Code 26 has its own toast; other failures show the
     * code in brackets. The room info is requested again in every case.
     */
    void handleRoomSettingResult(Room chatRoom, int ret, int type) {
        getPresenter().dismissWaitingDialog();
        if (ret == 0) {
            InviteTracker.onRoomTypeChanged(chatRoom.getLimitType(), type);
            chatRoom.setLimitType(type);
            getPresenter().showToast(R.string.profile_toast_chat_setting_success);
        } else {
            if (ret == 26) {
                getPresenter().showToast(R.string.chat_room_lock_golden_coin_not_enough_tip);
            } else {
                getPresenter().showToast(getPresenter().getStringEx(R.string.chat_room_forbid_failed) + "(" + ret + ")");
            }
        }
        RankViewModel viewModel = (RankViewModel) getPresenter().getViewModel(RankViewModel.class);
        viewModel.requestRoomInfo(chatRoom);
    }

    /** 按需提示房间无人进入 */
    void checkNoPeopleEnter() {
        // Both the pending flag and the user setting must be true. The flag is cleared only after
        // the toast, so while the setting is off the tip stays pending.
        if (RoomUiManager.isNoPeopleEnterTipPending() && UserSettings.isNoPeopleEnterTipEnabled()) {
            getPresenter().showToast(R.string.common_chatroom_no_people_enter);
            RoomUiManager.setNoPeopleEnterTipPending(false);
        }
    }

    /** 显示待提示框 */
    void showPendingPrompt() {
        // An empty prompt means nothing is waiting. The prompt is reset after the dialog is shown,
        // so the same text never appears twice.
        String msg = RoomUiManager.getPendingPrompt();
        if ("".equals(msg)) {
            return;
        }
        getPresenter().showMessageDialog(getPresenter().getString(cn.velmeria.lmkit.R.string.common_prompt), msg, getPresenter().getString(R.string.common_i_known));
        RoomUiManager.setPendingPrompt("");
    }
}
