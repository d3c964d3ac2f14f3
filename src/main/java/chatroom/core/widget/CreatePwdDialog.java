/*
 * Asks the user for a room password of up to six digits. DigitLengthFilter keeps only ASCII digits
 * and cuts input to the limit, and a text watcher enables OK only while the trimmed text is
 * non-empty. OK passes the trimmed text to the OnConfirmListener and then dismisses, while cancel
 * hides the soft keyboard before dismissing.
 */
package chatroom.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.AppState;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class CreatePwdDialog extends YWBaseDialog {

    private EditText pwdEdit;
    private TextView okButton;
    private TextView cancelButton;

    public CreatePwdDialog(Context context) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.v5_dialog_chat_room_create_pwd);

        pwdEdit = findViewById(R.id.chat_room_lock_edit);
        okButton = findViewById(R.id.chat_room_lock_ok);
        cancelButton = findViewById(R.id.chat_room_lock_cancel);
        // Replaces any filters from the layout, so this filter alone controls what can be typed.
        pwdEdit.setFilters(new InputFilter[]{new DigitLengthFilter(6)});
        pwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                okButton.setEnabled(pwdEdit.getText().toString().trim().length() > 0);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, pressing OK neither reports the text nor closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm(pwdEdit.getText().toString().trim());
                    dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.defaultHideSoftInput(AppState.getTopActivity());
                dismiss();
            }
        });
        // Starts disabled because the field is empty and afterTextChanged has not yet run.
        okButton.setEnabled(false);
    }

    public EditText getPwdEdit() {
        // Also moves focus to the field, so callers that fetch it get a focused input.
        pwdEdit.requestFocus();
        return pwdEdit;
    }

    private OnConfirmListener confirmListener;
    public interface OnConfirmListener {
        void onConfirm(String pwd);
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public static class DigitLengthFilter implements InputFilter {

        /**
         * A value of zero or less means no length limit.
         */
        private int maxLength = -1;

        public DigitLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        private boolean hasMaxLength() {
            return maxLength > 0;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            final int oldLength = dest.length();
            // destLength is the length left after removing the range being replaced; for example,
            // deleting one digit from a full field gives 5, which is below the limit, so deletions
            // are never blocked.
            final int destLength = oldLength - (dend - dstart);
            // The field is already full, so the insertion is rejected by returning an empty
            // replacement.
            if (hasMaxLength() && destLength == maxLength) {
                return "";
            }
            SpannableStringBuilder result = new SpannableStringBuilder();
            final int srcLength = end - start;
            for (int i = 0; i < srcLength; i++) {
                char c = source.charAt(start + i);
                if (isDigit(c)) {
                    result.append(c);
                }
            }
            // Keeps only as many digits as fit: with "1234" in the field and "a5b67" pasted at the
            // end, the digits are "567", 3 + 4 > 6, so the text is cut to "56" and the field
            // becomes "123456".
            if (hasMaxLength() && (result.length() + destLength) > maxLength) {
                result.delete(maxLength - destLength, result.length());
            }
            return result;
        }

        private boolean isDigit(char c) {
            // Only ASCII '0' to '9' pass; other Unicode digits are dropped.
            return '0' <= c && c <= '9';
        }
    }
}
