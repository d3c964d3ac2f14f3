/*
 * Lets the master account set a password. launch passes a title and a failure tip resource, and
 * onInitView fills the header and hides the old-password field. The header's right button checks
 * the two entries, then calls AccountApi.setPassword with the master id, an empty old password and
 * the hash of the new one. A waiting dialog shows until message 40010006 reaches handleMessage:
 * arg1 0 finishes the screen, anything else shows the failure tip.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.session.AccountApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiModifyPasswordBinding;

import common.security2.CryptoUtils;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

/**
 * Sets a password for an account that has none yet: the new password twice, sent with an empty
 * old one. The screen closes when the server accepts it (40010006); a refusal shows the tip the
 * caller passed.
 */
public class SetPasswordUI extends BaseActivity2 {
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_FAIL_TIP = "extra_fail_tip";
    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 20;

    private UiModifyPasswordBinding binding;

    public static void launch(Context context, String title, int failTipRes) {
        Intent intent = new Intent(context, SetPasswordUI.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FAIL_TIP, failTipRes);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the new screen joins that activity's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_modify_password);
    }

    @Override
    protected void onInflateContentView(View view) {
        binding = UiModifyPasswordBinding.bind(view);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleText().setText(getIntent().getStringExtra(EXTRA_TITLE));
        getHeader().getRightTextButton().setText(R.string.common_ok);
        // There is no password yet, so there is none to confirm.
        binding.editOldPwd.setVisibility(View.GONE);
        registerMessages(40010006);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        String password = binding.editNewPwd.getText().toString().trim();
        String confirm = binding.editConfirmPwd.getText().toString().trim();
        // Both fields are trimmed first; the length must be 6 to 20 inclusive and the entries must
        // match. For example, "abc12" (5 characters) or a different confirmation only shows a
        // toast and sends nothing.
        if (password.length() < MIN_LENGTH || password.length() > MAX_LENGTH || !password.equals(confirm)) {
            showToast(R.string.login_incorrect_pwd);
            return;
        }
        showWaitingDialog(R.string.common_submitting, 15 * 1000);
        // The typed text is passed on only through CryptoUtils.hashString; the old-password
        // argument is empty because the field is hidden.
        AccountApi.setPassword(MasterManager.getMasterId(), "", CryptoUtils.hashString(password));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40010006) {
            dismissWaitingDialog();
            if (msg.arg1 == 0) {
                finish();
            } else {
                // Falls back to common_submit_failed when the launching intent carried no tip.
                showToast(getIntent().getIntExtra(EXTRA_FAIL_TIP, R.string.common_submit_failed));
            }
        }
        return false;
    }
}
