/*
 * Modal password prompt for a chat room. The OK button is enabled only while the trimmed input is
 * non-empty. Either the OK button or the keyboard's Done action passes the trimmed text to the
 * registered listener and then closes the dialog. With no listener set, neither action submits or
 * closes; the close button, back and an outside touch still dismiss it.
 */
package chatroom.core.widget;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class EnterPwdDialog extends YWBaseDialog {

    private EditText pwdInput;

    private ImageView okButton;

    private OnPasswordEnteredListener listener;

    public EnterPwdDialog(Context context) {
        super(context, R.style.DimDialogStyle);

        setContentView(R.layout.dialog_chat_room_enter_pwd);

        okButton = findViewById(R.id.chat_room_enter_pwd_ok);
        findViewById(R.id.btnClose).setOnClickListener(this::onCloseClicked);
        pwdInput = findViewById(R.id.chat_room_enter_pwd_et);
        pwdInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so typing "  " leaves the button
                // disabled.
                okButton.setEnabled(pwdInput.getText().toString().trim().length() > 0);
            }
        });

        pwdInput.setOnEditorActionListener(this::onEditorAction);
        okButton.setOnClickListener(this::onOkClicked);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The button starts disabled because the watcher only runs on later edits.
        okButton.setEnabled(false);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Done submits only when OK would be enabled, so blank input is ignored here as well.
        if (actionId == EditorInfo.IME_ACTION_DONE && okButton.isEnabled()) {
            if (listener != null) {
                listener.onPasswordEntered(pwdInput.getText().toString().trim());
                dismiss();
            }
        }

        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false;
    }

    private void onOkClicked(View v) {
        if (listener != null) {
            listener.onPasswordEntered(pwdInput.getText().toString().trim());
            dismiss();
        }
    }

    /**
     * Requests focus on the field as a side effect of the getter.
     */
    public EditText getPwdInput() {
        pwdInput.requestFocus();
        return pwdInput;
    }

    public void setListener(OnPasswordEnteredListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordEnteredListener {
        void onPasswordEntered(String password);
    }
}
