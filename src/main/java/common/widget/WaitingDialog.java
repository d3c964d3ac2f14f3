/*
 * Modal waiting dialog with an optional message, configured through a Builder whose values are
 * applied each time show runs. build keeps a reference to the Builder, so later changes to that
 * Builder take effect on the next show call.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class WaitingDialog extends YWBaseDialog {

    private TextView messageView;
    private Builder builder;

    public WaitingDialog(Context context) {
        super(context, R.style.WaitingDialogStyle);
        this.setContentView(R.layout.custom_waiting_dialog);
        messageView = findViewById(R.id.waiting_dialog_message);
    }


    void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        // Skips showing when the owning activity is finishing.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        // Without a builder, the message text and the cancel settings keep their current values.
        if (builder != null) {
            messageView.setText(builder.message);
            // A null or empty message hides the view, so no blank line is shown.
            if (TextUtils.isEmpty(builder.message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
            this.setCancelable(builder.cancelable);
            this.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
        // Any exception from showing is printed and not rethrown, so the caller is not told the
        // dialog failed to appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogAction {
        void onAction();
    }

    public static class Builder {
        private Context context;
        private CharSequence message;
        /**
         * Both default to false, so a built dialog ignores back and outside touches unless the
         * builder sets them.
         */
        private boolean canceledOnTouchOutside;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence msg) {
            message = msg;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean value) {
            canceledOnTouchOutside = value;
            return this;
        }

        public Builder setCancelable(boolean value) {
            cancelable = value;
            return this;
        }

        public WaitingDialog build() {
            WaitingDialog dialog = new WaitingDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }
    }
}
