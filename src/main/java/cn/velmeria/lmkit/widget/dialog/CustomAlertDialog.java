/*
 * The kit's alert dialog and its builder. The builder stores two optional settings, title colour
 * and cancel-on-touch-outside, and create() applies them to the dialog the platform builder makes.
 * The title colour can only be set once the dialog is shown, because the title view exists only
 * then. The setItems overrides return this builder type so chained calls keep reaching
 * setTitleColor.
 */
package cn.velmeria.lmkit.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * The kit's alert dialog: the platform alert dialog, whose builder can also colour the title and
 * set whether a touch outside cancels it.
 */
public class CustomAlertDialog extends AlertDialog {

    protected CustomAlertDialog(Context context) {
        super(context);
    }

    protected CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends AlertDialog.Builder {

        /**
         * Boxed types so that null means "not set". In that case create() leaves the platform
         * default alone.
         */
        private Integer mTitleColor;
        private Boolean mCanceledOnTouchOutside;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Colour of the title text, applied when the dialog is shown.
         */
        public Builder setTitleColor(int color) {
            mTitleColor = color;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Overridden only to narrow the return type for chaining; behaviour is the platform's.
         */
        @Override
        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            super.setItems(itemsId, listener);
            return this;
        }

        @Override
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            super.setItems(items, listener);
            return this;
        }

        @Override
        public AlertDialog create() {
            final AlertDialog dialog = super.create();
            if (mCanceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            if (mTitleColor != null) {
                // The colour is copied into a final local so the show listener below can capture
                // it.
                final int color = mTitleColor;
                // The dialog holds one show listener, so setting another on the returned dialog
                // replaces this one and the title keeps its default colour.
                dialog.setOnShowListener(d -> {
                    // The title view is looked up by the platform's internal id name. A result of
                    // 0 means the id does not exist, and the colour is skipped.
                    int titleId = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
                    TextView title = titleId == 0 ? null : dialog.findViewById(titleId);
                    if (title != null) {
                        title.setTextColor(color);
                    }
                });
            }
            return dialog;
        }
    }
}
