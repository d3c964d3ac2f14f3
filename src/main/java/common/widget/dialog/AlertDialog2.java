/*
 * Builds a configurable alert inside the frame that CommonDialog2 supplies. AlertDialogBuilder
 * collects the icon, texts, listeners and flags, and build() gives the new fragment a reference to
 * that same builder. When the view is created, the alert layout goes into the content container
 * and each part is shown only if its value is set. Each button or exit click dismisses the dialog
 * first, then calls the matching listener with the option checkbox's state. onStart sizes the
 * window to 320dp, centres it and dims what lies behind it.
 */
package common.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.AppContextHolder;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class AlertDialog2 extends CommonDialog2 {

    /**
     * Set only by AlertDialogBuilder.build(). If it is null, onCreateView shows the bare layout,
     * and onStart leaves touch-outside cancelling untouched.
     */
    private AlertDialogBuilder builder;

    /**
     * optionChecked is the checkbox state at the moment of the click, so callers can act on a
     * choice such as "don't ask again".
     */
    public interface OptionClickListener {
        void onClick(View view, boolean optionChecked);
    }

    /**
     * Dismisses before calling the listener. The checkbox comes from the captured mainView, so its
     * state is read as the user left it. With no positive listener, the click only dismisses.
     */
    private void onPositiveClick(View mainView, View view) {
        dismissAllowingStateLoss();
        if (builder.positiveListener != null) {
            CheckBox option = mainView.findViewById(R.id.alert_dialog_option);
            builder.positiveListener.onClick(view, option.isChecked());
        }
    }

    private void onNegativeClick(View mainView, View v) {
        dismissAllowingStateLoss();
        if (builder.negativeListener != null) {
            CheckBox option = mainView.findViewById(R.id.alert_dialog_option);
            builder.negativeListener.onClick(v, option.isChecked());
        }
    }

    /**
     * The exit button uses the neutral listener if one is set, then the negative listener, and
     * otherwise only dismisses. For example, a builder with only setNegativeButtonRes makes
     * closing act like pressing the negative button.
     */
    private void onCloseClick(View mainView, View v) {
        dismissAllowingStateLoss();
        if (builder.neutralListener != null) {
            CheckBox option = mainView.findViewById(R.id.alert_dialog_option);
            builder.neutralListener.onClick(v, option.isChecked());
        } else {
            if (builder.negativeListener != null) {
                CheckBox option = mainView.findViewById(R.id.alert_dialog_option);
                builder.negativeListener.onClick(v, option.isChecked());
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView stores the inflater and the content container, which
        // inflateIntoContent needs, so this call has to come first.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Returns null when the weakly held inflater is gone; the null check below then skips all
        // binding.
        View mainView = inflateIntoContent(R.layout.ui_yw_alert_dialog);
        if (mainView != null && builder != null) {
            // iconRes starts at -1, so the logo stays hidden unless setIcon is given a positive
            // id; 0 is skipped as well.
            if (builder.iconRes > 0) {
                mainView.findViewById(R.id.alert_dialog_logo).setVisibility(View.VISIBLE);
                ((ImageView) mainView.findViewById(R.id.alert_dialog_logo)).setImageResource(builder.iconRes);
            }
            if (!TextUtils.isEmpty(builder.title)) {
                mainView.findViewById(R.id.alert_dialog_title).setVisibility(View.VISIBLE);
                ((TextView) mainView.findViewById(R.id.alert_dialog_title)).setText(builder.title);
            }
            if (!TextUtils.isEmpty(builder.message)) {
                mainView.findViewById(R.id.alert_dialog_message).setVisibility(View.VISIBLE);
                ((TextView) mainView.findViewById(R.id.alert_dialog_message)).setText(builder.message);
                // Alignment comes from messageGravity, which defaults to
                // View.TEXT_ALIGNMENT_CENTER.
                mainView.findViewById(R.id.alert_dialog_message).setTextAlignment(builder.messageGravity);
            }
            // The checkbox is shown, filled and set only when optionText is non-empty. When it is
            // hidden, the click handlers still read it, and its checked state then comes from the
            // layout rather than from optionChecked.
            if (!TextUtils.isEmpty(builder.optionText)) {
                mainView.findViewById(R.id.alert_dialog_option).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(builder.optionText)) {
                ((CheckBox) mainView.findViewById(R.id.alert_dialog_option)).setText(builder.optionText);
                ((CheckBox) mainView.findViewById(R.id.alert_dialog_option)).setChecked(builder.optionChecked);
            }
            if (!TextUtils.isEmpty(builder.positiveText)) {
                mainView.findViewById(R.id.dialog_positive_button).setVisibility(View.VISIBLE);
                ((TextView) mainView.findViewById(R.id.dialog_positive_button)).setText(builder.positiveText);
            }
            // textColor is a colour resource id resolved through ContextCompat, not a colour
            // value. It applies only to the positive button, and 0 means no change.
            if (builder.textColor != 0 && getContext() != null) {
                ((TextView) mainView.findViewById(R.id.dialog_positive_button)).setTextColor(ContextCompat.getColor(getContext(), builder.textColor));
            }
            if (!TextUtils.isEmpty(builder.negativeText)) {
                mainView.findViewById(R.id.dialog_negative_button).setVisibility(View.VISIBLE);
                ((TextView) mainView.findViewById(R.id.dialog_negative_button)).setText(builder.negativeText);
            }
            // The divider between the buttons stays only when both buttons have text. With a
            // single button it is removed so no stray line shows.
            if (TextUtils.isEmpty(builder.positiveText) || TextUtils.isEmpty(builder.negativeText)) {
                mainView.findViewById(R.id.vertical_stroke).setVisibility(View.GONE);
            }
            // showClose defaults to false, so the exit icon is hidden unless setShowClose(true)
            // was called.
            setExitVisible(builder.showClose);
            mainView.findViewById(R.id.dialog_positive_button).setOnClickListener(v -> onPositiveClick(mainView, v));
            mainView.findViewById(R.id.dialog_negative_button).setOnClickListener(v -> onNegativeClick(mainView, v));
            // Replaces CommonDialog2's default exit behaviour, which only dismisses, with the
            // neutral-or-negative routing in onCloseClick.
            super.setExitListener(v -> onCloseClick(mainView, v));
        }
        return rootView;
    }

    @Override
    public void onStart() {
        // super.onStart already makes the background transparent, dims and centres the window;
        // this override adds the fixed width and the touch-outside flag.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (builder != null) {
                // cancelableOnTouchOutside defaults to false, so taps outside the dialog are
                // ignored unless the builder enabled them.
                dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams windowParams = window.getAttributes();
                // The fixed width of 320dp is turned into pixels by ViewHelper.dp2px, so the
                // dialog keeps the same physical size across screen densities.
                windowParams.width = ViewHelper.dp2px(320.0F);
                windowParams.dimAmount = 0.5f;
                windowParams.gravity = Gravity.CENTER;
                window.setAttributes(windowParams);
            }
        }
    }

    /**
     * Holds all alert settings in a fluent API. The dialog reads these fields directly when its
     * view is created, so changes made after build() but before showing still take effect.
     */
    public static class AlertDialogBuilder {
        OptionClickListener neutralListener;
        OptionClickListener positiveListener;
        OptionClickListener negativeListener;

        private int textColor;

        private int iconRes = -1;
        private CharSequence title = null;
        private CharSequence message = null;
        private CharSequence positiveText = null;
        private CharSequence negativeText = null;
        private CharSequence optionText = null;

        int messageGravity = View.TEXT_ALIGNMENT_CENTER;

        boolean showClose = false;

        private boolean optionChecked = false;

        private boolean cancelableOnTouchOutside = false;

        /**
         * cancelable is passed to setCancelable, which controls back-press cancelling; tapping
         * outside is controlled separately by setCanceledOnTouchOutside.
         */
        public AlertDialog2 build(boolean cancelable) {
            final AlertDialog2 alertDialog2 = new AlertDialog2();

            alertDialog2.builder = this;
            alertDialog2.setCancelable(cancelable);

            return alertDialog2;
        }

        public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public AlertDialogBuilder setNeutralButton(OptionClickListener listener) {
            this.neutralListener = listener;
            return this;
        }

        public AlertDialogBuilder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public AlertDialogBuilder setIcon(int res) {
            this.iconRes = res;
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The *Res setters resolve the string through AppContextHolder immediately, at the time of
         * the call, not when the dialog is shown.
         */
        public AlertDialogBuilder setMessageRes(int resId) {
            this.message = AppContextHolder.getString(resId);
            return this;
        }

        /**
         * Sets the negative text and listener together; the same listener is also the fallback for
         * the exit button when no neutral listener is set.
         */
        public AlertDialogBuilder setNegativeButtonRes(int resId, OptionClickListener listener) {
            this.negativeText = AppContextHolder.getString(resId);
            this.negativeListener = listener;
            return this;
        }

        public AlertDialogBuilder setOptionChecked(boolean optionChecked) {
            this.optionChecked = optionChecked;
            return this;
        }

        /**
         * Setting option text is what makes the checkbox appear; setOptionChecked alone has no
         * visible effect.
         */
        public AlertDialogBuilder setOptionText(int resId) {
            this.optionText = AppContextHolder.getString(resId);
            return this;
        }

        public AlertDialogBuilder setPositiveButtonRes(int resId, OptionClickListener listener) {
            this.positiveText = AppContextHolder.getString(resId);
            this.positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text, OptionClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Expects a colour resource id, because onCreateView passes it to ContextCompat.getColor.
         */
        public AlertDialogBuilder setTextColor2(int color) {
            this.textColor = color;
            return this;
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setTitleRes(int resId) {
            this.title = AppContextHolder.getString(resId);
            return this;
        }
    }
}
