/*
 * Collects the account password in a dialog-style activity and sends it for checking. The trimmed
 * text is hashed with CryptoUtils and passed to AccountApi.checkPassword together with the
 * master's bound phone. A text watcher enables the OK button only while the trimmed input is
 * non-empty. The activity finishes on cancel, on an empty OK, or when handleMessage receives
 * message 40010009, which onResume registers.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session.AccountApi;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.security2.CryptoUtils;
import common.ui.BaseActivity2;

/**
 * Dialog-style screen that asks for the account password and sends it for verification.
 */
public class VerifyPasswordDialogUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * Ids passed to registerMessages in onResume. handleMessage switches on the same value, so a
     * new id here also needs a case there.
     */
    private int[] registeredMessages = {
            40010009,
    };

    private EditText passwordInput;
    private RelativeLayout okButton;
    private TextView okTextView;

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so typing, pasting or deleting updates the button state
            // immediately.
            updateButtonState();
        }
    };

    /**
     * Event coordinates are compared with the decor view bounds, widened on every side by the
     * scaled window touch slop. With a slop of 16 and a decor width of 800, x = -20 or x = 817
     * counts as outside, while x = -10 or x = 810 does not.
     */
    private boolean isTouchOutside(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decor = activity.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decor.getWidth() + slop))
                || (y > (decor.getHeight() + slop));
    }

    private void updateButtonState(){
        // Because the text is trimmed, input made only of spaces disables both the button layout
        // and its label, matching the check in onClick.
        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())){
            okButton.setEnabled(false);
            okTextView.setEnabled(false);
        }else {
            okButton.setEnabled(true);
            okTextView.setEnabled(true);
        }
    }

    private void submitPassword(){

        Master master = MasterManager.getMaster();
        // The trimmed text is hashed before the network check, and only the hash is passed on to
        // the request.
        String pwdMd5 = CryptoUtils.hashString(passwordInput.getText().toString().trim());

        // When this reports no network, the method returns before any waiting dialog is shown or
        // request is sent.
        if(showNetworkUnavailableIfNeed()) {
             return;
        }
        showWaitingDialog(R.string.common_please_wait, 15 * 1000);
        // The result is not read here; the screen closes later, when message 40010009 reaches
        // handleMessage.
        AccountApi.checkPassword(master.getBindPhone(), 4, pwdMd5);

    }

    public static void  startActivity(Context context){
        context.startActivity(new Intent(context, VerifyPasswordDialogUI.class));
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what){
            case 40010009:
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.password_cancel:
                finish();
                break;
            case R.id.password_ok:
                // Empty or whitespace-only input closes the screen without sending any request.
                if (TextUtils.isEmpty(passwordInput.getText().toString().trim())){
                    finish();
                }else {
                    submitPassword();
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_password_verify);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Views are bound here, so updateButtonState and onClick need this to have run. The call
        // to updateButtonState below sets OK to match whatever the field holds at start.
        passwordInput = findViewById(R.id.input_password);
        okButton = findViewById(R.id.password_ok);
        okTextView = findViewById(R.id.password_ok_text);
        okButton.setOnClickListener(this);
        findViewById(R.id.password_cancel).setOnClickListener(this);
        passwordInput.addTextChangedListener(inputWatcher);
        updateButtonState();
        ActivityHelper.showSoftInput(this, passwordInput);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(registeredMessages);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallow touches that land outside the dialog window
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(this, event)) {
            // Consuming the down event before super stops Activity.onTouchEvent from finishing a
            // window that is set to close on outside touches.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
