/*
 * Runs a screen where the user writes a comment on one moment and submits it. start() passes the
 * moment as a serializable extra, and onInitData reads it back into momentInfo. onSend cleans the
 * text, keeps it in commentContent and asks the server for a sensitive-word check. The answer
 * comes back as message 40000016 in handleMessage, which either posts the comment through
 * sendComment or shows a toast. sendComment closes the screen once the server replies.
 */
package moment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.UserCardManager;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.TypicalInputBox;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import app.request.SettingsApi;
import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import home.widget.TextLengthFilter;

import moment.data.MomentListManager;
import moment.model.MomentInfo;
import moment.model.MomentList;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

public class MomentCommentUI extends BaseActivity2 implements InputMethodRelativeLayout.OnSizeSoftChangedListener, TypicalInputBox.SendListener, InputBoxObserver.FunctionVisibilityListener, View.OnClickListener {

    private InputMethodRelativeLayout inputRoot;
    private TypicalInputBox inputBox;
    private FrameLayout inputSpace;

    /**
     * The moment being commented on; sendComment reads its state, id and author, and on success
     * updates its reply list.
     */
    private MomentInfo momentInfo;
    /**
     * Cleaned text held by onSend until handleMessage gets the check result and posts it.
     */
    private String commentContent;

    /**
     * Finishes with no transition animation and, from API 23 on, hides the soft keyboard; back, a
     * tap on inputSpace and every sendComment reply end here.
     */
    private void closeComment() {
        finish();
        overridePendingTransition(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityHelper.hideSoftInput(this);
        }
    }

    /**
     * Must run after setContentView in onCreate, since every view it looks up lives in
     * moment_comment_layout.
     */
    private void initViews() {
        inputBox = findViewById(R.id.moment_input_box);
        inputRoot = findViewById(R.id.input_root);
        inputSpace = findViewById(R.id.moment_input_space);

        inputRoot.setOnSizeChangedListener(this);
        inputSpace.setOnClickListener(this);

        inputBox.setActivity(this);
        inputBox.resetSwitchItems(false);
        inputBox.setEmojiPanelEnabled(false);
        inputBox.setShortcuts(2, null);
        inputBox.bindSwitchItems(1);
        inputBox.bindRecordItem();
        inputBox.setSendItemEnabled(false);

        inputBox.getEditText().setHint(R.string.moment_comment_tip);
        inputBox.setOnSendListener(this);
        // The filter caps typed input at 50, and the watcher below applies the same 50 limit again
        // after each change.
        inputBox.getEditText().setFilters(new InputFilter[]{
                new TextLengthFilter(50, new TextLengthFilter.BeyondListener() {
                    @Override
                    public void onBeyond() {

                    }
                })
        });
        inputBox.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                TextLengthFilter.limitText(inputBox.getEditText(), 50, null);
            }
        });

        inputBox.getInputBoxObserver().addVisibilityListener(this);
        inputBox.requestInputFocus();
    }

    /**
     * onInitData reads the extra back with getSerializableExtra under the same "MomentInfo" key,
     * so both sides must keep that key.
     */
    public static void start(Context context, MomentInfo momentInfo) {

        Intent intent = new Intent(context, MomentCommentUI.class);
        intent.putExtra("MomentInfo", momentInfo);
        context.startActivity(intent);
    }

    /**
     * Does not post anything itself; it starts the sensitive-word check. Example: "  hi\tthere\n"
     * trims to "hi\tthere" and is checked as "hi there".
     */
    @Override
    public void onSend(CharSequence text) {
        if (showNetworkUnavailableIfNeed()) {
            if (momentInfo == null) {
                return;
            }
        }
        String content = text.toString();
        content = content.trim();
        // 过滤掉不可打印字符
        content = content.replace("\t", " ");
        content = content.replace("\n", " ");
        // 如果内容为空，则不发送

        if (TextUtils.isEmpty(content)) {
            showToast(R.string.message_toast_content_empty);
            return;
        }
        commentContent = content;

        showWaitingDialog(R.string.moment_comment_can_not_operation_tip);

        // Unregistering first means a repeated send registers 40000016 afresh rather than on top
        // of an earlier registration.
        unregisterMessages(40000016);
        registerMessages(new int[]{40000016});
        // handleMessage acts only on replies whose arg2 is this same 4.
        SettingsApi.checkSensitiveWord(4, content);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The dialog closes for any 40000016 message, but the listener is removed and the result
        // is used only when arg2 is 4. arg1 1020047 shows the sensitive-word toast and keeps the
        // typed text; any other arg1 clears the input and posts commentContent.
        if (msg.what == 40000016) {
            dismissWaitingDialog();
            if (msg.arg2 == 4) {
                unregisterMessages(40000016);
                if (msg.arg1 != 1020047){
                    inputBox.clearInputFocus();
                    inputBox.getEditText().setText("");
                    inputBox.getEditText().setHint(R.string.moment_comment_tip);
                    sendComment(commentContent);
                }else {
                    ToastUtil.show(R.string.expect_publish_failure_for_has_sensitive_word);
                }
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeComment();
    }

    @Override
    public void onSizeChange(boolean shown, int changedHeight, int lastHeight) {

    }

    @Override
    public void onEmojiSelected(EmojiInfo info) {

    }

    @Override
    public void onFunctionShown(InputFunction function) {

    }

    @Override
    public void onFunctionHidden(InputFunction function) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moment_input_space:
                closeComment();
                break;

            default:
                break;
        }
    }

    /**
     * Styles the status bar only when the base class provides one with parameters.
     */
    @Override
    protected void setStatusBar() {

        if (getStatusBar() != null && getStatusBar().getBarParams() != null) {
            getStatusBar().statusBarDarkFont(true).keyboardEnable(true, 20).init();
        }
    }

    @Override
    protected void onInitData() {
        momentInfo = (MomentInfo) getIntent().getSerializableExtra("MomentInfo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_comment_layout);
        initViews();
    }

    /**
     * Posts only while momentInfo's state is 0.
     */
    public void sendComment(String comment) {
        if (momentInfo.getState() != 0) {
            return;
        }

        UserCard myInfo = UserCardManager.getMasterCard();
        // The request is a new MomentInfo for the reply: the current user as sender, the comment
        // text, and the parent moment's id and author as root and author.
        final MomentInfo localMoment = new MomentInfo();
        localMoment.setUserId(myInfo.getUserId());
        localMoment.setUserName(myInfo.getUserName());
        localMoment.setContent(comment);
        // Id and commit time are both the clock in milliseconds times 1000; a reading of 5 ms
        // gives id "5000" and time 5000.
        localMoment.setMomentId(String.valueOf(System.currentTimeMillis() * 1000));
        localMoment.setCommitDT(System.currentTimeMillis() * 1000);
        localMoment.setRootMomentId(momentInfo.getMomentId());
        localMoment.setAuthorId(momentInfo.getUserId());
        localMoment.setAuthorName(momentInfo.getUserName());
        localMoment.getTopicInfo().setTopic(null);
        MomentApi.sendComment(localMoment, new ResultCallback<MomentInfo>() {
            @Override
            public void onResult(ApiResult<MomentInfo> result) {
                int resultCode = (Integer) result.getMessage();
                // On success the server's reply goes to the front of the parent's replies, the
                // list total grows by one, and the parent is passed to
                // MomentListManager.addMoment.
                if (result.isSuccess() && result.getResult() != null) {
                    MomentList list = momentInfo.getMomentList();
                    list.setTotal(list.getTotal() + 1);
                    momentInfo.getReplies().add(0, result.getResult());
                    MomentListManager.addMoment(momentInfo);
                } else {
                    // Known negative codes map to their own toasts, with -110 and -113 sharing
                    // one; any other code shows the generic comment failure.
                    if (resultCode == -119) {
                        showToast(R.string.moment_operation_send_moment_failure_too_quick_tip);
                    } else if (resultCode == -115) {
                        showToast(R.string.moment_operation_send_moment_failure_forbid_user);
                    } else if (resultCode == -111) {
                        showToast(R.string.moment_operation_send_moment_failure_repeat_tip);
                    } else if (resultCode == -8){
                        showToast(R.string.moment_operation_delete_moment_failure_tip);
                    } else if (resultCode == -110){
                        showToast(R.string.blanklist_tip_you_have_been_joined);
                    } else if (resultCode == -113){
                        showToast(R.string.blanklist_tip_you_have_been_joined);
                    }else {
                        ToastUtil.show(R.string.moment_comment_failure_tip);
                    }
                }
                // Runs on success and failure alike.
                closeComment();
            }
        });
    }
}
