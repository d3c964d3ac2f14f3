/*
 * Handles the accompany room's message input: text with mentions, emoji, images and keyword
 * messages are built into ChatMessage objects and passed to DaoDaoConfig.sendMessage. The input
 * box calls back into the send methods through the listener interfaces this class implements.
 * Touches on the container root outside the box reset it. A tip bar above the box holds a
 * suggested command that can be copied into the edit field. Bus messages hide the box, show or
 * clear the tip, toggle movie items and forward activity results.
 */
package chatroom.accompanyroom.presenters;

import android.content.Intent;
import android.graphics.Rect;
import androidx.core.util.Pair;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.accompanyroom.widget.AccompanyRoomInputBox;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomToolMenu;
import chatroom.daodao.span.MentionSpan;
import chatroom.movie.manager.MovieManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;
import common.widget.emoji.model.EmojiItem;

import java.util.List;

import chatroom.daodao.manager.DaoDaoConfig;
import message.util.ImageSendListener;
import message.util.MessageUtil;
import message.util.TextSendListener;
import message.model.ImageMessageBody;
import message.model.TextMessageBody;
import message.model.MentionList;
import message.model.ChatMessage;
import message.model.EmojiMessageBody;
import message.model.MediaMessageBody;

/**
 * 陪玩房间消息输入框控制
 */

public class AccompanyRoomInputBoxSubpresenter extends SubPresenter<AccompanyRoomUI> implements View.OnTouchListener,
        AccompanyRoomInputBox.OnInputSendListener, TextSendListener, ImageSendListener {

    private AccompanyRoomInputBox inputBox;
    /**
     * Tip bar and its text work as one unit; the text is cleared whenever the bar is dismissed, so
     * an empty text means no pending tip.
     */
    private RelativeLayout spreadTipsLayout;//输入框上方的指令提示
    private TextView spreadTipsText;

    public AccompanyRoomInputBoxSubpresenter(AccompanyRoomUI container) {
        super(container);
        inputBox = (AccompanyRoomInputBox) findView(R.id.accompany_danmaku_input_box);

        spreadTipsLayout = (RelativeLayout) findView(R.id.daodao_spread_command_tips_layout);
        spreadTipsText = (TextView) findView(R.id.daodao_spread_command_tips);

        // Tapping the tip hides it, copies a non-empty tip into the edit field with the cursor at
        // its end, then clears the tip.
        spreadTipsLayout.setOnClickListener(v -> {
            spreadTipsLayout.setVisibility(View.GONE);
            String contentText = spreadTipsText.getText().toString();
            if (!"".equals(contentText)) {
                inputBox.getEditText().setText(contentText);
                inputBox.getEditText().setSelection(contentText.length());
                spreadTipsText.setText("");
            }
        });
        // The listener is set on the container's root view, so only touches that reach the root
        // are checked against the input box.
        container.getView().setOnTouchListener(this);
        inputBox.setOnSendListener(this);
        inputBox.setOnSendImageListener(this);

        inputBox.setOnKeywordsImageSendListener(this);//发送搜索消息
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder.add(40120271, msg -> inputBox.startAtSearch())
                .add(40120223, msg -> hideInputBox())
                .add(40120323, msg -> {
                    // Requires the activity to be an AccompanyRoomFrameworkUI; the tip is shown
                    // only while the room is the top screen.
                    if(((AccompanyRoomFrameworkUI) getContainer().getActivity()).isRoomOnTop()){//在陪玩房间的最上层
                        String str1 = (String) msg.obj;
                        if (!"".equals(str1)){
                            hideInputBox();
                            // The tip appears 1000 ms after the box is hidden, using the text
                            // captured when the message arrived.
                            getHandler().postDelayed(() -> {
                                spreadTipsLayout.setVisibility(View.VISIBLE);
                                spreadTipsText.setText(str1);
                            }, 1000L);
                        }else {
                            spreadTipsLayout.setVisibility(View.GONE);
                        }
                    }
                }).add(40120321, msg -> {
                    spreadTipsLayout.setVisibility(View.GONE);
                    spreadTipsText.setText("");
                }).add(40120005, msg -> {
                    // Movie items change only when movie mode is enabled; otherwise the function
                    // bar is left as it is.
                    if (MovieManager.getInstance().isEnabled()) {
                        if (MovieManager.getInstance().isPlaying()) {
                            inputBox.getFunctionBar().enableMovieItems();
                        } else {
                            inputBox.getFunctionBar().disableMovieItems();
                        }
                    }
                }).add(40120065, msg -> inputBox.handleActivityResult(msg.arg1, msg.arg2, (Intent) msg.obj)).build();
    }

    public AccompanyRoomInputBox getInputBox() {
        return inputBox;
    }

    /**
     * Clears the tip as well as the box, so a reset never leaves a stale tip behind.
     */
    public void resetInputBox() {
        inputBox.reset();
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    private void hideInputBox() {
        inputBox.hide();
    }

    public void collapseFunctionBar() {
        inputBox.getFunctionBar().collapse();
    }

    public void expandFunctionBar() {
        inputBox.getFunctionBar().expand();
    }

    public void updateFunctionBarByRole() {
        // The owner and users on the mic get the same main bar; only the mic case may also show
        // the seat tip.
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            inputBox.getFunctionBar().setMenuIds(RoomToolMenu.getMainBarIds());
        } else if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            inputBox.getFunctionBar().setMenuIds(RoomToolMenu.getMainBarIds());

            // The seat tip is shown once: the manager's flag is cleared right after, so later
            // calls skip it until the flag is set again.
            if (ChatRoomManager.getSeatManager().needShowTip()) {
                inputBox.getFunctionBar().showSeatTip();
                ChatRoomManager.getSeatManager().setNeedShowTip(false);
            }
        } else {
            inputBox.getFunctionBar().setMenuIds(RoomToolMenu.getMicMenuIds());
            inputBox.getFunctionBar().hideSeatTip();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            // The box is reset only when it is visible on screen and the press lands outside its
            // bounds; coordinates are taken relative to the touched view.
            if (inputBox.getGlobalVisibleRect(rect) && !rect.contains((int) event.getX(), (int) event.getY())) {
                resetInputBox();
            }
        }
        // Returning false lets the touch go on to the views underneath.
        return false;
    }

    @Override
    public void onSendText(CharSequence text) {
        // When DaoDaoConfig reports a limit, the text is dropped silently and the box keeps its
        // content.
        if (DaoDaoConfig.isLimited()) {
            return;
        }
        Editable editable = inputBox.getEditText().getText();
        // 内容
        String content;
        // 解析@列表
        MentionSpan[] mentionSpans = MessageUtil.getMentionSpans(editable);
        MentionList atMessage = new MentionList();
        int atLength = 0;
        // atLength ends as the largest end offset of any mention span. Everything before it is
        // treated as mentions and everything after as the message. For example, in "@Ann hi" with
        // a span ending at 4, the content is " hi".
        if (mentionSpans != null) {
            int end;
            for (MentionSpan span : mentionSpans) {
                // A span whose user id is 0 still moves atLength but is not added to the mention
                // list.
                if (span.getUserId() != 0) {
                    MentionList.MentionItem atItem = new MentionList.MentionItem();
                    atItem.userId = span.getUserId();
                    atItem.userName = span.getUserName();
                    atMessage.add(atItem);
                }

                end = editable.getSpanEnd(span);
                if (end > atLength) {
                    atLength = end;
                }
            }
            content = editable.subSequence(atLength, editable.length()).toString();
        } else {
            content = editable.toString();
        }

        // 转换表情
        content = MessageUtil.convertEmoji(content);

        // The empty check runs after emoji conversion, so a message made only of mentions is
        // rejected with a toast and nothing is deleted.
        if (TextUtils.isEmpty(content)) {
            showToast2(R.string.message_toast_content_empty);
            return;
        }

        // Only the text after the mentions is removed, so the mentions stay in the box for the
        // next message.
        if (atLength > 0) {
            editable.delete(atLength, editable.length());
        } else {
            inputBox.getEditText().setText("");
        }

        String text1 = content;
        // Content is cut to its first 20 characters and then trimmed, so a 25-character message is
        // sent as at most 20.
        if(content.length() > 20){//内容不能超过20个字符
            text1 = content.substring(0,20);
        }

        ChatMessage temp = new ChatMessage();
        temp.setMessageType(0);
        TextMessageBody body = new TextMessageBody(text1.trim());
        temp.addBody(body);
        temp.setMentions(atMessage);

        DaoDaoConfig.sendMessage(temp);
    }

    /**
     * Shows a toast when the master's name is marked illegal and returns that flag, so callers can
     * simply return.
     */
    public boolean checkNicknameLegal(){
        boolean isNameLegal = MasterManager.getMaster().isNameIsLegal();
        if (!isNameLegal) {
            showToast2(R.string.common_username_illegal);
        }
        return isNameLegal;
    }

    @Override
    public void onSendEmoji(EmojiItem item) {
        // The name check runs before the limit check, so a user with an illegal name gets the
        // toast even while sending is limited.
        if (!checkNicknameLegal()) {
            return;
        }
        if (DaoDaoConfig.isLimited()) {
            return;
        }

        ChatMessage temp = new ChatMessage();
        temp.setMessageType(4);

        EmojiMessageBody body = new EmojiMessageBody();
        body.setEmojiId(item.getEmojiId());
        body.setEmojiName(item.getEmojiName());
        temp.addBody(body);

        DaoDaoConfig.sendMessage(temp);
        // The emoji panel collapses only after a send; both early returns leave it open.
        inputBox.collapsePanel();
    }

    @Override
    public void onSendImage(String path, int sizeType) {
        if (!checkNicknameLegal()) {
            return;
        }

        // GIFs are copied unchanged so the animation is kept. Other images go through processing
        // and compression.
        if (ImageUtil.isGif(path)) {
            // The copy is named by the current time in milliseconds, with no extension, inside the
            // app image directory.
            String name = String.valueOf(System.currentTimeMillis());
            String imagePath = StoragePaths.getImageDir() + "/" + name;
            StorageUtil.copy(path, imagePath);
            // Existence of the copy is the only success test; if the copy is missing, a
            // decode-failure toast is shown instead.
            if (StorageUtil.isExists(imagePath)) {
                ChatMessage temp = new ChatMessage();
                temp.setMessageType(27);

                ImageMessageBody imageBody = new ImageMessageBody(8);

                imageBody.setImageSize(MessageUtil.getImageSize(imagePath));
                imageBody.setFileName(name);
                imageBody.setFilePath(imagePath);
                temp.addBody(imageBody);

                DaoDaoConfig.sendMessage(temp);
            } else {
                showToast2(R.string.message_decode_failed);
            }
        } else {
            // The callback receives the processed file name and source path. An empty source path
            // means processing failed.
            MessageUtil.processImage(path, (fileName, srcPath) -> {
                if (!TextUtils.isEmpty(srcPath)) {
                    // Two files are kept: fileName plus "_L" holds the full processed image and
                    // fileName holds the compressed one. For example, "abc" gives ".../abc_L" and
                    // ".../abc".
                    String imagePathL = StoragePaths.getImageDir() + "/" + fileName + "_L";
                    StorageUtil.copy(srcPath, imagePathL);
                    StorageUtil.deleteFile(srcPath);
                    String imagePath = StoragePaths.getImageDir() + "/" + fileName;

                    // The value returned by compression becomes the image-size field of the body.
                    int result = MessageUtil.compressImage(imagePathL, imagePath);
                    ChatMessage temp = new ChatMessage();
                    temp.setMessageType(2);

                    ImageMessageBody body = new ImageMessageBody(2);
                    body.setImageSize(result);
                    body.setFilePath(imagePath);
                    body.setFileName(fileName);
                    temp.addBody(body);

                    DaoDaoConfig.sendMessage(temp);
                } else {
                    showToast2(R.string.message_decode_failed);
                }
            });
        }
    }

    @Override
    public void onSendKeywords(String words, int type, int keyword) {
        // The words go into the message twice, as a plain text body and inside a media body with
        // the type and keyword codes, in that order.
        ChatMessage temp = new ChatMessage();
        temp.addBody(new TextMessageBody(words));
        temp.setMessageType(29);
        temp.addBody(new MediaMessageBody(words, type, keyword));
        DaoDaoConfig.sendMessage(temp);
        // The box is reset right after handing off, without waiting for the send to finish.
        inputBox.reset();
    }

}
