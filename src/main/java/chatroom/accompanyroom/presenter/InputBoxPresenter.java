/*
 * Drives the accompany room's bottom input box. It turns typed text, emoji picks and chosen images
 * into ParcelableItem messages passed to DaodaoManager.sendMessage. It also keeps the box's
 * function bar menu in step with the user's role and mic seat. Room events arrive as Handler
 * messages that buildBindings routes to small handlers, which refresh the bar, replay activity
 * results into the box or show a spread-command tip the user can tap. The box reports back through
 * the send, image and keyword-image listeners set in the constructor. A touch listener on the
 * fragment's root view closes the box when a press lands outside it.
 */
package chatroom.accompanyroom.presenter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.core.util.Pair;

import app.AppContextHolder;
import app.FileUtil;
import chatroom.accompanyroom.AccompanyRoomFragment;
import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.accompanyroom.widget.AccompanyRoomInputBox;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomToolMenu;
import chatroom.core.widget.AllRoomMsgConfirmDialog;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.widget.ForbidSmsDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.util.StoragePaths;
import common.widget.emoji.model.EmojiInfo;

import java.util.List;

import message.data.AltData;
import message.data.ParcelableItem;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.TextData2;
import message.data.ExpectFileData;
import message.data.EmojiData;
import message.manager.MessageHelper;
import message.manager.TextResultCallback;
import message.manager.TripleResultCallback;

import moment.model.ColorSpan;

public class InputBoxPresenter extends BasePresenterBinder<AccompanyRoomFragment> implements AccompanyRoomInputBox.OnSendListener, View.OnTouchListener, TextResultCallback, TripleResultCallback {

    private AccompanyRoomInputBox inputBox;

    private RelativeLayout spreadTipsLayout;
    private TextView spreadTipsText;

    public InputBoxPresenter(AccompanyRoomFragment presenter) {
        super(presenter);

        inputBox = findView(R.id.accompany_danmaku_input_box);
        spreadTipsLayout = findView(R.id.daodao_spread_command_tips_layout);
        spreadTipsText = findView(R.id.daodao_spread_command_tips);

        // Tapping the tip copies its command into the edit field; see onClick3.
        spreadTipsLayout.setOnClickListener(this::onClick3);

        // onTouch always returns false, so this listener watches presses on the root view without
        // consuming them.
        presenter.getView().setOnTouchListener(this);
        inputBox.setOnSendListener(this);
        // The presenter is also the image and keyword-image listener, so picked images come back
        // through the two onResult overloads.
        inputBox.setOnSendImageListener(this);
        inputBox.setOnKeywordsImageSendListener(this);
    }

    /**
     * 重置输入框信息
     */
    private void onInputReset(Message msg) {
        inputBox.updateEmojiRedDot();
    }

    /**
     * 发送检查
     */
    private void onSendCheck(Message msg) {
        checkAndSend();
    }

    /**
     * 刷新口令提示
     */
    private void onSpreadCommand(Message msg) {
        // Acts only while the hosting activity reports itself visible; otherwise the command is
        // dropped, not queued.
        if (((AccompanyRoomFrameworkUI) getPresenter().getActivity()).isVisible()) {
            String spreadCommand = (String) msg.obj;
            // A non-empty command opens the input through checkAndSend and shows the tip one
            // second later on the second handler; an empty string hides the tip layout instead.
            if (!"".equals(spreadCommand)) {
                checkAndSend();
                getHandler2().postDelayed(() -> {
                    showSpreadTips(spreadCommand);
                }, 1000);

            } else {
                spreadTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏口令提示
     */
    private void hideSpreadTips(Message msg) {
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    /**
     * 刷新功能条
     */
    private void onFunctionBarRefresh(Message msg) {
        updateFunctionBar();
    }

    /**
     * Activity Result 消息
     */
    private void onActivityResultMessage(Message msg) {
        inputBox.handleActivityResult(msg.arg1, msg.arg2, (Intent) msg.obj);
    }

    /**
     * 设置/解除管理员结果
     */
    private void onRoleChanged(Message msg) {
        // The toast needs both conditions: the current user is now an admin and arg1 is zero. The
        // avatar and bar refresh below run for every result.
        if (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()) && msg.arg1 == 0) {
            // 设置成功提示
            showToast3(R.string.chat_room_daodao_become_room_manager);
        }

        // Requires an AccompanySeatPresenter bound to the same fragment, because its result is
        // used directly.
        AccompanySeatPresenter seatPresenter = (AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class);
        seatPresenter.getSeatView().getAudienceSeatView().refreshAvatar();
        updateFunctionBar();
    }

    private void onFunctionBarUpdateMessage(Message msg) {
        updateFunctionBar();
    }

    private void onKeyboardHide(Message msg) {
        inputBox.resetInputState();
    }

    private void onFunctionBarReset(Message msg) {
        updateFunctionBarRefresh();
    }

    /**
     * Hides the tip on any tap. Only when the tip text is non-empty does it move that text into
     * the edit field, with the cursor after the last character, and then clear the tip.
     */
    private void onClick3(View v) {
        spreadTipsLayout.setVisibility(View.GONE);
        String command = spreadTipsText.getText().toString();
        if (!"".equals(command)) {
            inputBox.getEditText().setText(command);
            inputBox.getEditText().setSelection(command.length());
            spreadTipsText.setText("");
        }
    }

    /**
     * Gate for opening the input. While DaodaoManager reports a sending time limit, a
     * ForbidSmsDialog showing the remaining seconds opens on the top activity and the input stays
     * closed.
     */
    private void checkAndSend() {
        if (DaodaoManager.isTimeLimited()) {// 发送受限时弹出提示
            ForbidSmsDialog dialog = new ForbidSmsDialog();
            dialog.setRemainSeconds(DaodaoManager.getTimeLimitRemaining());
            dialog.showSafely((FragmentActivity) AppContextHolder.getTopActivity(), "alert_forbid_sms");
            return;
        }
        inputBox.startInput();
    }

    /**
     * Keyword-image result: sends one type-29 item that carries the text twice, once plain and
     * once with the width and height, then returns the box to the function bar.
     */
    @Override
    public void onResult(String result, int width, int height) {
        ParcelableItem data = new ParcelableItem();
        TextData textData = new TextData(result);

        data.addData(textData);
        data.setMessageType(29);

        TextData2 sizeData = new TextData2(result, width, height);

        data.addData(sizeData);
        DaodaoManager.sendMessage(data);
        inputBox.showRoomFunctionBar();
    }

    public void hideInputAndTips() {
        inputBox.showRoomFunctionBar();
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    /**
     * Picks the bar's menu from role and mic seat. Owners and admins get the mic menu, collapsed,
     * when off mic and the entertainment menu when on mic. Other users get the main bar on mic and
     * the mic menu, collapsed, off mic.
     */
    public void updateFunctionBar() {
        // 房主或管理员
        if ((ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()))) {
            if (!ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
                inputBox.getFunctionBar().setMenuIds(RoomToolMenu.getMicMenuIds());
                inputBox.getFunctionBar().collapse();
            } else {
                inputBox.getFunctionBar().setMenuIds(RoomToolMenu.getEntertainmentIds());
            }
        } else {
            // 判断麦位
            if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
                inputBox.getFunctionBar().setMenuIds(RoomToolMenu.getMainBarIds());
                // The mic guide shows once per true flag, because the flag is reset right after it
                // is shown.
                if (ChatRoomManager.getInstance().isShowMicGuide()) {
                    inputBox.getFunctionBar().showMicGuide();
                    ChatRoomManager.getInstance().setShowMicGuide(false);
                }
            } else {
                inputBox.getFunctionBar().setMenuIds(RoomToolMenu.getMicMenuIds());
                inputBox.getFunctionBar().collapse();
            }
        }
        // Runs after every branch, so the danmaku hint always follows the current time limit.
        inputBox.getFunctionBar().setDanmakuHint(DaodaoManager.isTimeLimited());
    }

    public void openFunctionBar() {
        inputBox.getFunctionBar().open();
    }

    public void closeFunctionBar() {
        inputBox.getFunctionBar().collapse();
    }

    private void updateFunctionBarRefresh() {
        inputBox.getFunctionBar().refreshContent();
    }

    private void showSpreadTips(String spreadCommand) {
        spreadTipsLayout.setVisibility(View.VISIBLE);
        spreadTipsText.setText(spreadCommand);
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40120271, this::onRoomInfoClick);
        builder.add(40120223, this::onSendCheck);
        builder.add(40120323, this::onSpreadCommand);
        builder.add(40120321, this::hideSpreadTips);
        builder.add(40120005, this::onFunctionBarRefresh);
        builder.add(40120065, this::onActivityResultMessage);
        builder.add(40120297, this::onRoleChanged);
        builder.add(40120357, this::onFunctionBarUpdateMessage);
        builder.add(40030066, this::onKeyboardHide);
        builder.add(40120362, this::onFunctionBarReset);
        builder.add(40210007, this::onInputReset);
        return builder.build();
    }

    private void onRoomInfoClick(Message message) {
        updateFunctionBar();
        inputBox.refreshDanmakuHint();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a down press is checked. If the box has a visible rectangle and the press position
        // falls outside it, the box and the tip close.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            if (inputBox.getGlobalVisibleRect(rect)) {
                if (!rect.contains((int) event.getX(), (int) event.getY())) {
                    hideInputAndTips();
                }
            }

        }
        return false;
    }

    @Override
    public void onEmojiSelected(EmojiInfo emojiInfo) {
        // The name check runs first and shows its own toast, and a true checkSendLimit also stops
        // the send. Custom emoji go out as type 34 with file name and aspect ratio; built-in ones
        // go out as type 4 with package id and index.
        if (!checkNameLegal()) {
            return;
        }

        if (DaodaoManager.checkSendLimit()) {
            return;
        }

        ParcelableItem item = new ParcelableItem();

        if (emojiInfo.getCustomEmoji() != null) {
            item.setMessageType(34);

            ExpectFileData expect = new ExpectFileData();
            expect.setFileName(emojiInfo.getCustomEmoji().getFileName());
            expect.setAttrValue(emojiInfo.getCustomEmoji().getAspectRatio());
            item.addData(expect);
        } else {
            item.setMessageType(4);
            EmojiData data = new EmojiData();
            data.setEmojiId(emojiInfo.getPackageId());
            data.setEmojiNumber(emojiInfo.getEmojiIndex());
            item.addData(data);
        }
        DaodaoManager.sendMessage(item);
        inputBox.updateEmojiRedDot();
    }

    @Override
    public void onSend(CharSequence content, boolean sendToAllRoom) {
        // 检查内容是否为空
        String temp = MessageHelper.removeLineBreaks(content.toString());//移除换行符
        String src = temp.trim();

        if (TextUtils.isEmpty(src)) {
            showToast3(R.string.message_toast_content_empty);
            return;
        }

        // 全房间消息需先确认
        if (sendToAllRoom) {
            // All-room sends clear the field and give the untouched content to the confirm dialog.
            // They return before the send limit and mention handling below.
            inputBox.getEditText().setText("");

            AllRoomMsgConfirmDialog dialog = new AllRoomMsgConfirmDialog();
            dialog.content = content;
            dialog.show(getPresenter().getSupportFragmentManager(), "all_room_msg_confirm_dialog");
            return;
        }


        if (DaodaoManager.checkSendLimit()) {
            return;
        }

        // Mentions are read from the live Editable, not from content. Each ColorSpan with a
        // non-zero id that is marked as a mention becomes one AltItem of type 1.
        Editable editable = inputBox.getEditText().getText();//原始内容

        AltData altData = new AltData();  //@消息
        ColorSpan[] clickableSpans = editable.getSpans(0, editable.length(), ColorSpan.class);
        if (clickableSpans != null) {
            for (ColorSpan clickableSpan : clickableSpans) {
                if (clickableSpan.getId() != 0 && clickableSpan.isMention()) {
                    AltData.AltItem altItem = new AltData.AltItem();
                    altItem.id = clickableSpan.getId();
                    altItem.name = clickableSpan.getName();
                    altItem.altType = 1;
                    altData.addItem(altItem);
                }
            }
        }

        // origin is not trimmed, so leading and trailing spaces stay in the sent text.
        String origin = MessageHelper.removeLineBreaks(editable.subSequence(0, editable.length()).toString());

        if (TextUtils.isEmpty(origin)) {
            showToast3(R.string.message_toast_content_empty);
            return;
        }
        // The field is cleared before the item is built and sent.
        inputBox.getEditText().setText("");

        // Text is cut to its first 70 characters; for example, a 100-character entry sends
        // characters 0 to 69, and shorter text goes out whole.
        String clientMessage = origin.length() > 70 ? origin.substring(0, 70) : origin;

        ParcelableItem item = new ParcelableItem();
        item.setMessageType(0);
        item.addData(new TextData(clientMessage));
        item.addData(altData);
        DaodaoManager.sendMessage(item);
    }

    @Override
    public void onResult(String path, int sendOriginPic) {
        // Picked image path. GIFs are copied unchanged into the pics directory and sent as type
        // 27; other images are compressed asynchronously and finish in sendDecodedImage.
        if (!checkNameLegal()) {
            return;
        }
        if (ImageUtil.isGif(path)) {
            // The file name is the current millis followed by the sendOriginPic value; for
            // example, millis 1234 and flag 0 give 12340.
            String fileName = String.valueOf(System.currentTimeMillis()) + sendOriginPic;
            String filePath = StoragePaths.daodaoPicsDir() + "/" + fileName;

            FileUtil.copyFile(path, filePath);

            // Sending depends on the copy having produced a file; otherwise a decode-failed toast
            // is shown.
            if (FileUtil.exists(filePath)) {
                ParcelableItem data = new ParcelableItem();
                data.setMessageType(27);
                PictureAttachmentData pictureData = new PictureAttachmentData(8);
                pictureData.setRatio(MessageHelper.getImageRatio(filePath));
                pictureData.setFileName(fileName);
                pictureData.setFilePath(filePath);
                data.addData(pictureData);
                DaodaoManager.sendMessage(data);
            } else {
                showToast3(R.string.message_decode_failed);
            }
        } else {
            MessageHelper.compressImageAsync(path, sendOriginPic, (name, decodedPath) -> sendDecodedImage(name, decodedPath));
        }
    }

    private void sendDecodedImage(String name, String decodedPath) {
        // Callback of compressImageAsync. An empty decodedPath leads only to the decode-failed
        // toast.
        if (!TextUtils.isEmpty(decodedPath)) {
            String fileName = name;
            String largeFilePath = StoragePaths.daodaoPicsDir() + "/" + fileName + "_L";

            // The decoded output is moved to name_L and then compressed into the file named by
            // name. The return value of compressImageToFile becomes the picture ratio of the
            // type-2 item.
            FileUtil.copyFile(decodedPath, largeFilePath);
            FileUtil.deleteFile(decodedPath);

            String filePath = StoragePaths.daodaoPicsDir() + "/" + fileName;
            int ratio = MessageHelper.compressImageToFile(largeFilePath, filePath);

            ParcelableItem data = new ParcelableItem();
            data.setMessageType(2);
            PictureAttachmentData pictureData = new PictureAttachmentData(2);
            pictureData.setRatio(ratio);
            pictureData.setFilePath(filePath);
            pictureData.setFileName(fileName);
            data.addData(pictureData);
            DaodaoManager.sendMessage(data);
        } else {
            showToast3(R.string.message_decode_failed);
        }
    }

    public boolean checkNameLegal() {
        // Returns the master's name legality and shows a toast when it is false.
        boolean isLegal = MasterManager.getMaster().isNameIsLegal();
        if (!isLegal) {
            showToast3(R.string.common_username_illegal);
        }
        return isLegal;
    }

    public AccompanyRoomInputBox getInputBox() {
        return inputBox;
    }
}
