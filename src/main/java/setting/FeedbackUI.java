/*
 * Collects free-text feedback of at most 140 characters and submits it through ReportApi. Shortcut
 * links send the user to the device, audio-mode or network-diagnostics screens instead. Header
 * clicks, the back key and the keyboard's done action all funnel into onClick, which decides by
 * view id whether to confirm leaving, submit or jump elsewhere. WordCountWatcher keeps the counter
 * and the submit button in step with the text, and submitFeedback owns the waiting dialog and the
 * finish-on-success path. Prefilled text can arrive through the extra_default_content extra that
 * startActivityWithContent writes.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.webapi.ApiResult;
import app.webapi.ReportApi;
import app.webapi.ResultCallback;

import common.audio.mode.AudioModeController;
import common.audio.mode.AudioModeSelectorUI;
import common.debug.ui.NetworkDiagnosticsUI;
import common.ui.HeaderMode;
import common.ui.BaseActivity2;
import common.widget.dialog.AlertDialog2;

/**
 * 意见反馈页面
 */
public class FeedbackUI extends BaseActivity2 implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText contentEdit;
    private TextView wordCount;
    /**
     * Prefill text from the intent extra; null or empty leaves the box blank.
     */
    private String defaultContent;
    private TextView blackscreenProblemText, audioProblemText, networkProblemText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_setting_feedback);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Runs after every edit, including the programmatic setText of the prefill, so the counter and
     * the button always reflect the current text.
     */
    private class WordCountWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text keeps submit disabled, yet the counter shows the raw length:
            // three spaces read "3/140" with the button off.
            getHeader().getRightTextBtn().setEnabled(s.toString().trim().length() > 0);
            wordCount.setText(s.toString().length() + "/140");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same path as the header back icon, so non-blank text asks for
        // confirmation instead of leaving at once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onClick(findViewById(R.id.common_header_left_icon_btn));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPreInitView() {
        defaultContent = getIntent().getStringExtra("extra_default_content");
    }

    @Override
    protected void onInitData() {
        // Needs contentEdit and wordCount already set by onInitView. The length filter caps input
        // at 140, which matches the counter's denominator.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        wordCount.setText("0/140");
        if (!TextUtils.isEmpty(defaultContent)) {
            contentEdit.setText(defaultContent);
            // Puts the cursor after the prefilled text.
            contentEdit.setSelection(contentEdit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        String content = contentEdit.getText().toString();

        switch (v.getId()) {
            case R.id.common_header_left_icon_btn: //退出意见反馈
                if (content.trim().length() > 0) {
                    showConfirmDialog();
                } else {
                    finish();
                }
                break;
            case R.id.common_header_right_text_btn: //确认提交反馈
                // Submits the trimmed text; blank content does nothing, even when it arrives
                // through the editor action.
                if (content.trim().length() > 0) {
                    submitFeedback(content.trim());
                }
                break;
            case R.id.tv_blackscreen_problem:
                // Each shortcut opens its screen and closes this one without the confirmation
                // dialog, so any typed text is dropped.
                startActivity(new Intent(this, DevicesSettingUI.class));
                finish();
                break;
            case R.id.tv_audio_problem:
                startActivity(new Intent(this, AudioModeSelectorUI.class));
                finish();
                break;
            case R.id.tv_network_problem:
                NetworkDiagnosticsUI.startActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts only on a key-down event carrying IME_NULL (0) or IME_ACTION_DONE; a null event
        // does nothing.
        if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((actionId == 0) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                if (v.getId() == R.id.et_content) {
                    String content = contentEdit.getText().toString();
                    // This check is untrimmed, so whitespace-only text reaches onClick, where the
                    // trimmed check stops it.
                    if (content.length() > 0) {
                        onClick(findViewById(R.id.common_header_right_text_btn));
                    }
                }
            }
        }

        // Returning true consumes every editor action, including the ones ignored above.
        return true;
    }

    public void showConfirmDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.setting_feedback_dialog_message);
        // Only the positive button finishes; cancel just closes the dialog and keeps the text.
        builder.setPositiveButtonRes(R.string.common_ok, this::onConfirmExit);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        AlertDialog2 dialog = builder.build(false);
        dialog.showSafely(FeedbackUI.this, "alert_feed_back");
    }

    private void onConfirmExit(View view, boolean isChecked) {
        finish();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleText().setText(R.string.setting_feedback);
        getHeader().getRightTextBtn().setText(R.string.common_submit);
        getHeader().getRightTextBtn().setEnabled(false);
        getHeader().getRightTextBtn().setOnClickListener(this);
        blackscreenProblemText = findViewById(R.id.tv_blackscreen_problem);
        audioProblemText = findViewById(R.id.tv_audio_problem);
        networkProblemText = findViewById(R.id.tv_network_problem);

        findViewById(R.id.common_header_left_icon_btn).setOnClickListener(this);
        findViewById(R.id.common_header_right_text_btn).setOnClickListener(this);

        contentEdit = findViewById(R.id.et_content);
        contentEdit.setGravity(Gravity.TOP);
        contentEdit.setPadding(ViewHelper.dp2px(this, 10), ViewHelper.dp2px(this, 10), ViewHelper.dp2px(this, 10), ViewHelper.dp2px(this, 10));
        contentEdit.setOnEditorActionListener(this);
        contentEdit.addTextChangedListener(new WordCountWatcher());
        contentEdit.setFocusable(true);
        wordCount = findViewById(R.id.tv_num);
        ActivityHelper.showSoftInput(this, contentEdit);

        findViewById(R.id.tv_blackscreen_problem).setOnClickListener(this);
        findViewById(R.id.tv_audio_problem).setOnClickListener(this);
        findViewById(R.id.tv_network_problem).setOnClickListener(this);
        blackscreenProblemText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        audioProblemText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        networkProblemText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 提交意见反馈到服务器.
     */
    private void submitFeedback(String content) {
        ActivityHelper.hideSoftInput(FeedbackUI.this);
        // When the network check reports unavailable, no request is sent and the keyboard stays
        // hidden.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog(R.string.common_submitting);
        ReportApi.submitFeedback(content, new ResultCallback<Boolean>() {
            @Override
            public void onResult(ApiResult<Boolean> result) {
                // The waiting dialog is dismissed for every result before deciding. The screen
                // closes only when the call succeeded and the server returned true; otherwise the
                // text stays for another try.
                dismissWaitingDialog();
                if (result.isSuccess() && result.getResult()) {
                    showToast(R.string.setting_feedback_commit_success_tips);
                    finish();
                } else {
                    showToast(R.string.setting_feedback_commit_fail_tips);
                }
            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackUI.class);
        context.startActivity(intent);
    }

    public static void startActivityWithContent(Context context, String content) {
        Intent intent = new Intent(context, FeedbackUI.class);
        intent.putExtra("extra_default_content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioModeController.getInstance().init(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child view consumed hides the keyboard when a focused view is attached
        // to a window; the event still goes on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ActivityHelper.hideSoftInput(this);
            }
        }
        return super.onTouchEvent(event);
    }
}
