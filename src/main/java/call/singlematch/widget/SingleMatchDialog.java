/*
 * Shows a single-match popup whose layout and buttons depend on an integer type chosen in the
 * Builder. The Builder collects content, spanned content, the listener and two cancel flags, and
 * build() hands itself to the constructor, which copies every value into fields. initView inflates
 * one of three layouts for types 1, 2 or 3 and routes their buttons to onClick, which forwards
 * cancel or confirm to the DialogListener. The cancel flags are applied in onBeforeShow, not in
 * the constructor.
 */
package call.singlematch.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseCustomDialog;

public class SingleMatchDialog extends BaseCustomDialog implements View.OnClickListener {

    private String content;
    private Spanned spannedContent;
    private int type;
    private DialogListener listener;

    private boolean canceledOnTouchOutside;
    private boolean cancelable;

    /**
     * Copies the Builder's values once, so reassigning a Builder field after build() does not
     * reach this dialog.
     */
    public SingleMatchDialog(Builder builder){
        super(builder.context);
        listener = builder.listener;
        content = builder.content;
        type = builder.type;
        spannedContent = builder.spannedContent;
        cancelable = builder.cancelable;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        // Applies the flags captured from the Builder, which are both true unless the Builder
        // turned them off.
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.setCancelable(cancelable);
    }

    /**
     * Replaces the listener given through the Builder; onClick reads the field at click time, so a
     * late call still takes effect.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        // Type 1 shows only a confirm button; type 2 adds a cancel button and a text body; type 3
        // adds close, cancel and confirm buttons plus a scrollable body.
        if (type == 1) {
            setContentView(R.layout.single_match_custom_not_coin_dialog);
            $(R.id.single_custom_sure).setOnClickListener(this);
        } else if (type == 2) {
            setContentView(R.layout.single_match_custom_text_dialog);
            $(R.id.single_custom_cancel).setOnClickListener(this);
            // When both texts are set, the spanned one wins because it is applied second: content
            // "a" with spannedContent "b" displays "b".
            if(content != null){
                ((TextView)$(R.id.single_match_content)).setText(content);
            }
            if(spannedContent != null){
                ((TextView)$(R.id.single_match_content)).setText(spannedContent);
            }
            $(R.id.single_custom_sure).setOnClickListener(this);
        } else if(type == 3) {
            // Type 3 always fills the body from the plain content and ignores spannedContent, and
            // ScrollingMovementMethod lets long text scroll inside the view.
            setContentView(R.layout.update_experience_dialog);
            this.$(R.id.update_experience_close).setOnClickListener(this);
            this.$(R.id.update_experience_cancel).setOnClickListener(this);
            this.$(R.id.update_experience_confirm).setOnClickListener(this);
            ((TextView) this.$(R.id.update_experience_dynamic_content)).setText(content);
            ((TextView) this.$(R.id.update_experience_dynamic_content)).setMovementMethod(ScrollingMovementMethod.getInstance());
        }

    }

    @Override
    public void onClick(View view) {
        // Cancel and close call onCancel and then dismiss, both only when a listener is set;
        // confirm calls onConfirm and leaves the dialog open.
        switch (view.getId()) {
            case R.id.single_custom_cancel:
            case R.id.update_experience_cancel:
            case R.id.update_experience_close:
                if (listener != null) {
                    listener.onCancel();
                    dismiss();
                }
                break;
            case R.id.single_custom_sure:
            case R.id.update_experience_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }


    public interface DialogListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Context and type are required in the constructor; every other setting is an optional chained
     * setter.
     */
    public static class Builder{
        private String content;
        private Spanned spannedContent;
        private int type;
        private DialogListener listener;

        private Context context;

        /**
         * Touch-outside cancelling defaults to on, like the back-key flag below.
         */
        private boolean canceledOnTouchOutside = true;
        /**
         * Back-key cancelling, on unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context,int type){
            this.context = context;
            this.type = type;
        }

        /**
         * Each call creates a new dialog from the Builder's current values.
         */
        public SingleMatchDialog build(){
            return new SingleMatchDialog(this);
        }
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSpannedContent(Spanned spannedContent) {
            this.spannedContent = spannedContent;
            return this;
        }
    }
}
