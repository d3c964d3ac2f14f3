/*
 * Shows a centered, non-cancelable waiting dialog whose hint text comes from RoomReconnectManager
 * and is refreshed as messages arrive. Message ids are registered in onViewCreated and
 * unregistered in onDestroyView. handleMessage closes the dialog on 40120004 or a retry state of
 * 0, refreshes the hint on progress messages, and for a rejoin prompt with error code 6 opens an
 * alert offering to rejoin or to leave. The close button cancels reconnection and, like the help
 * link, opens the offline help page.
 */
package chatroom.core.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomReconnectManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;
import app.AppState;

import common.ServerUrls;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.ui.BrowserUI;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.BaseDialog;
import common.util.VersionManager;

import java.util.HashSet;
import java.util.Set;

public class WaitingDialog2 extends BaseDialog implements HandlerCallback, View.OnClickListener {
    private final Handler handler = new WeakHandler(this);
    /**
     * Ids currently registered with MessageProxy, so registerMessages never registers the same id
     * twice.
     */
    private final Set<Integer> handlerRegisteredMsgList = new HashSet<>();

    private final int[] messages = {
            40120243,
            40120244,
            40120241,
            40120239,
            40120004,
    };

    private Room roomInfo;

    private TextView messageText;
    private View closeView;
    private TextView helpView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the no-frame style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.custom_waiting_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterMessages(messages);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        messageText = view.findViewById(R.id.waiting_dialog_message);
        closeView = view.findViewById(R.id.waiting_dialog_close);
        helpView = view.findViewById(R.id.waiting_dialog_help);
        helpView.setVisibility(View.GONE);

        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(this);
        helpView.setOnClickListener(this);

        // Back presses and outside taps cannot dismiss it; the shown code closes it only from the
        // message paths in handleMessage.
        setCancelable(false);

        registerMessages(messages);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40120004:
                dismissAllowingStateLoss();
                break;
            case 40120239:
            case 40120243:
                refreshMessageText();
                break;
            case 40120241:
                onRetryResult(msg.arg1);
                break;
            case 40120244:
                // arg1 is the error code and arg2 a string resource id used as the alert title.
                handleRejoinPrompt(msg.arg1, msg.arg2);
                break;
            default:
                break;
        }
    }

    public void setRoomInfo(Room roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.waiting_dialog_close:
                // The close button hides itself after one use, and reconnection is cancelled
                // before the help page opens.
                closeView.setVisibility(View.GONE);
                RoomReconnectManager.cancelReconnect();
                // falls through: closing also opens the offline help page
            case R.id.waiting_dialog_help:
                // Both buttons open the same page: the client base URL from ServerUrls with
                // help/OfflineHelp appended.
                String url = ServerUrls.getClientBaseUrl() + "help/OfflineHelp";
                BrowserUI.openUrlLegacy(getContext(), url, false,
                        true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), false);
                break;
            default:
                break;
        }
    }


    private void onRetryResult(int state) {
        // State 0 closes the dialog and broadcasts 40120242; any other state keeps it open and
        // refreshes the hint.
        if (state == 0) {
            dismissAllowingStateLoss();
            MessageProxy.sendEmptyMessage(40120242);
        } else {
            refreshMessageText();
        }
    }

    private void handleRejoinPrompt(int errorCode, int errorMessage) {
        // The waiting dialog is dismissed for every error code; only code 6 builds the follow-up
        // alert.
        dismissAllowingStateLoss();
        if (errorCode == 6) {
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = null;
            try {
                alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
                alertDialogBuilder.setTitleRes(errorMessage);
                // The rejoin button appears only when a room was set, the user is not its owner,
                // the user is online and the network is connected; otherwise only the acknowledge
                // button is offered.
                if (roomInfo != null &&
                        roomInfo.getOwnerId() != MasterManager.getMasterId() &&
                        MasterManager.isUserOnline() && NetworkHelper.isConnected(AppState.getApplication())) {
                    alertDialogBuilder.setPositiveButtonRes(R.string.chat_room_rejoin,
                            (view, which) -> {
                                onRejoinClicked(view, which);
                            });
                }
                // Acknowledging leaves the room and broadcasts 40120017 with -1 and Boolean.TRUE.
                alertDialogBuilder.setNegativeButtonRes(R.string.common_i_known, (view, which) -> {
                    ChatRoomRequest.exitChatRoom();
                    MessageProxy.sendMessage(40120017, -1, Boolean.TRUE);
                });
                AlertDialog2 alertDialog = alertDialogBuilder.build(false);
                alertDialog.showSafely(AppState.getTopActivity(), "alert_room_reconnect");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void onRejoinClicked(View view, boolean doNotAlertAnyMore) {
        // Reached only from the rejoin button, which is added only while roomInfo is non-null;
        // 40120033 is broadcast after the join dialog is requested.
        ChatRoomManager2.showJoinDialogForRoom(roomInfo.getId());
        MessageProxy.sendEmptyMessage(40120033);
    }

    private void refreshMessageText() {
        messageText.setText(RoomReconnectManager.getRetryHint());
        // The help link is hidden only while the hint equals the wait-for-network string, compared
        // ignoring case; any other hint shows it.
        if (!RoomReconnectManager.getRetryHint().equalsIgnoreCase(
                AppState.getApplication().getString(R.string.chat_room_retry_wait_network))){
            helpView.setVisibility(View.VISIBLE);
        }else{
            helpView.setVisibility(View.GONE);
        }
    }


    private void registerMessages(int... whats) {
        for (int what : whats) {
            // The set check means a second call, such as onViewCreated running again, registers
            // each id once.
            if (!handlerRegisteredMsgList.contains(what)) {
                handlerRegisteredMsgList.add(what);
                MessageProxy.register(what, handler);
            }
        }
    }

    private void unregisterMessages(int... whats) {
        for (int what : whats) {
            // Removes each id unconditionally, so ids that were never registered are also passed
            // to MessageProxy.unregister.
            handlerRegisteredMsgList.remove(what);
            MessageProxy.unregister(what, handler);
        }
    }
}
