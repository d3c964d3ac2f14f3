/*
 * Tip dialog whose content comes entirely from a Builder that must be set before show(). show()
 * applies the builder's message, button texts, listeners, gravity and cancelability, then displays
 * the window. With countdown enabled it starts a TaskScheduler that runs CountdownTask every
 * second; each tick rewrites the message from the builder's format string and finally cancels the
 * dialog. cancel() and dismiss() both stop that scheduler, so the countdown never outlives the
 * window.
 */
package call.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.timer.TaskScheduler;
import common.widget.YWBaseDialog;

/**
 * 提示对话框，可选倒计时自动取消
 */
public class TipDialog extends YWBaseDialog {

    /**
     * Package-private so TickRunnable can rewrite the text on each tick.
     */
    TextView messageView;
    /**
     * Shared by reference with the countdown classes, which read its message and starting seconds.
     */
    Builder builder;
    private TextView positiveButton;
    private TextView negativeButton;
    /**
     * Non-null only while a countdown is running.
     */
    private TaskScheduler timer;
    private View dividingLine;


    public TipDialog(Context context) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.custom_random_match_more_tip_dialog);
        initView();
    }

    /**
     * Nulling the scheduler makes repeated calls no-ops, which matters because cancel and dismiss
     * both end here.
     */
    private void stopTimer() {
        if (builder.countdown) {
            if (null != timer) {
                timer.cancelScheduled();
                timer = null;
            }
        }
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        messageView = findViewById(com.bun.miitmdid.R.id.message);
        positiveButton = findViewById(R.id.positiveButton);
        negativeButton = findViewById(R.id.negativeButton);
        dividingLine = findViewById(R.id.dividing_line);


    }

    @Override
    public void cancel() {
        super.cancel();
        stopTimer();

    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // Without a builder show() does nothing, so create() or setBuilder must come first.
        if (builder != null) {
            if (messageView != null && builder.message != null) {
                if (!builder.countdown) {
                    messageView.setText(builder.message);
                } else {
                    timer = new TaskScheduler();
                    // The message is a format string with one integer placeholder; with "Closing
                    // in %d s" and 5 seconds it shows "Closing in 5 s" immediately, before the
                    // first tick.
                    messageView.setText(String.format(builder.message, builder.countdownSeconds));
                    // First tick after one second, then one per second.
                    timer.schedulePeriodic(new CountdownTask(TipDialog.this), 1000L, 1000L);
                }
                // -1 is the builder's default and keeps the layout's own gravity.
                if (builder.gravity != -1) {
                    messageView.setGravity(builder.gravity);
                }
            }
            // A button with no text is hidden; a button with no listener just dismisses.
            if (positiveButton != null && builder.positiveText != null) {
                positiveButton.setText(builder.positiveText);
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            if (negativeButton != null && builder.negativeText != null) {
                negativeButton.setText(builder.negativeText);
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            if (positiveButton != null && builder.positiveListener != null) {
                positiveButton.setOnClickListener(builder.positiveListener);
            } else {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            if (negativeButton != null && builder.negativeListener != null) {
                negativeButton.setOnClickListener(builder.negativeListener);
            } else {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            this.setCancelable(builder.cancelable);
            // The divider appears only when both buttons are visible.
            if (negativeButton.getVisibility() == View.VISIBLE && positiveButton.getVisibility() == View.VISIBLE) {
                dividingLine.setVisibility(View.VISIBLE);
            } else {
                dividingLine.setVisibility(View.GONE);
            }
            // Shown only after all views are configured.
            super.show();
        }
    }


    /**
     * Holds the configuration; create() passes this builder by reference, so changes made to it
     * before show() still take effect.
     */
    public static class Builder {

        private boolean countdown = false;
        private Context context;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private String negativeText;
        /**
         * Starting value that CountdownTask copies and the first displayed number.
         */
        int countdownSeconds;
        String message;
        private int gravity = -1;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public TipDialog create() {
            TipDialog customDialog = new TipDialog(context);
            customDialog.setBuilder(this);
            return customDialog;
        }

        /**
         * Cancelability defaults to false when this is never called.
         */
        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setPositiveButton(int resId, View.OnClickListener listener) {
            this.positiveText = (String) context.getText(resId);
            this.positiveListener = listener;
            return this;
        }

    }

}
