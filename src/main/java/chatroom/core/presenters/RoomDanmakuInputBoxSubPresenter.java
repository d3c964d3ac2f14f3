/*
 * Runs the room's danmaku input box and its function bar. Room messages open or close the box, and
 * clear, reset or refill the bar's buttons according to the user's role, mic seat and movie mode.
 * A spread-command tip can be shown over the box and copied into it by tapping. onSend turns the
 * typed text into a ChatMessage, keeping mentions in a MentionList and sending only the text that
 * follows the last mention.
 */
package chatroom.core.presenters;

import androidx.core.util.Pair;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.RoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomToolMenu;
import chatroom.core.room.SeatOrderManager;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.daodao.manager.DaoDaoConfig;
import chatroom.daodao.span.MentionSpan;
import chatroom.movie.manager.MovieManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import java.util.List;

import message.model.ChatMessage;
import message.model.MentionList;
import message.model.TextMessageBody;
import message.manager.MessageHelper;

public class RoomDanmakuInputBoxSubPresenter extends SubPresenter<RoomUI> implements DanmakuInputBox.OnSendListener {
    private DanmakuInputBox inputBox;
    private RelativeLayout spreadTipsLayout;
    private TextView spreadTipsText;

    /**
     * The box sends through this presenter's onSend.
     */
    public RoomDanmakuInputBoxSubPresenter(RoomUI container) {
        super(container);
        inputBox = (DanmakuInputBox) findView(R.id.danmaku_input_box);
        inputBox.setOnSendListener(this);
        spreadTipsLayout = (RelativeLayout) findView(R.id.daodao_spread_command_tips_layout);
        spreadTipsText = (TextView) findView(R.id.daodao_spread_command_tips);
        spreadTipsLayout.setOnClickListener(v -> {
            spreadTipsLayout.setVisibility(View.GONE);
            String msg = spreadTipsText.getText().toString();
            // A non-empty tip is copied into the box with the cursor at its end and then cleared;
            // the layout is hidden in either case.
            if (!"".equals(msg)) {
                inputBox.getEditText().setText(msg);
                inputBox.getEditText().setSelection(msg.length());
                spreadTipsText.setText("");
            }
        });
        // Records whether the current user is in the seat order when the presenter is created.
        if (SeatOrderManager.isInOrder(MasterManager.getMasterId())) {
            SeatOrderManager.setPreMySelfInOrder(true);
        } else {
            SeatOrderManager.setPreMySelfInOrder(false);
        }
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder
                .add(40120223, msg -> openInput())
                .add(40120222, msg -> {
                    // The danmaku view comes from the sibling RoomDanmakuSubPresenter, and the
                    // input is hidden after the switch.
                    DanmakuPlugin.switchDanmakuTemp(((RoomDanmakuSubPresenter) getContainer().getPresenter(RoomDanmakuSubPresenter.class)).getDanmakuView());
                    hideInput();
                })
                .add(40120263, msg -> {
                    if (getContainer().isMessageIgnored(msg, true)) {
                        return;
                    }
                    ((RoomTitleViewModel) getContainer().getViewModel(RoomTitleViewModel.class)).updateWarning(getContainer().getActivity(), ChatRoomManager2.getCurrentRoom());
                    inputBox.getFunctionBar().reset();
                    updateFunctionBar();
                })
                .add(40120071, msg -> {
                    if (msg.arg1 == 0) {
                        inputBox.getFunctionBar().enableChat();
                    }
                })
                .add(40120046, msg -> showFunctionBarItem())
                .add(40120296, msg -> inputBox.getFunctionBar().update(msg.arg1))
                .add(40120204, msg -> {
                    // Only removal of the current user, whose id is in arg1, clears the bar and
                    // shows a toast.
                    if (msg.arg1 == MasterManager.getMasterId()) {
                        inputBox.getFunctionBar().clear();
                        getContainer().showToast(R.string.chat_room_order_chat_delete_member_tip);
                    }
                })
                .add(40120258, msg -> {
                    // The bar is cleared first, so outside movie mode it stays empty; 40120005
                    // below only adds movie items without clearing.
                    inputBox.getFunctionBar().clear();
                    if (MovieManager.getInstance().isMovieMode()) {
                        if (MovieManager.getInstance().isOwnMovie()) {
                            inputBox.getFunctionBar().showMovieHostItems();
                        } else {
                            inputBox.getFunctionBar().showMovieAudienceItems();
                        }
                    }
                })
                .add(40120005, msg -> {
                    if (MovieManager.getInstance().isMovieMode()) {
                        if (MovieManager.getInstance().isOwnMovie()) {
                            inputBox.getFunctionBar().showMovieHostItems();
                        } else {
                            inputBox.getFunctionBar().showMovieAudienceItems();
                        }
                    }
                })
                .add(40120013, msg -> {
                    if (getContainer().isMessageIgnored(msg, true)) {
                        return;
                    }
                    clearFunctionBar();
                })
                .add(40120072, msg -> {
                    if (getContainer().isMessageIgnored(msg, true)) {
                        return;
                    }
                    clearFunctionBar();
                })
                .add(40120297, msg -> {
                    if (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {//成为管理员
                        showToast(R.string.chat_room_daodao_become_room_manager);
                    }
                    ((RoomSeatSubPresenter) getSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().refresh();
                    updateFunctionBar();
                })
                .add(40120323, msg -> {
                    // Tips are skipped while the activity is not active.
                    if (!((BaseRoomFrameworkActivity) getContainer().getActivity()).isActive()) {
                        return;
                    }
                    final String tips = (String) msg.obj;

                    if (!"".equals(tips)) {
                        openInput();
                        // The tip appears one second after the box is opened.
                        getHandler().postDelayed(() -> {
                            spreadTipsLayout.setVisibility(View.VISIBLE);
                            spreadTipsText.setText(tips);
                        }, 1000);
                    } else {
                        spreadTipsLayout.setVisibility(View.GONE);
                    }
                })
                .add(40120321, msg -> {
                    spreadTipsLayout.setVisibility(View.GONE);
                    spreadTipsText.setText("");
                })
                .build();
    }

    public DanmakuInputBox getInputBox() {
        return inputBox;
    }

    public void clearInput() {
        inputBox.clearContent();
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    //房间身份改变后，更新添加功能功能按钮
    public void updateFunctionBar() {
        // Room config is synced before the role checks that choose which buttons to show.
        AppSettings.syncRoomConfig();
        // Owners, admins and users on a mic get the main bar ids; everyone else gets the mic menu
        // ids.
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
            inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getMainBarIds());
        } else if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getMainBarIds());
        } else {
            inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getMicMenuIds());
        }
    }

    public void hideInput() {
        inputBox.close();
        inputBox.getFunctionBar().hide();
    }

    public void openInput() {
        inputBox.open();
    }

    public void clearFunctionBar() {
        inputBox.getFunctionBar().clear();
    }

    public void resetState() {
        clearFunctionBar();
        hideInput();
    }

    public void showFunctionBarItem() {
        inputBox.getFunctionBar().showItems();
    }

    public void hideFunctionBarItem() {
        inputBox.getFunctionBar().hideItems();
    }

    @Override
    public void onSend(CharSequence content) {
        // While sending is blocked, the tap is dropped and the box keeps its text.
        if (DaoDaoConfig.isSendBlocked()) return;

        Editable editable = inputBox.getEditText().getText();
        MentionSpan[] allMentionSpan = editable.getSpans(0, editable.length(), MentionSpan.class);
        MentionList mentionList = new MentionList();
        int ignoreCount = 0;
        if (allMentionSpan != null) {
            for (MentionSpan span : allMentionSpan) {
                // Spans with user id 0 are not added to the mention list, but their end still
                // counts toward ignoreCount.
                if (span.getUserId() != 0) {
                    MentionList.MentionItem item = new MentionList.MentionItem();
                    item.userId = span.getUserId();
                    item.userName = span.getUserName();
                    mentionList.addItem(item);
                }
                int end = editable.getSpanEnd(span);
                // ignoreCount ends as the largest span end, so only text after the last mention is
                // sent. Example: with "@name hello" and a span over 0..5, the content is " hello".
                if (end > ignoreCount) {
                    ignoreCount = end;
                }
            }
        }

        CharSequence sequence = editable.subSequence(ignoreCount, editable.length());
        String textContent = sequence.toString();
        textContent = MessageHelper.filterText(textContent);

        // Text that is empty after filtering shows a toast and leaves the box unchanged.
        if (TextUtils.isEmpty(textContent)) {
            AppUtils.showToast(R.string.message_toast_content_empty);
            return;
        }

        // With mentions, only the text after them is deleted, so the mentions stay in the box for
        // the next message; with none, the box is cleared.
        if (ignoreCount > 0) {
            editable.delete(ignoreCount, editable.length());
        } else {
            inputBox.getEditText().setText("");
        }
        // 限制聊天字数
        if (textContent.length() > 20) {
            textContent = textContent.substring(0, 20);
        }
        ChatMessage msg = new ChatMessage();
        msg.setChannelType(0);
        msg.setBody(new TextMessageBody(textContent.trim()));
        msg.setMentionList(mentionList);
        DaoDaoConfig.send(msg);
    }


}
