/*
 * Edits the current user's nickname in one group, taking the starting text, length limit and group
 * id from intent extras. Leaving the page is intercepted in finish(): an unchanged entry closes at
 * once. A changed entry first goes through a sensitive-word check and then a member-name request,
 * and the page closes only when that request reports success. handleMessage drives this chain. It
 * also closes the page when message 40130031 arrives for this group and the current user's id
 * differs from the group id.
 */
package group;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.request.GroupRequests;
import app.request.SettingsApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderMode;

public class MemberEditTextUI extends BaseActivity {
    private EditText input;
    private TextView counterView;
    private String defaultText;
    private int maxLength; //send in param for different EditText length
    private int groupId;

    /**
     * Replies for the sensitive-word check, the name request and 40130031; registered in onResume.
     */
    private int[] messageIds = {
            40000016,
            40130025,
            40130031
    };

    /**
     * Compares the trimmed entry with defaultText, e.g. default "Tom" and entry "Tom  " close
     * directly. Any other entry, including clearing a non-empty default, starts saveNickname and
     * keeps the page open until the reply.
     */
    @Override
    public void finish() {
        String currentText = input.getText().toString().trim();
        //if no changes e.g. changes to white spaces or current text is empty, no longer need to call server API to save it
        if ((TextUtils.isEmpty(currentText) &&
                TextUtils.isEmpty(defaultText)
        ) ||
                (!TextUtils.isEmpty(defaultText) && defaultText.equals(currentText)

        )
                ) {
            super.finish();
        } else {
            saveNickname();
        }
    }

    /**
     * Returns without saving when showNetworkUnavailableIfNeed reports true, so the page stays
     * open. Otherwise it shows the saving dialog and sends the trimmed text to the sensitive-word
     * check; the chain continues in handleMessage.
     */
    private void saveNickname() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }

        showWaitingDialog(R.string.common_saving);
        String content = input.getText().toString().trim();
        SettingsApi.checkSensitiveWord(0, content);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40130025: {
                if (msg.arg1 == 0) {
                    dismissWaitingDialog();
                    super.finish();
                }
                break;
            }
            case 40000016 : {
                if (msg.arg1 != 1020047) {
                    String content = input.getText().toString().trim();
                    GroupRequests.setGroupMemberName(groupId, MasterManager.getMasterId(),
                            content);
                } else {
                    dismissWaitingDialog();
                    showToast(R.string.common_contain_sensitive_word);
                }
                break;
            }
            case 40130031: {
                if (msg.arg1 == groupId) {
                    if (MasterManager.getMasterId() != groupId) {
                        super.finish();
                    }
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_member_edittext);

    }

    @Override
    protected void onInitData() {
        if (defaultText == null || TextUtils.isEmpty(defaultText)) {
            input.setText("");
            input.setSelection(0);
            return;
        }
        input.setText(defaultText);
        input.setSelection(input.length());
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(getString(R.string.group_member_profile_title));

        counterView = findViewById(R.id.text_member_num_of_char);
        input = findViewById(R.id.member_edittext);
        input.setVisibility(View.VISIBLE);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = input.getText().length();
                counterView.setText(length + "/" + maxLength);
            }
        });

        ActivityHelper.showSoftInput(this, input);
    }

    @Override
    protected void onPreInitView() {
        // Must run before onInitView, which builds the length filter from maxLength. The limit
        // defaults to 6 and the group id to 0 when not passed.
        defaultText = getIntent().getStringExtra("extra_default_text");
        maxLength = getIntent().getIntExtra("extra_length", 6);
        groupId = getIntent().getIntExtra("extra_group_id", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messageIds);
    }
}
