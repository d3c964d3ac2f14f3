/*
 * An input box for danmaku messages, with a chat tab and a broadcast (all-room) tab. Each tab
 * keeps its own draft through savedInput, and the drafts are swapped on every tab change. Below
 * the bar, InputBoxBase switches between two lazily built InputFunctions: the room function bar,
 * which is the default and overlays, and an emoji panel. A swipe listener is registered while the
 * keyboard input is showing and removed when the panel is hidden. Each send passes the text to the
 * SendListener together with whether the broadcast tab is active.
 */
package chatroom.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.InputFilter;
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

import app.AppContextHolder;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.util.NoblePrivilegeManager;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.EmojiPanel;
import common.widget.inputbox.EmojiPanelListener;
import common.widget.inputbox.EmojiViewer;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

public class DanmakuInputBox extends InputBoxBase implements View.OnClickListener {

    private View inputBar;
    private View stateView;
    private TextView chatTab;
    private TextView broadcastTab;
    private EditText inputField;
    private View faceButton;
    private View keyboardButton;
    private View sendButton;

    /**
     * Holds the draft of the tab that is not currently shown; it is exchanged with the field's
     * text on each tab switch.
     */
    private CharSequence savedInput;

    private InputFunction messageFaceView;
    private InputFunction functionBar;

    private InputBoxObserver.SwipeListener inputCallback;
    /**
     * Set to true by showInputBox; cleared by hideInputPanel and on detach.
     */
    private boolean inputActive = false;

    public interface SendListener {
        void onSend(CharSequence sequence, boolean isAllRoomMsg);
    }

    public interface KeyboardListener {
        void onInputShown();

        void onInputHidden();
    }

    private KeyboardListener keyboardListener;
    private SendListener sendListener;

    public DanmakuInputBox(Context context) {
        super(context);
        initViews();
    }

    public DanmakuInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void notifyKeyboardShow() {
        // Not null-checked here; it is reached only through the delayed post in hideInputPanel,
        // which is queued only when a listener is set.
        keyboardListener.onInputShown();
    }

    private void postHideInput() {
        hideInputPanel();
    }

    private String getDanmakuBroadcastEditHintText() {
        int level = NoblePrivilegeManager.INSTANCE.getLevel();
        String editText;
        // Example: a noble at level 3 gets the free-broadcast hint formatted with 3. At level 0
        // the hint shows the configured cost, or 10000 when the config has no value.
        if (level > 0) {
            editText = AppContextHolder.getApplication().getString(R.string.danmaku_input_free_broadcast_hint, level);
        } else {
            int stubTablePola = ConfigKey.getInt(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST, 10000);
            editText = AppContextHolder.getApplication().getString(R.string.danmaku_input_hint_b, stubTablePola);
        }
        return editText;
    }

    private InputFunction getRoomFunctionBar() {
        // Built once and then reused, because other methods compare functions against this
        // instance by identity.
        if (functionBar == null) {
            ChatRoomFunctionBar bar = new ChatRoomFunctionBar(getContext());
            functionBar = new InputFunction(bar);
            functionBar.setWrapHeight(false);
            functionBar.setOverlay(true);
        }
        return functionBar;
    }

    private void notifySend(CharSequence sequence) {
        if (sendListener != null) {
            // The active broadcast tab marks the message as an all-room message. The field is not
            // cleared here.
            sendListener.onSend(sequence, broadcastTab.isActivated());
        }
    }

    private void initViews() {
        inflateFunctionStub(R.layout.stub_danmaku_input_bar, R.id.danmaku_input_bar);

        inputBar = findViewById(R.id.danmaku_input_bar);
        // Sets the bar's height to 94dp after the stub is inflated.
        inputBar.getLayoutParams().height = ViewHelper.dp2px(94);
        inputField = findViewById(R.id.danmaku_input);
        // Input is capped at 20 by this filter and by the limiter attached below.
        inputField.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        stateView = findViewById(R.id.danmaku_state);
        chatTab = findViewById(R.id.danmakuChat);
        broadcastTab = findViewById(R.id.danmakuBroadcast);

        faceButton = findViewById(R.id.danmaku_face);
        sendButton = findViewById(R.id.danmaku_send);
        keyboardButton = findViewById(R.id.danmaku_keyboard);
        keyboardButton.setVisibility(View.GONE);

        // Solo rooms hide the danmaku on/off toggle.
        if(ChatRoomManager2.isSoloRoom()){
            stateView.setVisibility(View.GONE);
        }else {
            stateView.setVisibility(View.VISIBLE);
        }

        stateView.setOnClickListener(this);
        chatTab.setOnClickListener(this);
        chatTab.setActivated(true);// 默认选中状态为弹幕
        broadcastTab.setOnClickListener(this);
        broadcastTab.setActivated(false);
        faceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The send button is enabled only when the trimmed text is non-empty, and the limiter's
        // watcher keeps this up to date.
        sendButton.setEnabled(!inputField.getText().toString().trim().isEmpty());

        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action sends the current text as-is, without the empty check that
                // governs the send button.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    notifySend(inputField.getText());
                    return true;
                }
                return false;
            }
        });

        TextInputLimiter limiter = new TextInputLimiter();
        limiter.attach(inputField, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                sendButton.setEnabled(!editable.toString().trim().isEmpty());
            }
        });

        getInputBoxObserver().addVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
            @Override
            public void onFunctionShown(InputFunction function) {
                keyboardButton.setVisibility(View.GONE);
                faceButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFunctionHidden(InputFunction function) {
                // Calling getMessageFaceView here builds the emoji panel on the first hide if it
                // does not exist yet. When the emoji panel is the function being hidden, the face
                // and keyboard buttons are left as they were.
                if (function != getMessageFaceView()) {
                    keyboardButton.setVisibility(View.GONE);
                    faceButton.setVisibility(View.VISIBLE);
                }
                // When the room function bar is hidden, the input bar goes too; hiding any other
                // function brings the input bar back.
                if (function == getRoomFunctionBar()) {
                    inputBar.setVisibility(GONE);
                } else {
                    inputBar.setVisibility(VISIBLE);
                }
            }
        });

        // The box starts with the room function bar as its current function.
        switchFunction(getRoomFunctionBar());
    }

    @Override
    protected void onFunctionNotActive() {
        super.onFunctionNotActive();

        // Posted so that hideInputPanel runs after the base class finishes handling the inactive
        // function.
        getHandler().post(() -> postHideInput());
    }

    public void registerInputCallback() {
        // A new listener is created on each call, and unregisterInputCallback removes only the
        // most recent one.
        inputCallback = new InputBoxObserver.SwipeListener() {
            @Override
            public boolean onSwipeBack() {
                // Swiping back from the broadcast tab returns to the chat tab and swaps the
                // drafts, the same way the chat-tab click does.
                if(broadcastTab.isActivated()) {
                    broadcastTab.setActivated(false);
                    chatTab.setActivated(true);
                    inputField.setHint(R.string.danmaku_input_hint_c);

                    CharSequence sequence = savedInput;
                    savedInput = inputField.getText();
                    inputField.setText(sequence);
                    if(sequence != null) {
                        inputField.setSelection(sequence.length());
                    }
                }
                inputBar.setVisibility(VISIBLE);
                if (keyboardListener != null) {
                    keyboardListener.onInputHidden();
                }
                // Both swipe handlers return false.
                return false;
            }

            @Override
            public boolean onSwipeForward() {
                // Makes sure some function is current, falling back to the room bar, before the
                // listener removes itself.
                if (getCurrentFunction() == null) {
                    switchFunction(getRoomFunctionBar());
                }
                unregisterInputCallback();
                if (keyboardListener != null) {
                    if (getCurrentFunction() == getRoomFunctionBar()) {
                        keyboardListener.onInputShown();
                    }
                }
                return false;
            }
        };
        getInputBoxObserver().addSwipeListener(inputCallback);
    }

    public void hideFunctionBar() {
        getFunctionBar().dismissExpressionPopup();
    }

    public void showRoomFunctionBar() {
        switchFunction(getRoomFunctionBar());
        unregisterInputCallback();
    }

    public boolean isInputActive() {
        return inputActive;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are never intercepted, so child views still receive them.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the box itself, so it does not fall through to views
        // behind it.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps ancestors from stealing gestures that start inside the box.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void hideInputPanel() {
        unregisterInputCallback();
        // The cast requires this view's context to be an Activity.
        ActivityHelper.hideSoftInput((Activity) getContext());
        // When another function such as the emoji panel is showing, the box switches back to the
        // room bar and notifies right away. When the room bar is already current, the notification
        // is delayed by 100 ms.
        if (getCurrentFunction() != getRoomFunctionBar()) {
            switchFunction(getRoomFunctionBar());
            if (keyboardListener != null) {
                keyboardListener.onInputShown();
            }
        } else {
            if (keyboardListener != null) {
                getHandler().postDelayed(() -> notifyKeyboardShow(), 100);
            }
        }
        inputActive = false;
    }

    public void unregisterInputCallback() {
        getInputBoxObserver().removeSwipeListener(inputCallback);
    }

    public EditText getEditText() {
        return inputField;
    }

    public ChatRoomFunctionBar getFunctionBar() {
        InputFunction function = functionBar;
        // Returns null until getRoomFunctionBar has run, although initViews already calls it
        // during construction.
        return function != null ? (ChatRoomFunctionBar) function.getView() : null;
    }

    public InputFunction getMessageFaceView() {
        if (messageFaceView == null) {
            EmojiPanel panel = new EmojiPanel(getContext());
            int unit = AppSettings.getKeyBoardHeight();
            int pagerHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.emoji_panel_view_pager_height);
            // The panel height is the larger of the saved keyboard height and the pager height.
            // For example, a keyboard height of 600 with a pager height of 700 gives 700.
            if (unit < pagerHeight) {
                unit = pagerHeight;
            }
            panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, unit));
            EmojiViewer emojiViewer = new EmojiViewer(getContext());
            panel.setup(new EmojiPanelListener<EmojiInfo>() {
                @Override
                public void onBackspaceClick() {
                    int index = inputField.getSelectionStart();
                    if (index == 0) {
                        return;
                    }
                    int start = index - 1;
                    // Normally one character is deleted. If the three characters before the cursor
                    // equal one of FaceList's face name strings, all three are removed. The loop
                    // assumes getFacenameStr has at least as many entries as getThumbIds.
                    if (index >= 3) {
                        Editable str = inputField.getText();
                        CharSequence cs = str.subSequence(index - 3, index);
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(cs.toString())) {
                                start = index - 3;
                                break;
                            }
                        }
                    }
                    inputField.getText().delete(start, index);
                }

                @Override
                public void onInsertText(int position, SpannableStringBuilder builder) {
                    // The position argument is ignored, and the text goes in at the current
                    // selection start.
                    int index = inputField.getSelectionStart();
                    inputField.getText().insert(index, builder);
                }

                @Override
                public void onEmojiPreviewShow(EmojiInfo emojiInfo) {
                    Point point = ViewHelper.getLocationOnScreen(DanmakuInputBox.this);
                    // The preview is anchored at this box's screen y, measured without the status
                    // bar height.
                    emojiViewer.show(emojiInfo, point.y - ViewHelper.getStatusBarHeight(getContext()), DanmakuInputBox.this);
                }

                @Override
                public void onEmojiPreviewHide(EmojiInfo emojiInfo) {
                    emojiViewer.dismiss();
                }

                @Override
                public void onEmojiClick(EmojiInfo emojiInfo) {

                }
            });
            // Only a single emoji panel is shown.
            panel.setMultiPanelVisible(false);
            InputFunction function = new InputFunction(panel);
            function.setWrapHeight(true);
            // The priority is set to the minimum pager height in pixels.
            function.setPriority(pagerHeight);
            messageFaceView = function;
        }
        return messageFaceView;
    }

    public void clearFunctionBar() {
        getFunctionBar().updateMicrophoneState();
    }

    public void showInputBox() {
        // Registers the swipe listener before showing the soft keyboard, so that swipes can return
        // the box to the room bar.
        inputActive = true;
        registerInputCallback();
        ActivityHelper.showSoftInputNow(getContext(), inputField);
    }

    public void setOnKeyBoardShowListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    public void setOnSendListener(SendListener listener) {
        sendListener = listener;
    }

    public void refreshDanmakuState() {
        if (DanmakuPlugin.isDanmakuTempOpen()) {
            stateView.setActivated(true);
        } else {
            stateView.setActivated(false);
        }
    }

    public void refreshBroadcastHint() {
        // Changes nothing while the chat tab is active; the broadcast hint is re-read the next
        // time that tab is selected.
        if (broadcastTab.isActivated()) {
            String hint = getDanmakuBroadcastEditHintText();
            inputField.setHint(hint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danmaku_state:
                MessageProxy.sendEmptyMessage(40120222);
                break;
            case R.id.danmakuChat:
                // Clicking the tab that is already active does nothing, so the drafts are not
                // swapped twice. On the first switch savedInput is still null, and the field
                // becomes empty.
                if (!chatTab.isActivated()) {
                    chatTab.setActivated(true);
                    broadcastTab.setActivated(false);
                    inputField.setHint(R.string.danmaku_input_hint_c);

                    CharSequence sequence = savedInput;
                    savedInput = inputField.getText();
                    inputField.setText(sequence);
                    if(sequence != null) {
                        inputField.setSelection(sequence.length());
                    }
                }
                break;
            case R.id.danmakuBroadcast:
                // When the all-room switch is off in config, the box shows a toast and stays on
                // the current tab.
                if(!ConfigKey.getBoolean(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_SWITCH, false)){
                    ToastUtil.showToast(R.string.ready_for_all_room_msg);
                    return;
                }
                if (!broadcastTab.isActivated()) {

                    chatTab.setActivated(false);
                    broadcastTab.setActivated(true);

                    String hint = getDanmakuBroadcastEditHintText();
                    inputField.setHint(hint);

                    CharSequence sequence = savedInput;
                    savedInput = inputField.getText();
                    inputField.setText(sequence);
                    if(sequence != null) {
                        inputField.setSelection(sequence.length());
                    }
                    if (!AppSettings.isExplainAllRoomMsg()) {
                        // The flag is set before the dialog is shown, so the explanation appears
                        // only once.
                        AppSettings.enableExplainAllRoomMsg();

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                new ContextThemeWrapper(getContext(), R.style.Theme_AllRoomMsg_Dialog));
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_all_room_msg_explain,
                                null);
                        TextView msgTextView = view.findViewById(R.id.tvContent);
                        // The explanation states the same cost that the broadcast hint uses, with
                        // a default of 10000.
                        int count = ConfigKey.getInt(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST, 10000);
                        msgTextView.setText(getContext().getString(R.string.all_room_msg_explain_content, count));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setView(view);
                        alertDialog.show();
                        view.findViewById(R.id.btnConfirm).setOnClickListener(v1 -> alertDialog.dismiss()
                        );
                        view.findViewById(R.id.btnClose).setOnClickListener(v1 -> alertDialog.dismiss()
                        );
                    }
                }
                break;
            case R.id.danmaku_face:
                switchFunction(getMessageFaceView());
                // When the emoji panel is showing, the keyboard button is offered in place of the
                // face button so that the user can get back to typing.
                keyboardButton.setVisibility(View.VISIBLE);
                faceButton.setVisibility(View.GONE);
                break;
            case R.id.danmaku_keyboard:
                ActivityHelper.showSoftInputNow(getContext(), this.inputField);
                keyboardButton.setVisibility(View.GONE);
                faceButton.setVisibility(View.VISIBLE);
                break;
            case R.id.danmaku_send:
                // Sends even when the field is empty, though the button itself is disabled in that
                // case.
                notifySend(this.inputField.getText());
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the base detach runs, so isInputActive reads false once the box leaves
        // the window.
        inputActive = false;
        super.onDetachedFromWindow();
    }
}
