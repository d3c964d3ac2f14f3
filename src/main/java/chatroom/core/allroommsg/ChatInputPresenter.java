/*
 * Presenter for the chat room input area: it owns the danmaku input box and the spread-command
 * tips bar, and turns typed text into outgoing room messages. onSend checks the text, sends forced
 * sends to a confirmation dialog, and otherwise splits leading @-mention spans into an AltData
 * before passing text and mentions to DaodaoManager. Message ids registered in buildBindings go to
 * small handlers. Those handlers refresh the function bar (microphone state, danmaku icon, buttons
 * chosen by the user's role), show or hide the tips, or open the input box. The constructor looks
 * up the views, registers this presenter as the box's send listener, and sets the speaker-order
 * subscription flag.
 */
package chatroom.core.allroommsg;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.AppState;

import chatroom.core.BaseRoomActivity;
import chatroom.core.ChatRoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomToolMenu;
import chatroom.core.room.SeatOrderManager;
import chatroom.core.widget.AllRoomMsgConfirmDialog;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.span.TextTagSpan;
import chatroom.daodao.widget.ForbidSmsDialog;
import chatroom.header.RoomHeaderViewModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import app.request.ChatRoomRequest;

import java.util.List;

import message.data.AltData;
import message.data.ParcelableItem;
import message.data.TextData;
import message.manager.MessageHelper;

public class ChatInputPresenter extends BasePresenterBinder<ChatRoomUI> implements DanmakuInputBox.SendListener {
    private DanmakuInputBox inputBox;

    private RelativeLayout spreadTipsLayout;
    private TextView spreadTipsText;

    public ChatInputPresenter(ChatRoomUI activity) {
        super(activity);
        inputBox = findView(R.id.danmaku_input_box);
        inputBox.setOnSendListener(this);

        spreadTipsLayout = findView(R.id.daodao_spread_command_tips_layout);
        spreadTipsText = findView(R.id.daodao_spread_command_tips);
        spreadTipsLayout.setOnClickListener(this::onTipsClick);

        // The subscription flag reflects whether the current user is in SeatOrderManager at
        // construction time only; nothing in this class updates it later.
        if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            ChatRoomRequest.setSubsSpeakerOrderState(true);
        } else {
            ChatRoomRequest.setSubsSpeakerOrderState(false);
        }
    }

    /**
     * Clears the tip text as well as hiding it, so a later tap on the tips layout has nothing
     * stale to copy into the box.
     */
    public void resetInput() {
        inputBox.hideInputPanel();
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    /**
     * Does the same tips reset as resetInput, but leaves the input panel as it is.
     */
    private void hideSpreadTips(Message message) {
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    private void handleInputBoxOpen(Message msg) {
        showInputOrAlert();
    }

    private void handleFunctionBarUpdate(Message msg) {
        updateFunctionBar();
    }

    /**
     * 检查发言频率
     */
    public void showInputOrAlert() {
        // While sending is time-limited, the dialog shows the remaining seconds and the input box
        // stays closed.
        if (DaodaoManager.isTimeLimited()) {
            ForbidSmsDialog dlg = new ForbidSmsDialog();
            dlg.setRemainSeconds(DaodaoManager.getTimeLimitRemaining());
            dlg.showSafely(AppState.getTopActivity(), "alert_forbid_sms");
        } else {
            inputBox.showInputBox();
        }
    }

    @Override
    public void onSend(CharSequence content, boolean forceSend) {
        // Line breaks are removed and the text trimmed before the emptiness test, so content made
        // only of newlines and spaces, e.g. "\n  \n", becomes "" and gets the empty-content toast.
        if (TextUtils.isEmpty(MessageHelper.removeLineBreaks(content.toString()).trim())) {
            showToast3(R.string.message_toast_content_empty);
            return;
        }

        // A forced send clears the box and hands the original content to AllRoomMsgConfirmDialog;
        // this path returns before checkSendLimit and sends nothing itself.
        if (forceSend) {
            inputBox.getEditText().setText("");
            AllRoomMsgConfirmDialog confirmDialog = new AllRoomMsgConfirmDialog();
            confirmDialog.content = content;
            confirmDialog.show(getPresenter().getSupportFragmentManager(), "all_room_msg_confirm_dialog");
            return;
        }

        // When checkSendLimit returns true, the method stops here and the typed text stays in the
        // box.
        if (DaodaoManager.checkSendLimit()) {
            return;
        }
        // The message is rebuilt from the live Editable rather than from the content argument,
        // because the @ spans are only attached there.
        Editable editable = inputBox.getEditText().getText();
        TextTagSpan[] at = MessageHelper.getAtSpans(editable);
        AltData altData = new AltData();
        // end becomes the largest end offset of any @ span, and everything before it is treated as
        // the mention prefix. For example, "@Ann @Bob hi" with spans ending at 4 and 9 gives end =
        // 9 and msg = " hi".
        int end = 0;
        if (at != null) {
            for (TextTagSpan span : at) {
                // Spans with tag id 0 are left out of altData but still move end forward, so their
                // text is not sent either.
                if (span.getTagId() != 0) {
                    AltData.AltItem item = new AltData.AltItem();
                    item.id = span.getTagId();
                    item.name = span.getText();
                    altData.addItem(item);
                }
                int spanEnd = editable.getSpanEnd(span);
                if (spanEnd > end) {
                    end = spanEnd;
                }
            }
        }
        String msg = editable.subSequence(end, editable.length()).toString();
        msg = MessageHelper.removeLineBreaks(msg);

        // This check runs on the untrimmed text; trimming only happens when TextData is built
        // below.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(R.string.message_toast_content_empty);
            return;
        }
        // With mentions present, only the text after the last span is deleted, so the @ tags stay
        // in the box for the next message; otherwise the whole box is cleared.
        if (end > 0) {
            editable.delete(end, editable.length());
        } else {
            inputBox.getEditText().setText("");
        }
        ParcelableItem item = new ParcelableItem();
        // The AltData is attached even when it holds no items.
        item.setChatType(0);
        item.addData(new TextData(msg.trim()));
        item.addData(altData);
        DaodaoManager.sendMessage(item);
    }

    private void handleDanmakuSwitch(Message message) {
        // After switching the danmaku view, resetDanmakuBar brings the input box state and the bar
        // icon in line with it.
        DanmakuPlugin.switchDanmakuTemp(((RoomDanmakuUI) getPresenter().getComponent(RoomDanmakuUI.class)).getDanmakuView());
        resetDanmakuBar();
    }

    private void handleStashedMessage(Message message) {
        // If stashMessage returns true, nothing more happens; otherwise the room name, microphone
        // state and function bar are refreshed.
        if (!getPresenter().stashMessage(message, true)) {
            ((RoomHeaderViewModel) getPresenter().getViewModel(RoomHeaderViewModel.class)).setRoomName(ChatRoomManager2.getCurrentRoomOrEmpty());
            inputBox.getFunctionBar().updateMicrophoneState();
            updateFunctionBar();
        }
    }

    private void handleFunctionBarReset(Message msg) {
        // The danmaku icon is refreshed only when arg1 is 0.
        if (msg.arg1 == 0) {
            inputBox.getFunctionBar().updateDanmakuIcon();
        }
    }

    private void handleFunctionBarShow(Message msg) {
        hideFunctions();
    }

    private void handleFunctionBarState(Message msg) {
        inputBox.getFunctionBar().updateMicrophoneState();
    }

    private void handleMuteMessage(Message message) {
        // Acts only when arg1 is the current user's id; arg2 selects the tip text through
        // getDeleteMemberTip.
        if (message.arg1 == MasterManager.getMasterId()) {
            inputBox.getFunctionBar().updateMicrophoneState();
            getPresenter().showToast(ChatRoomManager2.getDeleteMemberTip(message.arg2));
        }
    }

    private void handleFunctionBarHide(Message msg) {
        inputBox.getFunctionBar().updateMicrophoneState();
    }

    /**
     * Same body as handleStashedCommandRetry; the two differ only in the message id they are bound
     * to.
     */
    private void handleStashedCommand(Message msg) {
        if (!getPresenter().stashMessage(msg, true)) {
            resetFunctionBar();
        }
    }

    private void handleStashedCommandRetry(Message msg) {
        if (!getPresenter().stashMessage(msg, true)) {
            resetFunctionBar();
        }
    }

    private void handleManagerChange(Message message) {
        // The toast needs both admin rights and arg1 == 0, while the seat layout refresh and
        // function bar update run in every case.
        if (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()) && message.arg1 == 0) {
            showToast3(R.string.chat_room_daodao_become_room_manager);
        }
        ((RoomOwnerSeatPresenter) getPresenterBinder(RoomOwnerSeatPresenter.class)).getSeatLayout().refresh();
        updateFunctionBar();
    }

    /**
     * Tapping the tip copies its text into the edit box, puts the cursor at the end and clears the
     * tip, so a second tap does nothing.
     */
    private void onTipsClick(View v) {
        spreadTipsLayout.setVisibility(View.GONE);
        String tips = spreadTipsText.getText().toString();
        if (!"".equals(tips)) {
            inputBox.getEditText().setText(tips);
            inputBox.getEditText().setSelection(tips.length());
            spreadTipsText.setText("");
        }
    }

    private void handleSpreadTipsMessage(Message message) {
        // Tips are ignored unless the activity reports isChecked(). A non-empty tip first opens
        // the input box, or the time-limit alert, and is shown 1000 ms later through getHandler2.
        // An empty tip just hides the layout.
        if (((BaseRoomActivity) getPresenter().getActivity()).isChecked()) {
            String tipContent = (String) message.obj;
            if (!"".equals(tipContent)) {
                showInputOrAlert();
                getHandler2().postDelayed(() -> showSpreadTips(tipContent), 1000);
            } else {
                spreadTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showSpreadTips(String tipContent) {
        spreadTipsLayout.setVisibility(View.VISIBLE);
        spreadTipsText.setText(tipContent);
    }

    public void resetDanmakuBar() {
        inputBox.refreshDanmakuState();
        inputBox.getFunctionBar().updateDanmakuIcon();
    }

    public void updateFunctionBar() {
        // Because && binds tighter than ||, an owner always gets the entertainment buttons, but an
        // admin gets them only while on the mic. For example, an admin who is off the mic falls
        // through to the else branch, is not on the mic there either, and gets the main layout
        // ids.
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()) && ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getEntertainmentIds());
        } else {
            if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
                inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getDefaultBarIds());
            } else {
                inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getMainLayoutIds());
            }
        }
        // The time-limit flag is pushed to the bar whichever button set was chosen.
        inputBox.getFunctionBar().setTimeLimited(DaodaoManager.isTimeLimited());
    }

    /**
     * Only refreshes the hands-free icon; no button visibility is changed.
     */
    public void hideFunctions() {
        inputBox.getFunctionBar().refreshHandsFreeIcon();
    }

    public void showFunctionBar() {
        inputBox.getFunctionBar().updateMoreToolsIcon();
    }

    /**
     * Shows the main bar ids regardless of role; a later updateFunctionBar call replaces this set
     * with the role-based one.
     */
    public void showAllFunctions() {
        inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getMainBarIds());
    }

    public void resetFunctionBar() {
        inputBox.getFunctionBar().updateMicrophoneState();
    }

    public void resetAndRefresh() {
        resetFunctionBar();
        resetDanmakuBar();
    }

    private void handleInputBoxClear(Message msg) {
        inputBox.refreshBroadcastHint();
    }

    private void handleFunctionBarRefresh(Message msg) {
        showFunctionBar();
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40120223, msg -> handleInputBoxOpen(msg));
        builder.add(40120222, msg -> handleDanmakuSwitch(msg));
        builder.add(40120263, msg -> handleStashedMessage(msg));
        builder.add(40120071, msg -> handleFunctionBarReset(msg));
        builder.add(40120046, msg -> handleFunctionBarShow(msg));
        builder.add(40120296, msg -> handleFunctionBarState(msg));
        builder.add(40120204, msg -> handleMuteMessage(msg));
        builder.add(40120258, msg -> handleFunctionBarHide(msg));
        builder.add(40120013, msg -> handleStashedCommand(msg));
        builder.add(40120072, msg -> handleStashedCommandRetry(msg));
        builder.add(40120297, msg -> handleManagerChange(msg));
        builder.add(40120323, msg -> handleSpreadTipsMessage(msg));
        builder.add(40120321, msg -> hideSpreadTips(msg));
        builder.add(40120357, msg -> handleFunctionBarUpdate(msg));
        builder.add(40030066, msg -> handleInputBoxClear(msg));
        builder.add(40120362, msg -> handleFunctionBarRefresh(msg));
        return builder.build();
    }

    public DanmakuInputBox getInputBox() {
        return inputBox;
    }
}
