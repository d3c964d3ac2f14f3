/*
 * Alert dialog that shows a title and message in its own layout. Its Builder collects the texts
 * and the outside-touch cancel flag, and applies them to a fresh dialog each time create is
 * called.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.widget.TextView;

import cn.velmeria.lmkit.R;

/**
 * @Title: AlertDialog
 */
public class AlertDialogNew extends TorvedorButtonDialogBase {

    private CharSequence mTitle;
    private CharSequence mMessage;

    /**
     * The content view is set at once so later setMessage calls can find the message TextView.
     */
    protected AlertDialogNew(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        super.setContentView(R.layout.alert_dialog_new);
    }

    /**
     * A null title leaves the current dialog title untouched.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitle != null) {
            setDialogTitle(mTitle.toString());
        }
    }

    /**
     * Looks up the message view on every call and relies on the layout set in the constructor.
     */
    public void setMessage(CharSequence msg) {
        mMessage = msg;
        TextView tvMsg = (TextView) findViewById(R.id.alert_dialog_msg);
        tvMsg.setText(mMessage);
    }

    static public class Builder extends TorvedorButtonDialogBase.Builder {
        private CharSequence title;
        private CharSequence message;

        /**
         * Defaults to false, so unless setCanceledOnTouchOutside(true) is called a touch outside
         * does not dismiss the dialog.
         */
        private boolean isCancel;

        public Builder(Context mContext) {
            super(mContext);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = mContext.getString(title);
            return this;
        }

        public Builder setMessage(CharSequence msg) {
            message = msg;
            return this;
        }

        public Builder setMessage(int msg) {
            message = mContext.getString(msg);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            isCancel = cancel;
            return this;
        }

        @Override
        public TorvedorDialogBase create() {
            // Builds a new dialog from the stored values, then lets the base builder finish it
            // before returning it.
            mDialog = new AlertDialogNew(mContext);
            ((AlertDialogNew) mDialog).setTitle(title);
            ((AlertDialogNew) mDialog).setMessage(message);
            ((AlertDialogNew) mDialog).setCanceledOnTouchOutside(isCancel);

            super.create();
            return mDialog;
        }

    }

}
