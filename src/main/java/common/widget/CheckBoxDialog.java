/*
 * Confirmation dialog with an optional title and message, a check box and two buttons, configured
 * through its Builder. build creates the dialog and inflates the layout, then apply copies the
 * builder's texts and cancel flags onto the views and keeps the builder for its listeners.
 * Clicking either button reports the check box state to that button's listener, if one is set, and
 * then dismisses the dialog.
 */
package common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class CheckBoxDialog extends YWBaseDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private CheckBox checkBox;
    private TextView positiveButton;
    private TextView negativeButton;

    private Builder builder;

    public CheckBoxDialog(Context context) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_check_box);

        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        checkBox = findViewById(R.id.dialog_checkbox);
        positiveButton = findViewById(R.id.dialog_positive);
        negativeButton = findViewById(R.id.dialog_negative);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * A null or empty title or message hides its view. Empty check box and button texts keep
     * whatever the layout supplies. The builder's booleans default to false, so the dialog cannot
     * be cancelled by the back key or by an outside touch unless those flags were set.
     */
    public void apply(Builder builder) {
        this.builder = builder;
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(builder.message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.checkBoxText)) {
            checkBox.setText(builder.checkBoxText);
        }

        if (!TextUtils.isEmpty(builder.positiveText)) {
            positiveButton.setText(builder.positiveText);
        }

        if (!TextUtils.isEmpty(builder.negativeText)) {
            negativeButton.setText(builder.negativeText);
        }

        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    @Override
    public void onClick(View v) {
        // The builder is checked for null because the dialog can be shown without apply; in that
        // case a click only dismisses. A positive click without a listener falls through to the
        // negative-id check, which does not match.
        if (v.getId() == positiveButton.getId() && builder != null && builder.positiveListener != null) {
            builder.positiveListener.onClick(CheckBoxDialog.this, checkBox.isChecked());
        } else if (v.getId() == negativeButton.getId()) {
            if (builder != null && builder.negativeListener != null) {
                builder.negativeListener.onClick(CheckBoxDialog.this, checkBox.isChecked());
            }
        }

        // Runs after either button's listener, so listeners see the dialog still showing.
        dismiss();
    }

    /**
     * Holds the settings until build; each setter returns the builder for chaining. Fields left
     * unset stay null or false, and apply treats null texts as absent.
     */
    public static class Builder {

        private Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        private CharSequence title;
        private CharSequence message;

        private CharSequence checkBoxText;

        private CharSequence positiveText;
        private CheckedClickListener positiveListener;

        private CharSequence negativeText;
        private CheckedClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCheckBoxText(CharSequence checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        /**
         * The listener receives the check box state at the moment of the click.
         */
        public Builder setPositiveButton(CharSequence positiveText, CheckedClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public CheckBoxDialog build() {
            CheckBoxDialog dialog = new CheckBoxDialog(context);
            dialog.apply(this);
            return dialog;
        }
    }

    /**
     * Called with the dialog and whether the check box was checked when the button was pressed.
     */
    public interface CheckedClickListener {
        void onClick(DialogInterface dialog, boolean isChecked);
    }
}
