/*
 * Dialog for entering a room-lock password of one to six characters. The constructor's type picks
 * the hint: 0 for setting a password, 1 for changing it, and any other value keeps the layout's
 * hint. The length filter caps input at six, and the watcher enables OK while the trimmed length
 * is between one and six. OK passes the trimmed text to the listener and dismisses. Every close
 * hides the keyboard first.
 */
package chatroom.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.AppState;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class ChatRoomPasswordDialog extends YWBaseDialog {

    public ChatRoomPasswordDialog(Context context, String passwd, int type) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_chat_room_lock_input_passwd);

        passwordEdit = findViewById(R.id.chat_room_lock_edit);
        okButton = findViewById(R.id.chat_room_lock_ok);
        cancelButton = findViewById(R.id.chat_room_lock_cancel);

        // The watcher is added before setText, so the prefilled password sets OK's starting state;
        // for example, a prefilled "   " trims to length zero and leaves OK disabled.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(6);
        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                int length = s.toString().trim().length();
                // The upper bound never fails here, because the filter already caps input at six
                // and trimming only shortens it.
                okButton.setEnabled(length <= 6 && length >= 1);
            }
        });
        passwordEdit.setFilters(new InputFilter[]{filter});
        passwordEdit.setText(passwd);

        // 0: set a password, 1: change the password
        if (type == 0) {
            passwordEdit.setHint(AppState.getApplication().getString(R.string.chat_room_lock_please_input_passwd));
        } else if (type == 1) {
            passwordEdit.setHint(AppState.getApplication().getString(R.string.chat_room_lock_please_change_password));
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString().trim();
                // Whitespace-only input is rejected. No length check follows, because the filter
                // already limits input to six characters.
                if (TextUtils.isEmpty(password)) {
                    return;
                }

                // The listener is optional; with none set, OK only closes the dialog.
                if (listener != null) {
                    listener.onInputComplete(password);
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // OK and cancel both close through here, so the keyboard is always hidden before the
        // window goes.
        ActivityHelper.hideSoftInput(AppState.getTopActivity(), passwordEdit);
        super.dismiss();
    }

    /**
     * Focus is requested as a side effect, so the caller can pass the returned field straight to a
     * show-keyboard call.
     */
    public EditText getPasswordEdit() {
        passwordEdit.requestFocus();
        return passwordEdit;
    }

    private EditText passwordEdit;
    /**
     * These are plain TextViews. setEnabled still stops a disabled view from performing its click,
     * so the watcher's state gates OK.
     */
    private TextView okButton;
    private TextView cancelButton;
    private OnPasswordInputListener listener;

    public void setListener(OnPasswordInputListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordInputListener {
        void onInputComplete(String passwd);
    }
}
