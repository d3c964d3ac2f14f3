/*
 * Input bar for a chat room that switches among a room function bar, the soft keyboard and an
 * emoji panel, and sends text, emoji and pictures to host listeners. Panels are InputFunction
 * objects swapped through switchFunction from InputBoxBase; the room bar is shown first and is the
 * state resetInputState returns to. Two tabs choose between chat mode (multi-line, 70 characters)
 * and broadcast mode (20 characters, sent from the keyboard action), and the activated flag of the
 * broadcast tab is the single record of the current mode. The host must call startInput to
 * register the swipe listener and must forward activity results to handleActivityResult.
 */
package chatroom.accompanyroom.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.AccompanyRoomFunctionBar;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import common.config.AppSettings;
import common.file.FileUriHelper;
import common.gallery.PhotoPicker;
import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.util.NoblePrivilegeManager;
import common.util.StoragePaths;
import common.widget.EmojiEditText;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.EmojiPanel;
import common.widget.inputbox.EmojiPanelListener;
import common.widget.inputbox.EmojiViewer;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;
import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.video.VideoManager;

import message.PictureSelectorUI;
import message.manager.TextResultCallback;

/**
 * 伴奏房间输入框
 */

public class AccompanyRoomInputBox extends InputBoxBase implements View.OnClickListener {
    /**
     * 键盘显示监听
     */
    private OnKeyBoardShowListener keyBoardShowListener;
    /**
     * 发送监听
     */
    private OnSendListener sendListener;
    /**
     * 发送图片监听
     */
    private TextResultCallback sendImageListener;
    /**
     * Built once by getRoomFunctionBar and compared by identity with getCurrentFunction to tell
     * whether the room bar is the visible panel.
     */
    private InputFunction roomFunctionBar;
    /**
     * Built on first use by getMessageFaceView and reused after that.
     */
    private InputFunction messageFacePanel;
    private View rootLayout;
    private EmojiEditText editText;

    /**
     * 默认播放，true
     * 默认聊天，false
     */
    private boolean isBroadcastDefault = false;
    private View sendButton;
    private View faceButton;
    private View emojiRedDot;
    private View imageButton;
    /**
     * These two tab views hold the current mode through their activated flags; init and each mode
     * switch leave exactly one of them activated.
     */
    private TextView danmakuChatText;
    private TextView danmakuBroadcastText;
    /**
     * Draft of the inactive mode, swapped with the edit text on each mode switch so each mode
     * keeps its own text; null before the first switch.
     */
    private CharSequence savedText;
    /**
     * Set to the external cache root plus a millisecond count when the image button is tapped, and
     * read back by the camera and video result cases.
     */
    private String imagePath;
    private boolean pictureFlag;

    /**
     * The limiter currently attached to editText; each mode switch detaches it before attaching a
     * new one, so only one limiter watches the text at a time.
     */
    private TextInputLimiter textWatcherHelper;

    /**
     * Created from code, so broadcast stays off by default.
     */
    public AccompanyRoomInputBox(Context context) {
        super(context);
        initViews();
    }

    public AccompanyRoomInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flag is read by attribute index within the ChatInputBox styleable, and the array is
        // recycled before the views are built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatInputBox);
        isBroadcastDefault = a.getBoolean(2, false);
        a.recycle();
        initViews();
    }

    /**
     * Never intercepting lets child views such as the edit text and buttons get every touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Consuming touches that no child handled stops them from passing through to views behind the
     * bar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * The send action only appears in broadcast mode, because only showDanmakuBroadcastMode sets
     * IME_ACTION_SEND. Returning true consumes it, so the keyboard does not run its default
     * handling.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (sendListener != null) {
                sendListener.onSend(editText.getText(), danmakuBroadcastText.isActivated());
            }
            return true;
        }
        return false;
    }

    /**
     * While the emoji panel is up (face button activated), tapping the text brings back the
     * keyboard and clears the flag, so the next face tap opens the panel again.
     */
    private void onEditTextClick(View view) {
        if (faceButton.isActivated()) {
            ActivityHelper.showSoftInputNow(getContext(), editText);
            faceButton.setActivated(!faceButton.isActivated());
        }
    }

    private void notifyKeyboardShown() {
        keyBoardShowListener.onKeyboardShown();
    }

    /**
     * Posted from onFunctionNotActive so the reset runs after the current message, not in the
     * middle of the base class's function change.
     */
    private void resetAfterLayout() {
        resetInputState();
    }

    /**
     * A noble level above zero gives the free-broadcast hint with that level, for example level 3
     * formats the hint with 3. Level 0 formats the paid hint with the configured price, or 10000
     * when the config key is absent.
     */
    private String getDanmakuBroadcastEditHintText() {
        int level = NoblePrivilegeManager.INSTANCE.getLevel();
        if (level > 0) {
            return AppContextHolder.getContext().getString(R.string.danmaku_input_free_broadcast_hint, level);
        } else {
            int danmakuBroadcastPrice = ConfigKey.getInt(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST, 10000);
            return AppContextHolder.getContext().getString(R.string.danmaku_input_hint_b, danmakuBroadcastPrice);
        }
    }

    /**
     * Returns the same instance on each call, which the == checks in the visibility listener and
     * in resetInputState depend on.
     */
    private InputFunction getRoomFunctionBar() {
        if (roomFunctionBar == null) {

            AccompanyRoomFunctionBar member = new AccompanyRoomFunctionBar(getContext());
            roomFunctionBar = new InputFunction(member);
            roomFunctionBar.setWrapHeight(false);
            roomFunctionBar.setOverlay(true);

        }

        return roomFunctionBar;
    }

    /**
     * Switches to broadcast: the send key on the keyboard, no multi-line flag, and a 20-character
     * cap applied by both the input filter and the limiter.
     */
    private void showDanmakuBroadcastMode() {
        danmakuChatText.setActivated(false);
        danmakuBroadcastText.setActivated(true);

        String hint = getDanmakuBroadcastEditHintText();

        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new TextLengthFilter(20)});

        if (textWatcherHelper != null) {
            textWatcherHelper.detach(editText);
        }
        textWatcherHelper = new TextInputLimiter();
        // Send is enabled only when the trimmed text is non-empty, so input of only spaces keeps
        // it disabled.
        textWatcherHelper.attach(editText, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyTextChanged(s, start, before, count);
            }
        });

        // Draft swap example: "hi" typed in chat with savedText null. Switching here stores "hi"
        // and empties the box; switching back to chat restores "hi" and stores the broadcast
        // draft.
        CharSequence temp = savedText;
        savedText = editText.getText();
        editText.setText(temp);
        if (temp != null) {
            // Puts the cursor at the end of the restored draft.
            editText.setSelection(temp.length());
        }
    }

    /**
     * Switches to chat: no send action on the keyboard, up to 7 visible lines and a 70-character
     * cap, with the same draft swap as broadcast mode.
     */
    private void showDanmakuChatMode() {

        danmakuBroadcastText.setActivated(false);
        danmakuChatText.setActivated(true);

        editText.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setSingleLine(false);
        editText.setMaxLines(7);
        editText.setHint(R.string.accompany_room_danmaku_view);
        editText.setFilters(new InputFilter[]{new TextLengthFilter(70)});

        if (textWatcherHelper != null) {
            textWatcherHelper.detach(editText);
        }
        textWatcherHelper = new TextInputLimiter();
        textWatcherHelper.attach(editText, 70, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyTextChanged(s, start, before, count);
            }
        });

        CharSequence temp = savedText;
        savedText = editText.getText();
        editText.setText(temp);
        if (temp != null) {
            editText.setSelection(temp.length());
        }
    }

    private void initViews() {

        // The stub must be inflated first, or the findViewById calls below return null.
        inflateFunctionStub(R.layout.stub_accompany_room_input_bar, R.id.accompany_room_input_root_layout);

        rootLayout = findViewById(R.id.accompany_room_input_root_layout);
        editText = findViewById(R.id.accompany_room_input_box_edit_text);
        sendButton = findViewById(R.id.accompany_room_input_send_msg);
        faceButton = findViewById(R.id.accompany_room_input_daodao_face);
        emojiRedDot = findViewById(R.id.emojiNewFuncRedDot);
        // Called only after emojiRedDot is assigned, since it sets that view's visibility.
        updateEmojiRedDot();
        imageButton = findViewById(R.id.accompany_room_input_daodao_image);
        danmakuChatText = findViewById(R.id.danmakuChat);
        danmakuBroadcastText = findViewById(R.id.danmakuBroadcast);

        faceButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        danmakuChatText.setOnClickListener(this);
        // Chat is the starting mode, and the 70-character filter and limiter below match what
        // showDanmakuChatMode sets.
        danmakuChatText.setActivated(true);
        danmakuBroadcastText.setOnClickListener(this);
        danmakuBroadcastText.setActivated(false);

        editText.setFilters(new InputFilter[]{new TextLengthFilter(70)});
        editText.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

        textWatcherHelper = new TextInputLimiter();
        textWatcherHelper.attach(editText, 70, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyTextChanged(s, start, before, count);
            }
        });

        editText.setOnClickListener(v -> onEditTextClick(v));

        // When the room bar is the function being hidden, the input row is set to GONE; when any
        // other function is hidden, the row is made visible.
        getInputBoxObserver().addVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
            @Override
            public void onFunctionShown(InputFunction function) {

            }

            @Override
            public void onFunctionHidden(InputFunction function) {
                if (function == getRoomFunctionBar()) {
                    rootLayout.setVisibility(GONE);
                } else {
                    rootLayout.setVisibility(VISIBLE);
                }
            }
        });

        // Runs after the visibility listener is added, so the listener sees this first switch.
        switchFunction(getRoomFunctionBar());  // 默认显示房间功能栏;
    }

    @Override
    protected void onFunctionNotActive() {
        // Once no function is active, the bar is reset to the room function bar on the next
        // message.
        super.onFunctionNotActive();

        getHandler().post(() -> resetAfterLayout());
    }

    /**
     * Builds a new swipe listener on each call and keeps only the latest in
     * functionSwitchListener, which is the one unregisterInputBoxObserver removes, so unregister
     * should come before a second setup.
     */
    public void setupInputBoxObserver() {
        functionSwitchListener = new InputBoxObserver.SwipeListener() {
            @Override
            public boolean onSwipeForward() {

                // Makes sure a function is current, removes this listener so it handles one
                // forward swipe per setup, and reports the keyboard as shown only when the room
                // bar is current.
                if (getCurrentFunction() == null) {
                    switchFunction(getRoomFunctionBar());
                }

                unregisterInputBoxObserver();

                if (keyBoardShowListener != null) {
                    if (getCurrentFunction() == getRoomFunctionBar()) {
                        keyBoardShowListener.onKeyboardShown();
                    }
                }
                return false;
            }

            @Override
            public boolean onSwipeBack() {

                // Going back always leaves chat mode active and the input row visible, then
                // reports the keyboard as hidden.
                if (danmakuBroadcastText.isActivated()) {
                    //默认广播，变为文本
                    showDanmakuChatMode();
                }
                rootLayout.setVisibility(View.VISIBLE);

                if (keyBoardShowListener != null) {
                    keyBoardShowListener.onKeyboardHidden();
                }
                return false;
            }
        };
        getInputBoxObserver().addSwipeListener(functionSwitchListener);
    }

    /**
     * 隐藏功能面版
     */
    public void dismissFunctionPanel() {
        // getFunctionBar returns null only before the room bar is built; the constructor builds
        // it, so after construction this call has a bar to act on.
        getFunctionBar().dismissExpression();
    }

    public void showRoomFunctionBar() {
        switchFunction(getRoomFunctionBar());
        faceButton.setActivated(false);
        resetInputState();
    }

    /**
     * Returns true for each of the three request codes it handles, whatever the result code, and
     * false for any other code so the caller can keep dispatching.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent pdata) {
        switch (requestCode) {
            // 选择图片;
            case 20088: {
                if (resultCode == Activity.RESULT_OK && pdata != null) {
                    Bundle bundle = pdata.getExtras();
                    List<String> pathList = bundle.getStringArrayList("PhotoPickerUI_Path_List");
                    // Each picked path is sent on its own with a duration of 0; nothing is sent
                    // when there is no image listener.
                    if (pathList != null && pathList.size() > 0 && sendImageListener != null) {

                        for (String path : pathList) {
                            sendImageListener.onResult(path, 0);
                        }
                    }
                }
                return true;
            }

            // 打开照相;
            case 32765: {
                if (resultCode == Activity.RESULT_OK) {

                    try {
                        final File file = new File(imagePath);
                        // Only a file that exists and is non-empty opens the picture selector; any
                        // exception, including one from a null imagePath, is printed and the code
                        // still returns true.
                        if (file.exists() && file.length() > 0) {
                            Uri fileUri = FileUriHelper.getUri(getContext(), file);
                            PictureSelectorUI.startActivity2((Activity) getContext(), fileUri, pictureFlag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;

            }

            // 打开视频录制;
            case 32667: {
                if (resultCode == Activity.RESULT_OK && pdata != null) {
                    // The duration defaults to 0 when the extra is missing, and the recorded file
                    // is taken from imagePath, not from the intent.
                    int duration = pdata.getIntExtra("extra_duration", 0);
                    if (sendImageListener != null) {
                        sendImageListener.onResult(imagePath, duration);
                    }
                }
                return true;
            }

            default:
                break;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked on every event, so a scrolling parent cannot take over a gesture that starts
        // inside the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called by each limiter's watcher on every change, and passes the mode flag read at
     * construction, not the current tab.
     */
    protected boolean notifyTextChanged(CharSequence s, int start, int before, int count) {
        onInputTextChanged(isBroadcastDefault, s);
        return false;
    }

    /**
     * Removes the swipe listener, hides the keyboard and the emoji panel flag, and shows the room
     * bar. If the room bar was not current, the listener is told at once; if it was already
     * current, the notice is posted 100 ms later.
     */
    public void resetInputState() {
        unregisterInputBoxObserver();

        //重置输入键盘
        hideKeywords();
        ActivityHelper.hideSoftInput((Activity) getContext());

        faceButton.setActivated(false);
        if (getCurrentFunction() != getRoomFunctionBar()) {

            switchFunction(getRoomFunctionBar());
            if (keyBoardShowListener != null) {
                keyBoardShowListener.onKeyboardShown();
            }

        } else {
            if (keyBoardShowListener != null) {
                getHandler().postDelayed(() -> notifyKeyboardShown(), 100);
            }
        }
    }

    @Override
    public void onKeywordSaved() {
        super.onKeywordSaved();
        // Clears the box after the base class has handled the saved keyword.
        editText.setText("");
    }

    public void unregisterInputBoxObserver() {
        getInputBoxObserver().removeSwipeListener(functionSwitchListener);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Gives the bar view cast to its concrete type, or null while roomFunctionBar has not been
     * built.
     */
    public AccompanyRoomFunctionBar getFunctionBar() {
        if (roomFunctionBar != null) {
            return (AccompanyRoomFunctionBar) roomFunctionBar.getView();
        }
        return null;
    }

    private InputBoxObserver.SwipeListener functionSwitchListener;

    public InputFunction getMessageFaceView() {
        if (messageFacePanel == null) {
            EmojiPanel emojiPanel = new EmojiPanel(getContext());
            // Panel height is the larger of the stored keyboard height and the panel dimension: a
            // 600 px keyboard with a 700 px dimension gives 700, and a 900 px keyboard gives 900.
            int keyboardHeight = AppSettings.getKeyBoardHeight();
            int defaultHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.emoji_panel_height);
            if (keyboardHeight < defaultHeight) {
                keyboardHeight = defaultHeight;
            }
            emojiPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight));
            final EmojiViewer emojiViewer = new EmojiViewer(getContext());
            // 表情面板的图片交互监听;
            emojiPanel.setup(new EmojiPanelListener<EmojiInfo>() {
                                 @Override
                                 public void onBackspaceClick() {
                                     // Deletes one character before the cursor, or three when
                                     // those three characters equal a FaceList face name. For
                                     // example, with the cursor at 5 and a face name in positions
                                     // 2 to 4, it deletes 2 to 5. A cursor at 0 deletes nothing.
                                     // The loop indexes both FaceList arrays with the same i, so
                                     // the name array needs at least as many entries as the thumb
                                     // array.
                                     int index = getEditText().getSelectionStart();
                                     if (index == 0) {
                                         return;
                                     }
                                     int startIndex = index - 1;
                                     if (index >= 3) {
                                         Editable editable = getEditText().getText();
                                         String s = editable.subSequence(index - 3, index).toString();
                                         for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                                             if (FaceList.getFacenameStr()[i].equals(s)) {
                                                 startIndex = index - 3;
                                                 break;
                                             }
                                         }
                                     }
                                     getEditText().getText().delete(startIndex, index);
                                 }

                                 @Override
                                 public void onInsertText(int start, SpannableStringBuilder spannable) {
                                     // Inserts at the current cursor position.
                                     int selindex = getEditText().getSelectionStart();
                                     getEditText().getText().insert(selindex, spannable);
                                 }

                                 @Override
                                 public void onEmojiClick(EmojiInfo info) {
                                     // Emoji picks bypass the text and go straight to the send
                                     // listener.
                                     if (sendListener != null) {
                                         sendListener.onEmojiSelected(info);
                                     }

                                 }

                                 @Override
                                 public void onEmojiPreviewShow(EmojiInfo info) {
                                     // The preview is placed from the bar's top on screen minus
                                     // the status bar height.
                                     Point p = ViewHelper.getLocationOnScreen(AccompanyRoomInputBox.this);
                                     emojiViewer.show(info, p.y - ViewHelper.getStatusBarHeight(getContext()), AccompanyRoomInputBox.this);
                                 }

                                 @Override
                                 public void onEmojiPreviewHide(EmojiInfo info) {
                                     emojiViewer.dismiss();
                                 }
                             }
            );

            messageFacePanel = new InputFunction(emojiPanel);  // 底部表情界面;
            messageFacePanel.setWrapHeight(true);
            messageFacePanel.setPriority(defaultHeight);
        }

        return messageFacePanel;
    }

    /**
     * Registers the swipe listener, then shows the keyboard at once.
     */
    public void startInput() {
        setupInputBoxObserver();
        ActivityHelper.showSoftInputNow(getContext(), editText);
    }

    public void updateEmojiRedDot() {

        // The red dot stays visible until the user has used a custom emoji.
        boolean show = !AppSettings.isAlreadyUsedCustomEmoji();
        emojiRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refreshDanmakuHint() {
        // Only broadcast mode needs a refresh, since its hint depends on noble level and config;
        // the chat hint is a fixed string.
        if (danmakuBroadcastText.isActivated()) {
            String hint = getDanmakuBroadcastEditHintText();
            editText.setHint(hint);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Sends the current text with the broadcast flag. The bar is reset only in a solo
            // room, and the text is not cleared here.
            case R.id.accompany_room_input_send_msg:  //发送
                if (sendListener != null) {
                    sendListener.onSend(editText.getText(), danmakuBroadcastText.isActivated());
                    if (ChatRoomManager2.isSoloRoom()) {
                        resetInputState();
                    }
                }
                break;
            case R.id.danmakuChat:  //文字
                if (!danmakuChatText.isActivated()) {
                    showDanmakuChatMode();
                }

                break;
            case R.id.danmakuBroadcast:  //广播
                // With the all-room switch off in config, a toast is shown and the mode stays as
                // it is.
                if (!ConfigKey.getBoolean(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_SWITCH, false)) {
                    ToastUtil.show(R.string.ready_for_all_room_msg);
                    return;
                }

                if (!danmakuBroadcastText.isActivated()) {
                    showDanmakuBroadcastMode();

                    if (!AppSettings.isExplainAllRoomMsg()) {
                        // The flag is set before the dialog is shown, so the explanation appears
                        // only on the first switch to broadcast, even if it is closed at once.
                        AppSettings.enableExplainAllRoomMsg();
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.Theme_AllRoomMsg_Dialog));
                        AlertDialog dialog;
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_all_room_msg_explain, null);
                        TextView tvContent = dialogView.findViewById(R.id.tvContent);
                        int danmakuBroadcastPrice = ConfigKey.getInt(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST, 10000);
                        tvContent.setText(getContext().getString(R.string.all_room_msg_explain_content, danmakuBroadcastPrice));

                        dialog = builder.create();
                        dialog.setView(dialogView);
                        dialog.show();

                        dialogView.findViewById(R.id.btnConfirm).setOnClickListener(v3 -> dialog.dismiss());
                        dialogView.findViewById(R.id.btnClose).setOnClickListener(v3 -> dialog.dismiss());
                    }
                }

                break;
            case R.id.accompany_room_input_daodao_face:  //表情
                // Toggles between keyboard and emoji panel; the flag is flipped after the branch,
                // so it is true while the panel is shown.
                if (faceButton.isActivated()) {
                    ActivityHelper.showSoftInputNow(getContext(), editText);
                } else {
                    switchFunction(getMessageFaceView());
                }
                faceButton.setActivated(!faceButton.isActivated());
                break;
            case R.id.accompany_room_input_daodao_image:  //图片
                // Clears the current panel before the picker opens, and stamps a fresh imagePath
                // for the camera or video result.
                switchFunction(null);
                imagePath = StoragePaths.externalCacheRoot() + "/" + System.currentTimeMillis();
                if (ChatRoomManager2.isSoloRoom()) {
                    AccompanyRoomManager.setMode(1);
                }

                // The picker allows one item, GIFs and no crop, and labels its top-right button as
                // send.
                PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                builder.showSelectionCount(false);
                builder.setPathList(new ArrayList<>());
                builder.setMaxSelectionCount(1);
                builder.supportGif(true);
                builder.showSelectionCrop(false);
                builder.setTopRightButtonText(getContext().getString(R.string.common_send));
                builder.setSharingVideo(VideoManager.isSelfSharing());
                builder.start((Activity) getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Can be left unset: each use in the bar checks for null, except notifyKeyboardShown, which is
     * only reached after a null check.
     */
    public void setOnKeyBoardShowListener(OnKeyBoardShowListener keyBoardShowListener) {
        this.keyBoardShowListener = keyBoardShowListener;
    }

    public void setOnSendImageListener(TextResultCallback listener) {
        this.sendImageListener = listener;
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Told when the bar moves toward or away from the input state, as reported by resetInputState
     * and the swipe listener.
     */
    public interface OnKeyBoardShowListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    /**
     * Receives sent text with a flag that is true in broadcast mode, and emoji picked from the
     * panel.
     */
    public interface OnSendListener {
        void onSend(CharSequence content, boolean isBroadcast);
        void onEmojiSelected(EmojiInfo selectedEmoji);
    }

}
