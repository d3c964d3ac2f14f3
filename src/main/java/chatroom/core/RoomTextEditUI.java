/*
 * Edits one text field of the current chat room: its name when sourceType is 1, its introduction
 * when sourceType is 2. start packs the settings into intent extras, onPreInitView reads them
 * back, onInitView picks the single- or multi-line editor and wires the length limit and counter,
 * and onInitData loads the initial text. savedText is the baseline that updateSaveButton, tryExit
 * and checkAndSave compare the trimmed input against. submitText sends the request, and the reply
 * arrives as message 40120035 in handleMessage, which refreshes from RoomManager and closes on
 * success.
 */
package chatroom.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import chatroom.core.model.RoomInfo;
import chatroom.core.room.RoomManager;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

/**
 * 设置房间名-介绍编辑页面
 */
public class RoomTextEditUI extends BaseActivity2 implements TextView.OnEditorActionListener {

    private TextInputLimiter mInputLimiter;

    /**
     * 1 selects the single-line editor; any other value selects the multi-line one.
     */
    private int inputMode;
    private String title;
    private String hint;
    private String initialText;
    private int maxLength;
    private EditText editText;
    private TextView charCountView;
    private String currentText;
    /**
     * Set from the initial text in onInitData and again from fresh room info after a successful
     * save.
     */
    private String savedText;//保存成功页面数据
    /**
     * 1 means the room name and 2 the introduction; read from extra_from with a default of 10.
     */
    private int sourceType;

    /**
     * Registered in onCreate so that save results reach handleMessage.
     */
    private int[] messageIds = new int[]{40120035};

    /**
     * The extra keys must match those read in onPreInitView; maxLength is measured the way
     * TextLengthFilter counts, not in raw chars.
     */
    public static void start(Activity activity, int mode, String title, String hint, int maxLength, String currentText, int sourceType) {
        Intent intent = new Intent(activity, RoomTextEditUI.class);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_hint", hint);
        intent.putExtra("extra_length", maxLength);
        intent.putExtra("extra_text", currentText);
        intent.putExtra("extra_from", sourceType);
        activity.startActivity(intent);
    }

    /**
     * Copies the field chosen by sourceType from the refreshed room info and makes it the new
     * baseline, so the saved value no longer counts as a change.
     */
    private void applySettings(RoomInfo info) {
        if (sourceType == 1) {
            currentText = info.getRoomName();
        } else if (sourceType == 2) {
            currentText = info.getRoomIntro();
        }
        savedText = currentText;
        editText.setText(currentText);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120035:
                // arg1 carries the result: 0 is success, 1020047 shows the sensitive-word toast,
                // and any other value shows the generic failure toast.
                int resultCode = msg.arg1;
                if (resultCode == 0) {
                    showToast(R.string.chat_room_settings_save_success);
                    // The screen stays open on failure, so the user can edit and retry without
                    // losing input.
                    applySettings(RoomManager.getRoomInfo());
                    updateSaveButton();
                    finish();
                } else if (resultCode == 1020047) {
                    ToastUtil.showToast(R.string.common_contain_sensitive_word);
                } else {
                    showToast(R.string.chat_room_settings_save_failed);
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onPreInitView() {
        // Defaults if an extra is missing: mode 1 (single line), length 10, source 10.
        inputMode = getIntent().getIntExtra("extra_mode", 1);

        title = getIntent().getStringExtra("extra_title");
        hint = getIntent().getStringExtra("extra_hint");
        maxLength = getIntent().getIntExtra("extra_length", 10);
        initialText = getIntent().getStringExtra("extra_text");
        sourceType = getIntent().getIntExtra("extra_from", 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_text_edit);
        // Registration happens here, so save replies are received while the activity lives.
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(title);
        getHeader().getRightTextView().setText(getString(R.string.common_save));

        charCountView = findViewById(R.id.editor_num_of_char);

        if (inputMode == 1) {
            editText = findViewById(R.id.editor_single_line_edit_text);
        } else {
            editText = findViewById(R.id.editor_multi_line_edit_text);
        }
        editText.setVisibility(View.VISIBLE);
        editText.setHint(hint);
        editText.setOnEditorActionListener(this);
        // TextLengthFilter caps input at maxLength with the same measure that calcLength uses for
        // the counter, so the cap and the counter agree.
        editText.setFilters(new InputFilter[]{new TextLengthFilter(maxLength)});

        mInputLimiter = new TextInputLimiter();
        mInputLimiter.bind(editText, maxLength, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int charCount = editText.getText().length();
                // Shows the filter's length against the limit, e.g. "7/10", then re-evaluates the
                // Save button on every edit.
                charCountView.setText(TextLengthFilter.calcLength(s.toString()) + "/" + maxLength);
                updateSaveButton();
            }
        });
        // This later call replaces the listener set above, so IME actions go to onEditorDone.
        editText.setOnEditorActionListener((v, actionId, event) -> onEditorDone(v, actionId, event));
        ActivityHelper.showSoftInput(RoomTextEditUI.this, editText);
    }

    @Override
    protected void onInitData() {
        // Current text and baseline start equal, so Save starts disabled for any non-null initial
        // text; the cursor is put at the end.
        currentText = initialText;
        savedText = currentText;
        editText.setText(currentText);
        editText.setSelection(editText.length());
        updateSaveButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the watcher that onInitView attached.
        if (mInputLimiter != null) {
            mInputLimiter.unbind(editText);
        }
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        tryExit();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        checkAndSave();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so unsaved edits can prompt before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            tryExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * OK runs checkAndSave, and the screen closes only when a successful save reply arrives;
     * Cancel discards the edit and finishes at once.
     */
    private void showExitConfirm(String contentStr) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(contentStr);
        builder.setPositiveButtonRes(R.string.common_ok, (dialog, args) -> onExitSaveConfirmed(dialog, args));
        builder.setNegativeButtonRes(R.string.common_cancel, (dialog, args) -> onExitCancelled(dialog, args));
        AlertDialog2 alert = builder.build(false);
        alert.showSafely(this, "alert_exit_room_text_edit");
    }

    private void onExitSaveConfirmed(View v, boolean isChecked) {
        checkAndSave();
    }

    private void onExitCancelled(View v, boolean isChecked) {
        finish();
    }

    private void tryExit() {
        String currentContent = editText.getText().toString().trim();
        // Name: prompts only when the trimmed input is non-empty and differs from savedText; an
        // empty or unchanged name closes without asking.
        if (sourceType == 1) {
            if (!TextUtils.isEmpty(currentContent) && (TextUtils.isEmpty(currentContent)
                    || !currentContent.equals(savedText))) {
                showExitConfirm(getString(R.string.chat_room_settings_name_exit_tips));
            } else {
                finish();
            }
        } else if (sourceType == 2) {
            // Intro: closes when the input is non-empty and unchanged, or when both input and
            // baseline are empty; in every other case it prompts, including when a saved intro was
            // cleared.
            if (!TextUtils.isEmpty(currentContent) && currentContent.equals(savedText)
                    || (TextUtils.isEmpty(savedText) && TextUtils.isEmpty(currentContent))) {
                finish();
            } else {
                showExitConfirm(getString(R.string.chat_room_settings_intro_exit_tips));
            }
        }
    }

    private boolean onEditorDone(TextView v, int actionId, KeyEvent event) {
        // Done saves and hides the keyboard; other actions return false so the default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            checkAndSave();
            ActivityHelper.hideSoftInput(RoomTextEditUI.this, editText);
            return true;
        }

        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }

    private void updateSaveButton() {
        //保存按钮逻辑 错误情况全部置灰 名称时不能为空并且不能和之前门牌重复
        String currentContent = editText.getText().toString().trim();
        // An intro may be saved empty, so any difference from the baseline enables Save; with a
        // null baseline even empty input counts as different.
        if (sourceType == 2) {
            if (!currentContent.equals(savedText)) {
                getHeader().getRightTextView().setEnabled(true);
            } else {
                getHeader().getRightTextView().setEnabled(false);
            }
        } else {
            // A name must be non-empty and differ from the baseline; e.g. with baseline "Room" the
            // input "Room " trims to "Room" and leaves Save disabled.
            if (!TextUtils.isEmpty(currentContent) && (!currentContent.equals(savedText))) {
                getHeader().getRightTextView().setEnabled(true);
            } else {
                getHeader().getRightTextView().setEnabled(false);
            }
        }
    }

    private void checkAndSave() {
        // Stops here if the network check reports that it is unavailable.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }

        String currentContent = editText.getText().toString().trim();
        // An empty intro is submitted even if unchanged; otherwise the input must be non-empty and
        // changed, or the call does nothing.
        if (sourceType == 2 && TextUtils.isEmpty(currentContent)) {
            submitText();
        } else if (!TextUtils.isEmpty(currentContent) && !(currentContent.equals(savedText))) {
            submitText();
        }
    }

    private void submitText() {
        // Trims first, then removes every tab and newline, e.g. " a\tb\n " becomes "ab".
        String editContent = editText.getText().toString().trim().replace("\t", "").replace("\n", "");
        // The name goes in the second argument and the intro in the third; the other argument is
        // null in each case.
        if (sourceType == 1) {
            //名称
            ChatRoomRequest.saveChatRoomSetting(0, editContent, null, 0, 0);
        } else if (sourceType == 2) {
            //介绍
            ChatRoomRequest.saveChatRoomSetting(0, null, editContent, 0, 0);
        }
    }
}
