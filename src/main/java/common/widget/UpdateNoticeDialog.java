/*
 * Shows a notice dialog and fills its title, message and up to four buttons from a Builder when
 * show is called. The Builder collects texts, listeners and the layout. create builds the dialog,
 * which sets its content view at once and keeps a reference to the Builder. A static flag shared
 * by all instances lets show open a dialog only while no other one has claimed it. cancel and
 * dismiss release the flag.
 */
package common.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bun.miitmdid.R;

public class UpdateNoticeDialog extends YWBaseDialog {
    /**
     * Because it is static, one flag covers every instance. show sets it to false, and cancel or
     * dismiss set it to true.
     */
    private static boolean canShow = true;
    private Builder builder;
    private TextView messageView;
    private Button closeButton;
    private Button pauseButton;
    private TextView titleView;

    private Button positiveButton;
    private Button negativeButton;

    public UpdateNoticeDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutId);
        initView();
    }

    /**
     * Any of these views may be missing from the layout, so show checks each one for null. Touches
     * outside the dialog never close it.
     */
    private void initView() {
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        positiveButton = findViewById(cn.velmeria.pengpeng.R.id.positiveButton);
        negativeButton = findViewById(cn.velmeria.pengpeng.R.id.negativeButton);
        closeButton = findViewById(cn.velmeria.pengpeng.R.id.closeButton);
        pauseButton = findViewById(cn.velmeria.pengpeng.R.id.pauseButton);

    }

    /**
     * The Builder is kept by reference and read only in show. Changes made to it after create
     * still apply.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void cancel() {
        canShow = true;
        super.cancel();
    }

    @Override
    public void dismiss() {
        // The flag is released even when there is no window and super.dismiss is skipped.
        canShow = true;
        if (getWindow() != null) {
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // With no builder the views stay as the layout set them, and only the flag check runs. A
        // null text or listener leaves the layout's default. A listener replaces any earlier one
        // and does not close the dialog by itself.
        if (builder != null) {
            if (titleView != null && builder.title != null) {
                titleView.setText(builder.title);
            }
            if (messageView != null && builder.message != null) {
                messageView.setText(builder.message);
            }
            if (positiveButton != null && builder.positiveText != null) {
                positiveButton.setText(builder.positiveText);
            }

            if (negativeButton != null && builder.negativeText != null) {
                negativeButton.setText(builder.negativeText);
            }
            if (positiveButton != null && builder.positiveListener != null) {
                positiveButton.setOnClickListener(builder.positiveListener);
            }
            if (negativeButton != null && builder.negativeListener != null) {
                negativeButton.setOnClickListener(builder.negativeListener);
            }
            if (pauseButton != null && builder.pauseText != null) {
                pauseButton.setText(builder.pauseText);
            }
            if (pauseButton != null && builder.pauseListener != null) {
                pauseButton.setOnClickListener(builder.pauseListener);
            }

            if (closeButton != null && builder.closeText != null) {
                closeButton.setText(builder.closeText);
            }
            if (closeButton != null && builder.closeListener != null) {
                closeButton.setOnClickListener(builder.closeListener);
            }

            // cancelable defaults to false, so the back key does not close the dialog unless the
            // Builder allows it.
            setCancelable(builder.cancelable);
        }
        // If the flag is already taken, this dialog dismisses itself instead. That dismiss sets
        // the flag back to true, so the next show on any instance can open.
        if (canShow) {
            canShow = false;
            super.show();
        } else {
            dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String closeText;
        private String pauseText;
        private View.OnClickListener closeListener;
        private View.OnClickListener pauseListener;

        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Call setLayout before this, because the constructor calls setContentView with layoutId
         * straight away.
         */
        public UpdateNoticeDialog create(int themeResId) {
            UpdateNoticeDialog dialog = new UpdateNoticeDialog(context, layoutId, themeResId);
            dialog.setBuilder(this);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCloseButton(String text, View.OnClickListener listener) {
            this.closeText = text;
            this.closeListener = listener;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String negativeText, View.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPauseButton(String pauseText, View.OnClickListener listener) {
            this.pauseText = pauseText;
            this.pauseListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, View.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
