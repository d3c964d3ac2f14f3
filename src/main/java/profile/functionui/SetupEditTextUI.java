/*
 * Edits one of four text values, chosen by the extraType intent extra: own nickname, own
 * signature, a friend's display name or a couple name. The type is read in onPreInitView and the
 * editor view is bound in onInitView. onInitData then sets the length limit, hint and title for
 * that type and loads the starting text, which also becomes originalValue. Typing updates
 * currentValue and the character counter through CharCountWatcher, which also recomputes whether
 * Save is enabled. Save, or confirming the exit dialog, sends a request through the matching API
 * class, and a reply with arg1 0 shows a success toast and finishes the activity.
 */
package profile.functionui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.text.CharInputFilter;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;

import friend.focus.FriendManager;

import app.request.CoupleApi;
import app.request.FriendApi;
import app.request.UserCardApi;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import profile.ProfileUI;

public class SetupEditTextUI extends BaseActivity2 implements TextView.OnEditorActionListener {
    //恋人名
    private static final int TYPE_COUPLE_NAME= 0x7FFB;
    //用户名提交
    private static final int TYPE_FRIEND_NAME = 0x7FFC;
    //昵称编辑
    private static final int TYPE_EDIT_NICKNAME = 0x7FFD;
    //签名编辑
    private static final int TYPE_EDIT_SIGNATURE = 0x7FFE;

    /**
     * Read from the extraType extra. A missing extra gives 0, which matches none of the four
     * types, so onInitView builds a header without a Save button and onInitData calls finish.
     */
    private int editType;
    /**
     * Reply messages for the save requests; registered in onResume and unregistered in onPause, so
     * replies are handled only while the activity is resumed.
     */
    private int[] messageIds = new int[] {
            40030001,
            40060011,
            40710015
    };

    private int targetUserId;
    /**
     * Limit measured with TextLengthFilter.getTextLength and set per type in onInitData: 12 for
     * nickname and friend name, 50 for signature, 8 for couple name.
     */
    private int maxLength;
    private EditText inputEdit;
    private TextView charCountView;
    /**
     * currentValue is the trimmed editor text, refreshed on every change. originalValue starts as
     * the extraData extra and takes currentValue after a successful save. Comparing the two drives
     * the Save button and the exit prompt.
     */
    private String currentValue;
    private String originalValue;
    private String extraData;

    /**
     * Read from the extraCoupleId extra, which neither static launcher puts, so it stays 0 unless
     * the caller builds its own intent with that extra.
     */
    private long coupleId;

    private TextInputLimiter inputLimiter;

    /**
     * Starts the editor for a result. data becomes the initial text, and userId is read only for
     * the friend-name type.
     */
    public static void openEditor(Activity parent, int nRequestCode, int nType, String data, int userId) {
        Intent intent = new Intent(parent, SetupEditTextUI.class);
        intent.putExtra("extraType", nType);
        intent.putExtra("extraData", data);
        intent.putExtra("extraUserId", userId);
        parent.startActivityForResult(intent, nRequestCode);
    }

    public static void openEditorForResult(Activity parent, int nRequestCode, int nType, String data, int userId) {
        Intent intent = new Intent(parent, SetupEditTextUI.class);
        intent.putExtra("extraType", nType);
        intent.putExtra("extraData", data);
        intent.putExtra("extraUserId", userId);
        parent.startActivityForResult(intent, nRequestCode);
    }

    /**
     * 过滤换行和制表
     *
     * @param text  需要去除换行的字符串
     * @return   去除后的字符串
     * @throws PatternSyntaxException   正则异常
     */
    private String stripNewlines(String text) throws PatternSyntaxException {
        String regEx = "[\n\t]";  // 定义正则表达式
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(text);
        // Example: "ab\n\tc" becomes "abc"; spaces and other whitespace are kept.
        return matcher.replaceAll("");
    }

    /**
     * Enables Save and returns true when there is something to submit. This is always the case for
     * a couple name and never for an empty nickname; otherwise it holds only when the text differs
     * from originalValue. Examples: original "Tom", current "Tom" gives false; original empty,
     * current "A" gives true; original "Tom", current empty gives true, so clearing a signature
     * counts as a change. confirmExit uses the return value as its change test for the non-couple
     * types.
     */
    private boolean refreshSaveButton() {
        if (editType == TYPE_COUPLE_NAME) {
            getHeader().getRightTextButton().setEnabled(true);
            return true;
        } else if (editType == TYPE_EDIT_NICKNAME && TextUtils.isEmpty(currentValue)) {
            getHeader().getRightTextButton().setEnabled(false);
            return false;
        } else if ((!TextUtils.isEmpty(originalValue) && !originalValue.equals(currentValue)) ||
                (TextUtils.isEmpty(originalValue) && !TextUtils.isEmpty(currentValue))) {
            getHeader().getRightTextButton().setEnabled(true);
            return true;
        }
        getHeader().getRightTextButton().setEnabled(false);
        return false;
    }

    private void saveNickname() {
        // Sends a card built from only the master id plus the trimmed name; the reply comes back
        // as a message and is handled in handleMessage.
        UserCard masterCard = new UserCard(MasterManager.getMasterId());
        String nickname = inputEdit.getText().toString().trim();
        masterCard.setUserName(nickname);
        UserCardApi.setUserCard(masterCard);
    }

    private void saveSignature() {
        UserCard masterCard = new UserCard(MasterManager.getMasterId());
        String signature = inputEdit.getText().toString().trim();
        masterCard.setSignature(signature);
        // An empty signature goes through setSignature rather than a full card update; non-empty
        // text is sent inside the UserCard.
        if (TextUtils.isEmpty(signature)) {
            UserCardApi.setSignature(signature);
        } else {
            UserCardApi.setUserCard(masterCard);
        }
    }

    /**
     * Dispatches on editType; a value outside the four types sends nothing.
     */
    private void submitByType() {
        switch (editType) {
            case TYPE_COUPLE_NAME:
                submitCoupleName();
                break;
            case TYPE_EDIT_NICKNAME:
                saveNickname();
                break;
            case TYPE_EDIT_SIGNATURE:
                saveSignature();
                break;
            case TYPE_FRIEND_NAME:
                submitFriendName();
                break;

        }
    }

    private void onSaveSuccess() {
        // originalValue is updated before the button refresh, so the screen no longer counts as
        // changed, and then the editor closes.
        originalValue = currentValue;
        switch (editType) {
            case TYPE_EDIT_NICKNAME:
                showToast(getString(R.string.profile_toast_save_nickname_success));
                break;
            case TYPE_EDIT_SIGNATURE:
                showToast(getString(R.string.profile_toast_save_signature_success));
                break;
            case TYPE_FRIEND_NAME:
                showToast(getString(R.string.profile_toast_save_friend_success));
                break;
            case TYPE_COUPLE_NAME:
                showToast(getString(R.string.cp_change_details_title_success));
                break;
        }
        refreshSaveButton();
        finish();
    }

    /**
     * Same comparison as the last branch of refreshSaveButton, but without the type-specific cases
     * and without touching the button. It is used for the couple-name exit check, where
     * refreshSaveButton would always report true.
     */
    private boolean hasChanged() {
        return (!TextUtils.isEmpty(originalValue) && !originalValue.equals(currentValue)) ||
                (TextUtils.isEmpty(originalValue) && !TextUtils.isEmpty(currentValue));
    }

    private void onCancelDialog(View view, boolean isChecked) {
        finish();
    }

    /**
     * Positive action of the exit dialog. It writes the trimmed, tab- and newline-free text back
     * into the editor before submitting, because every submit method reads the editor rather than
     * currentValue.
     */
    private void sanitizeAndSubmit(View view, boolean isChecked) {
        String content = inputEdit.getText().toString().trim();
        inputEdit.setText(stripNewlines(content));
        submitByType();
    }

    private void submitCoupleName() {
        String name = inputEdit.getText().toString().trim();
        // Trims, then removes tabs and newlines; for example " a\tb " becomes "a\tb" and then
        // "ab".
        name = name.replace("\t", "");
        name = name.replace("\n", "");
        CoupleApi.setCoupleName(name, coupleId);
    }

    private void submitFriendName() {
        // Sets the shared ProfileUI flag before sending; onInitData and onDestroy set it back to
        // false.
        ProfileUI.sProfileVisible = true;

        String nameNew = inputEdit.getText().toString().trim();
        nameNew = nameNew.replace("\t", "");
        nameNew = nameNew.replace("\n", "");

        // The cached friend, if any, is renamed locally before the request is sent, so the local
        // name changes whatever the server replies.
        Friend friend = FriendManager.getFriend(targetUserId);
        if (friend != null) {
            friend.setUserName(nameNew);
            friend.setNewUserName(nameNew);
        }

        FriendApi.updateFriendName(targetUserId, nameNew);
    }

    /**
     * Asks before leaving when there are unsaved edits, and otherwise finishes. For a couple name
     * the prompt depends only on hasChanged. For other types it needs refreshSaveButton to report
     * a change and the device to be connected with the user online, so edits made offline are left
     * without a prompt. Cancel finishes without saving. OK submits, and the activity then closes
     * only once a success reply arrives.
     */
    private void confirmExit() {
        if (editType == TYPE_COUPLE_NAME) {
            if (hasChanged()) {
                AlertDialog2.AlertDialogBuilder adBuilder = new AlertDialog2.AlertDialogBuilder();
                adBuilder.setTitleRes(R.string.profile_tip_already_modify);
                adBuilder.setNegativeButtonRes(R.string.common_cancel,
                        (view, isChecked) -> onCancelDialog(view, isChecked));
                adBuilder.setPositiveButtonRes(R.string.common_ok,
                        (view, isChecked) -> sanitizeAndSubmit(view, isChecked));
                AlertDialog2 alertDialog = adBuilder.build(false);
                alertDialog.showSafely(this, "alert_for_modify_profile");
                return;
            }
        } else if (refreshSaveButton()) {
            if (NetworkHelper.isConnected(this) && MasterManager.isUserOnline()) {
                AlertDialog2.AlertDialogBuilder adBuilder = new AlertDialog2.AlertDialogBuilder();
                adBuilder.setTitleRes(R.string.profile_tip_already_modify);
                adBuilder.setNegativeButtonRes(R.string.common_cancel,
                        (view, isChecked) -> onCancelDialog(view, isChecked));
                adBuilder.setPositiveButtonRes(R.string.common_ok,
                        (view, isChecked) -> sanitizeAndSubmit(view, isChecked));
                AlertDialog2 alertDialog = adBuilder.build(false);
                alertDialog.showSafely(this, "alert_for_modify_profile");
                return;
            }
        }
        finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The three replies share one success path, onSaveSuccess, which picks its toast from
        // editType. Each reply first clears the waiting dialog.
        switch (msg.what) {
            case 40060011:
                dismissWaitingDialog();
                if (msg.arg1 == 0) {
                    onSaveSuccess();
                } else {
                    showToast(R.string.profile_toast_save_failed);
                }
                break;
            case 40030001:
                dismissWaitingDialog();
                if (msg.arg1 == 0) {
                    onSaveSuccess();
                } else if (msg.arg1 == 1020047){
                    ToastUtil.showToast(R.string.common_contain_sensitive_word);
                } else if (msg.arg1 == 1100053){
                    // 此错误码不弹提示
                } else {
                    showToast(R.string.profile_toast_save_failed);
                }
                break;
            case 40710015:
                dismissWaitingDialog();
                if (msg.arg1 == 0) {
                    onSaveSuccess();
                } else {
                    showToast(R.string.profile_toast_save_failed);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setup_edittext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProfileUI.sProfileVisible = false;
        // The limiter exists only once onInitData has run, hence the null check.
        if (inputLimiter != null) {
            inputLimiter.detach(inputEdit);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //按下键盘完成键
        if (actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE) {
            if (v.getId() == R.id.edittext) {
                View leftButton = findViewById(R.id.common_header_left_icon_btn);
                onHeaderLeftButtonClick(leftButton);
            }
        }
        return true;
    }

    @Override
    public void onHeaderLeftButtonClick(View leftButton) {
        confirmExit();
    }

    @Override
    public void onHeaderRightButtonClick(View rightButton) {
        // Needs an available network before submitting. setText runs only when stripping changed
        // the text, so an unchanged editor keeps its cursor and does not rerun the watcher.
        if (NetworkHelper.isAvailable(getContext())) {
            String orgStr = inputEdit.getText().toString().trim();
            String toStr = stripNewlines(orgStr);
            if (!TextUtils.equals(orgStr, toStr)) {
                inputEdit.setText(toStr);
            }
            submitByType();
        } else {
            showToast(R.string.common_network_unavailable);
        }
    }

    @Override
    protected void onInitData() {
        ProfileUI.sProfileVisible = false;
        // One extra seeds both values, so Save starts disabled for an unchanged value unless the
        // type is couple name, where Save is always enabled. Trimming the starting text in the
        // watcher can make it count as changed.
        originalValue = currentValue = getIntent().getStringExtra("extraData");
        switch (editType) {
            case TYPE_EDIT_NICKNAME:
                maxLength = 12;
                inputEdit.setSingleLine();
                inputEdit.setHeight(ViewHelper.dp2px(this, 40.6f));
                inputEdit.setHint(R.string.profile_hint_nickname);
                inputEdit.setGravity(Gravity.CENTER_VERTICAL);
                extraData = getIntent().getStringExtra("extraData");
                getHeader().getTitleText().setText(R.string.profile_setup_nickname);
                break;
            case TYPE_EDIT_SIGNATURE:
                maxLength = 50;
                inputEdit.setHeight(ViewHelper.dp2px(this, 80));
                inputEdit.setHint(R.string.profile_hint_signature);
                inputEdit.setGravity(Gravity.TOP);
                inputEdit.setPadding(ViewHelper.dp2px(this, 10), ViewHelper.dp2px(this, 10), ViewHelper.dp2px(this, 10), ViewHelper.dp2px(this, 10));
                extraData = getIntent().getStringExtra("extraData");
                getHeader().getTitleText().setText(R.string.profile_setup_signature);
                break;
            case TYPE_FRIEND_NAME:
                maxLength = 12;
                inputEdit.setSingleLine();
                inputEdit.setHeight(ViewHelper.dp2px(this, 40.6f));
                inputEdit.setHint(R.string.profile_hint_friend_name);
                inputEdit.setGravity(Gravity.CENTER_VERTICAL);
                extraData = getIntent().getStringExtra("extraData");
                // Only the friend-name type reads the target user id; the other types leave it at
                // 0.
                targetUserId = getIntent().getIntExtra("extraUserId", 0);
                getHeader().getTitleText().setText(R.string.profile_setup_friend_name);
                break;
            case TYPE_COUPLE_NAME:
                maxLength = 8;
                inputEdit.setMaxLines(1);
                inputEdit.setHeight(ViewHelper.dp2px(this, 40.6f));
                inputEdit.setHint(R.string.cp_please_input_couple_title);
                inputEdit.setGravity(Gravity.CENTER_VERTICAL);
                extraData = getIntent().getStringExtra("extraData");
                coupleId = getIntent().getLongExtra("extraCoupleId", 0);
                getHeader().getTitleText().setText(R.string.cp_please_input_couple_title);
                break;

            default:
                finish();
                break;
        }
        InputFilter lengthFilter = new TextLengthFilter(maxLength);
        InputFilter emojiFilter = CharInputFilter.createEmpty();
        inputEdit.setFilters(new InputFilter[] {lengthFilter, emojiFilter});
        inputLimiter = new TextInputLimiter();
        inputLimiter.attach(inputEdit, maxLength, null,
                new CharCountWatcher());

        if (!TextUtils.isEmpty(extraData)) {
            inputEdit.setText(extraData);
            if (TextLengthFilter.getTextLength(extraData) > maxLength) {
                charCountView.setText(50 + "/" + maxLength);
            } else {
                charCountView.setText(TextLengthFilter.getTextLength(extraData) + "/" + maxLength);
            }
        } else {
            // Empty or null extraData clears the editor and shows a zero count, for example "0/12"
            // for a nickname.
            inputEdit.setText("");
            charCountView.setText(0 + "/" + maxLength);
        }
        // Recomputes Save once the starting text and limit are in place.
        refreshSaveButton();
    }

    @Override
    protected void onInitView() {
        // The four known types get a right-hand Save text button; any other type gets a header
        // with no right button.
        if (editType == TYPE_EDIT_NICKNAME ||
                editType == TYPE_EDIT_SIGNATURE ||
                editType == TYPE_FRIEND_NAME ||
                editType == TYPE_COUPLE_NAME) {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
            getHeader().getRightTextButton().setText(R.string.common_save);
        } else {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        }

        if (editType == TYPE_EDIT_SIGNATURE) {
            inputEdit = findViewById(R.id.edittext2);
        } else {
            inputEdit = findViewById(R.id.edittext2);
        }
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.setOnEditorActionListener(this);
        charCountView = findViewById(R.id.text_num_of_char);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through confirmExit, which may show a prompt instead of closing. Returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterMessages(messageIds);
    }

    @Override
    protected void onPreInitView() {
        // onInitView and onInitData both branch on editType, so it has to be set here before them;
        // a missing extra gives 0.
        editType = getIntent().getIntExtra("extraType", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messageIds);
        // The soft keyboard is shown on every resume, together with re-registering for replies.
        ActivityHelper.showSoftInput(this, inputEdit);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Focus is requested in onStart so the editor has focus before onResume shows the soft
        // keyboard for it.
        inputEdit.requestFocus();
    }

    /**
     * Keeps the counter, currentValue and the Save button in step with the text. The count is
     * measured on the untrimmed text, while currentValue is trimmed, so trailing spaces raise the
     * count but do not count as a change.
     */
    private class CharCountWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            charCountView.setText(TextLengthFilter.getTextLength(editable.toString()) + "/"
                    + maxLength);
            currentValue = inputEdit.getText().toString().trim();
            refreshSaveButton();
        }
    }
}
