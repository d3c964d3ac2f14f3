/*
 * Asks for an invitation code, hands the trimmed text to a CodeSubmitListener, then closes. Two
 * text watchers gate the confirm button: one enables it for any non-blank text, and the other sets
 * its tint and clickability from InvitationManager.isValidInvitationCode. The button and the
 * keyboard's Go action both submit, while cancel, back and an outside touch only dismiss.
 */
package invitation.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.invitation.InvitationManager;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class InputCodeDialog extends YWBaseDialog {
    private EditText codeInput;
    private TextView confirmButton;
    private TextView cancelButton;

    private CodeSubmitListener submitListener;

    public InputCodeDialog(Context context) {
        super(context, R.style.WerewolfDialogStyle);
        setContentView(R.layout.dialog_invitation_input_code);

        confirmButton = findViewById(R.id.text_search_room_ok);
        cancelButton = findViewById(R.id.text_search_room_cancle);

        codeInput = findViewById(R.id.edt_code);

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The Go action checks only this enabled flag, not the validity test below.
                confirmButton.setEnabled(codeInput.getText().toString().trim().length() > 0);
            }
        });
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (confirmButton.isEnabled()) {
                        // Without a listener the dialog neither submits nor closes.
                        if (submitListener!=null){
                            submitListener.onCodeSubmit(codeInput.getText().toString().trim());
                            dismiss();
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validity is judged on the untrimmed text, while submission trims it.
                if (InvitationManager.isValidInvitationCode(editable.toString())) {
                    confirmButton.setTextColor(0xfff23a4b);
                    confirmButton.setClickable(true);
                } else {
                    confirmButton.setTextColor(0xff898989);
                    confirmButton.setClickable(false);
                }
            }
        });
        // setOnClickListener also makes the button clickable. The setEnabled(false) below keeps
        // the button inert until text is typed, and after that a click needs text that is both
        // non-blank and valid.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.onCodeSubmit(codeInput.getText().toString().trim());
                    dismiss();
                }
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        confirmButton.setEnabled(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Until this is set, confirm and Go do nothing.
     */
    public void setSubmitListener(CodeSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public interface CodeSubmitListener {
        void onCodeSubmit(String code);
    }
}
