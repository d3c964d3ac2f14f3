/*
 * Shows a modal password prompt whose confirm button is enabled only while the trimmed input holds
 * 1 to 6 characters, and passes the trimmed text to an optional listener before closing. The
 * constructor wires the text watcher, the length filter and both buttons, and every close path
 * goes through the overridden dismiss so the soft keyboard is hidden before the dialog goes away.
 */
package chatroom.core.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.AppState;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class PasswordInputDialog extends YWBaseDialog {

    private EditText passwordEdit;
    private Button okButton;
    private OnPasswordConfirmListener listener;

    public PasswordInputDialog(Context context, String password) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_chat_room_seat_input_passwd);
        passwordEdit = findViewById(R.id.chat_room_lock_edit);
        okButton = findViewById(R.id.chat_room_lock_ok);
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
        // Registered before setText below, so the initial password also runs through this check
        // and sets the button state; the trimmed length is what counts, so input of only spaces
        // leaves the button disabled.
        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String string = s.toString().trim();
                int length = string.length();
                okButton.setEnabled((length <= 6 && length >= 1));

            }
        });
        // Set before setText, so an initial password longer than 6 characters is cut to its first
        // 6 when it is placed in the field.
        passwordEdit.setFilters(new InputFilter[]{lengthFilter});
        passwordEdit.setText(password);
        okButton.setOnClickListener(v -> onConfirmClicked(v));
        findViewById(R.id.btnClose).setOnClickListener(view -> {
            onCloseClicked(view);
        });
    }

    private void onConfirmClicked(View view) {
        String passwordText = passwordEdit.getText().toString().trim();
        // Catches whitespace-only text, which trims to empty even though the button may look
        // enabled; the dialog then stays open and the listener is not called.
        if (TextUtils.isEmpty(passwordText)) {
            return;
        }
        if (listener != null) {
            listener.onPasswordConfirmed(passwordText);
        }
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        Activity activity = AppState.getTopActivity();
        ActivityHelper.hideSoftInput(activity, passwordEdit);
        super.dismiss();
    }

    public EditText focusPasswordEdit() {
        passwordEdit.requestFocus();
        return passwordEdit;
    }

    public void setListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordConfirmListener {
        void onPasswordConfirmed(String password);
    }
}
