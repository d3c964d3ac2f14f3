/*
 * Edits one group setting, chosen by an int type passed through start(): the group name, the
 * introduction, the announcement, the current user's nickname in the group, or the category.
 * onPreInitView reads the type and group id, and onInitView builds either the text field or the
 * category grid. onInitData sets the field's size and length limit and seeds savedText and
 * currentText from the passed data. Every text change or grid click runs updateSaveButton, which
 * enables the header save button only when the entry differs from the stored value. Saving strips
 * newlines and tabs and sends one GroupRequests call, and handleMessage closes the page when the
 * reply reports success.
 */
package group;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.request.GroupRequests;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.model2.ColorOption;
import common.ui.BaseActivity;
import common.ui.HeaderMode;
import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;

import group.chatmessage.SelectableItemAdapter;
import group.manager.GroupCategoryHelper;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import profile.ProfileUI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class GroupSetupEditUI extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    /**
     * The group id extra uses the literal key "extraGroupId" in both start and onPreInitView, so
     * those two strings must stay identical.
     */
    private static final String EXTRA_TYPE = "extraType";
    private static final String EXTRA_DATA = "extraData";

    private EditText input;
    private TextView counterView;
    private SelectableItemAdapter categoryAdapter;
    /**
     * Read in onPreInitView; a missing id gives 0, and the page then closes.
     */
    private int groupId;

    /**
     * Values used: 32762 announcement, 32763 category, 32764 nickname, 32765 introduction, 32766
     * group name; any other value makes onInitData call finish.
     */
    private int editType;  //handle differently in different editing type
    /**
     * Limit shared by TextLengthFilter, TextInputLimiter and the counter text; category mode never
     * sets it, so it stays 0 there.
     */
    private int maxLength;
    private String initialText;  //initial text will only act as a snapshot of text when load the page
    private TextInputLimiter textHelper;
    private String savedText;  //saved text is just content that successfully saved to server
    private String currentText;  //current text is something entered by user

    /**
     * Reply codes handled in handleMessage; they are registered in onResume and unregistered in
     * onPause.
     */
    private int[] messageIds = {
            40130047,
            40130025,
    };

    /**
     * Keeps the counter and currentText in step with the field on each edit. currentText is
     * trimmed, so trailing spaces alone never count as a change: saved "abc" and typed "abc "
     * compare equal, and save stays off.
     */
    private class CountWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            counterView.setText(TextLengthFilter.calcLength(s.toString()) + "/" + maxLength);
            currentText = input.getText().toString().trim();
            updateSaveButton();
        }
    }

    /**
     * type must be one of the edit codes above; data is the current value, which becomes both the
     * shown text and the baseline for change detection.
     */
    public static void start(Activity who, int type, String data, int groupId) {
        Intent intent = new Intent(who, GroupSetupEditUI.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra("extraGroupId", groupId);
        who.startActivity(intent);
    }

    /**
     * Sets the header save button and returns whether there is something to save; confirmExit uses
     * the same result as its unsaved-changes test. Announcement and nickname count any difference
     * from savedText, even an empty entry. The default branch (group name, introduction) also
     * requires non-empty text. Category parses the selected item's name as an int and compares it
     * with the group's stored category id.
     */
    private boolean updateSaveButton() {
        boolean isSaveable = false;

        switch (editType) {
            case 32763:  // category
                if (categoryAdapter.getSelected() == null) {
                    getHeader().getRightTextButton().setEnabled(false);
                } else if (
                        Integer.parseInt(categoryAdapter.getSelected().getName())
                        == GroupInfoManager.getOrCreateInfo(groupId).getCategoryId()
                ) {  //no changes
                    getHeader().getRightTextButton().setEnabled(false);
                } else {
                    getHeader().getRightTextButton().setEnabled(true);
                    isSaveable = true;
                }
                break;

            case 32762:  // announcement
                if(!savedText.equals(currentText)) {
                    getHeader().getRightTextButton().setEnabled(true);
                    isSaveable = true;
                } else {
                    getHeader().getRightTextButton().setEnabled(false);
                }
                break;
            case 32764:  // my nickname in the group
                if(!savedText.equals(currentText)) {
                    getHeader().getRightTextButton().setEnabled(true);
                    isSaveable = true;
                } else {
                    getHeader().getRightTextButton().setEnabled(false);
                }
                break;
            default:
                if (!TextUtils.isEmpty(currentText) && ! savedText.equals(currentText)) {
                    getHeader().getRightTextButton().setEnabled(true);
                    isSaveable = true;
                } else {
                    getHeader().getRightTextButton().setEnabled(false);
                }

        }
        return isSaveable;
    }

    /**
     * Sends the selected category with empty name and introduction strings, and resends the
     * group's cached notice as the notice.
     */
    private void saveCategory() {
        GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
        int  category = Integer.parseInt(categoryAdapter.getSelected().getName());

        GroupRequests.setGroupProfile(groupId,
                0, category,
                "", "", info.getNotice());
    }

    /**
     * Sends the trimmed field as the introduction, with category 0, an empty name and the cached
     * notice.
     */
    private void saveIntroduction() {
        GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);

        GroupRequests.setGroupProfile(groupId,
                0, 0,
                "", this.input.getText().toString().trim(), info.getNotice());
    }

    /**
     * The trimmed field fills the last argument here, the slot the other profile saves fill with
     * the cached notice.
     */
    private void saveAnnouncement() {
        GroupRequests.setGroupProfile(groupId,
                0, 0,
                "", "", this.input.getText().toString().trim());
    }

    /**
     * Drops every newline and tab, e.g. "a\nb\tc" becomes "abc". Both save paths run every edit
     * type through it, not only announcements.
     */
    private String filterInputForAnnouncement(String input) throws PatternSyntaxException {
        String regex = "[\n\t]";
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(input);
        return m.replaceAll("");
    }

    /**
     * The name goes in the third argument; the introduction stays empty and the cached notice is
     * resent.
     */
    private void saveGroupName() {
        String name = this.input.getText().toString().trim();
        GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
        GroupRequests.setGroupProfile(groupId,
                0, 0,
                name, "", info.getNotice());
    }

    /**
     * The nickname uses a member-name request for the logged-in user instead of setGroupProfile.
     */
    private void submitNickname() {
        GroupRequests.setGroupMemberName(groupId, MasterManager.getMasterId(), this.input.getText().toString().trim());
    }

    /**
     * Dispatches to the request for editType; an unknown type sends nothing. Each request's
     * outcome comes back through handleMessage.
     */
    private void submit() {
        switch (editType) {
            case 32763:  // category
                saveCategory();
                break;
            case 32765:  // introduction
                saveIntroduction();
                break;
            case 32762:  // announcement
                saveAnnouncement();
                break;
            case 32764:  // my nickname in the group
                submitNickname();
                break;
            case 32766:  // group name
                saveGroupName();
                break;
        }
    }

    /**
     * Copying currentText into savedText before updateSaveButton turns the button off, so no
     * pending change remains as the page closes.
     */
    private void onSaveSuccess() {
        savedText = currentText;
        showToast(R.string.chat_room_modify_success);
        updateSaveButton();
        finish();
    }

    // Asks whether to save unsaved changes before leaving the page
    private void confirmExit() {
        // A false result, being offline or the user not being online each close the page without
        // asking. The dialog appears only for a real change with a connection.
        boolean ifDataChange = this.updateSaveButton();
        if (!ifDataChange || !NetworkHelper.isConnected(this) || !MasterManager.isUserOnline()) {
            finish();
            return;
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.profile_tip_already_modify);
        // Cancel discards the edits and closes. OK saves and leaves closing to onSaveSuccess, so a
        // failed save keeps the page open with the failure toast.
        builder.setNegativeButtonRes(R.string.common_cancel, (v, isDoNotAskAgainChecked) -> {
            onExitCancelledClicked(v, isDoNotAskAgainChecked);
        });
        builder.setPositiveButtonRes(R.string.common_ok, (v, isDoNotAskAgainChecked) -> {
            onSaveConfirmClicked(v, isDoNotAskAgainChecked);
        });
        builder.build(false)
                .showSafely(this, "alert_group_profile_modify");
    }

    private void onExitCancelledClicked(View v, boolean isDoNotAskAgainChecked){
        finish();
    }

    /**
     * Same steps as the header save button, but without its network check, since confirmExit
     * already checked the connection. setText puts the filtered text back in the field before
     * submit.
     */
    private void onSaveConfirmClicked(View v, boolean isDoNotAskAgainChecked){
        String displayContent = filterInputForAnnouncement(
                this.input.getText().toString().trim());
        this.input.setText(displayContent);

        submit();
    }

    /**
     * Both reply codes end the wait the same way. arg1 0 is success, 1020047 shows the
     * sensitive-word toast and keeps the page open, and any other code shows the generic failure
     * toast. Always returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40130025:
            case 40130047:
                dismissWaitingDialog();
                switch (msg.arg1) {
                    case 0:
                        onSaveSuccess();
                        break;
                    case 1020047:
                        ToastUtil.showToast(R.string.common_contain_sensitive_word);
                        break;
                    default:
                        showToast(R.string.profile_toast_save_failed);
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_group_setup_edit);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProfileUI.sProfileVisible = false;
        if (textHelper != null) {
            textHelper.unbind(input);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
            switch (v.getId()) {
                case R.id.edittext:
                    onHeaderLeftButtonClick(findViewById(R.id.common_header_left_icon_btn));
                    break;
            }
        }
        return true;
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        confirmExit();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        if (NetworkHelper.isAvailable(getContext())) {
            String displayContent = filterInputForAnnouncement(
                    this.input.getText().toString().trim());
            this.input.setText(displayContent);
            submit();
        } else {
            showToast(R.string.common_network_unavailable);
        }
    }

    @Override
    protected void onInitData() {
        savedText = getIntent().getStringExtra(EXTRA_DATA);
        currentText = savedText;

        // Each text type sets its own limit: group name 10, introduction 50, announcement 40,
        // nickname 12. Single-line types get a 40.6dp field; multi-line ones get 80dp, top gravity
        // and 10dp padding. Category only sets the title.
        switch (editType) {
            case 32766:  // group name
                maxLength = 10;
                input.setSingleLine();
                input.setHeight(ViewHelper.dp2px(this, 40.6f));
                input.setHint(R.string.group_name_hint);
                input.setGravity(Gravity.CENTER_VERTICAL);
                initialText = getIntent().getStringExtra(EXTRA_DATA);
                getHeader().getTitleText().setText(R.string.group_name_setting);
                break;

            case 32765:  // introduction
                maxLength = 50;
                input.setHeight(ViewHelper.dp2px(this, 80));
                input.setHint(R.string.group_introduce_hint);

                input.setGravity(Gravity.TOP);
                input.setPadding(ViewHelper.dp2px(this, 10),
                        ViewHelper.dp2px(this, 10),
                        ViewHelper.dp2px(this, 10),
                        ViewHelper.dp2px(this, 10));
                initialText = getIntent().getStringExtra(EXTRA_DATA);
                getHeader().getTitleText().setText(R.string.group_introduce_setting);
                break;

            case 32763:  // category
                getHeader().getTitleText().setText(R.string.group_category_setting);
                break;

            case 32762:  // announcement
                maxLength = 40;
                input.setHeight(ViewHelper.dp2px(this, 80));
                input.setHint(R.string.group_announcement_hint);
                input.setGravity(Gravity.TOP);
                input.setPadding(ViewHelper.dp2px(this, 10),
                        ViewHelper.dp2px(this, 10),
                        ViewHelper.dp2px(this, 10),
                        ViewHelper.dp2px(this, 10));
                initialText = getIntent().getStringExtra(EXTRA_DATA);
                getHeader().getTitleText().setText(R.string.group_announcement_setting);
                break;

            case 32764:  // my nickname in the group
                maxLength = 12;
                input.setSingleLine();
                input.setHeight(ViewHelper.dp2px(this, 40.6f));
                input.setHint(R.string.profile_hint_nickname);
                input.setGravity(Gravity.CENTER_VERTICAL);
                initialText = getIntent().getStringExtra(EXTRA_DATA);
                getHeader().getTitleText().setText(R.string.group_my_nickname_setting);
                break;

            default:
                finish();
                break;
        }

        //set edittext length
        input.setFilters(new InputFilter[] {new TextLengthFilter(maxLength)});
        // The limiter is bound with CountWatcher and uses the same limit as the filter above.
        textHelper = new TextInputLimiter();
        textHelper.bindLimitWithListeners(this.input, maxLength,
                null, new CountWatcher());

        // The counter is also set directly here. Initial text whose calcLength is 4, with limit
        // 10, shows "4/10"; empty or missing data shows "0/" plus the limit.
        if (!TextUtils.isEmpty(initialText)) {
            this.input.setText(initialText);
            counterView.setText(TextLengthFilter.calcLength(initialText) + "/" + maxLength);
        } else {
            this.input.setText("");
            counterView.setText("0/" + maxLength);
        }
        updateSaveButton();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getRightTextButton().setText(R.string.common_save);

        //category editing shows the category grid instead of the text field
        if (editType == 32763) {
            findViewById(R.id.group_setup_edit_text_layout).setVisibility(View.GONE);

            int currentCategory = GroupInfoManager.getOrCreateInfo(groupId).getCategoryId();

            ColorOption selected = GroupCategoryHelper.getCategory(currentCategory);
            categoryAdapter = new SelectableItemAdapter(this,
                    GroupCategoryHelper.getCategoriesExceptFirst());
            categoryAdapter.setSelected(selected);
            GridView gridView = $(R.id.group_setup_edit_category);
            gridView.setOnItemClickListener(this);
            gridView.setAdapter(categoryAdapter);
            gridView.setVisibility(View.VISIBLE);
        }

        input = findViewById(R.id.edittext2);
        input.setVisibility(View.VISIBLE);
        input.setOnEditorActionListener(this);

        //text number counter
        counterView = findViewById(R.id.text_num_of_char);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        categoryAdapter.setSelected(categoryAdapter.getItem(position));
        categoryAdapter.notifyDataSetChanged();
        updateSaveButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        editType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        groupId = getIntent().getIntExtra("extraGroupId", 0);
        if (groupId == 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messageIds);
        ActivityHelper.showSoftInput(this, input);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.input.requestFocus();
    }
}
