/*
 * Dialog for entering a seven-character id. A length filter caps input at seven characters, and a
 * text watcher enables OK only when the trimmed text is exactly seven characters long. OK passes
 * the trimmed text to the registered listener and then dismisses. Every close hides the soft
 * keyboard first. Callers set the listener, show the dialog, then call getIdEdit to focus the
 * field for the keyboard.
 */
package chatroom.core.widget;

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

public class ChatRoomIdDialog extends YWBaseDialog {

    public ChatRoomIdDialog(Context context, String id) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_chat_room_lock_input_id);

        idEdit = findViewById(R.id.chat_room_lock_edit);
        okButton = findViewById(R.id.chat_room_lock_ok);
        cancelButton = findViewById(R.id.chat_room_lock_cancel);

        // The filter is set before setText, so a longer prefilled id is cut to seven characters.
        // The watcher is added before setText, so the prefilled value also sets OK's starting
        // enabled state.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(7);
        idEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                okButton.setEnabled(s.toString().trim().length() == 7);
            }
        });
        idEdit.setFilters(new InputFilter[]{filter});
        idEdit.setText(id);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = idEdit.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    return;
                }

                // This is a second guard behind the watcher; for example "12345  " fits the
                // filter's seven characters but trims to five and is dropped here.
                if (input.length() != 7) {
                    return;
                }

                // The listener is optional; with none set, OK only closes the dialog.
                if (listener != null) {
                    listener.onInputComplete(input);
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
        // OK and cancel both close through here, so the keyboard is hidden on every path before
        // the window goes away.
        ActivityHelper.hideSoftInput(AppState.getTopActivity(), idEdit);
        super.dismiss();
    }

    /**
     * Focus is requested as a side effect, so the returned field is ready to be passed to a
     * show-keyboard call.
     */
    public EditText getIdEdit() {
        idEdit.requestFocus();
        return idEdit;
    }

    private EditText idEdit;
    private Button okButton;
    private Button cancelButton;
    private OnIdInputListener listener;

    public void setListener(OnIdInputListener listener) {
        this.listener = listener;
    }

    public interface OnIdInputListener {
        void onInputComplete(String id);
    }
}
