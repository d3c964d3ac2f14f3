/*
 * Bottom dialog with close, text-and-picture and record buttons, closable with the back key or a
 * tap outside. A click on either action button calls the matching OnMomentAddListener method and
 * then dismisses the dialog, and close only dismisses it.
 */
package moment.widget;

import android.content.Context;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class MomentAddDialog extends YWBaseDialog implements View.OnClickListener {

    private OnMomentAddListener listener;

    public MomentAddDialog(Context context) {
        // The button ids looked up below have to exist in ui_moment_add, or findViewById returns
        // null and setting the listener fails.
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.ui_moment_add);

        findViewById(R.id.moment_add_close).setOnClickListener(this);
        findViewById(R.id.moment_text_picture).setOnClickListener(this);
        findViewById(R.id.moment_add_record).setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moment_add_close:
                dismiss();
                break;
            case R.id.moment_text_picture:
                // The listener is optional; the dialog just closes when none is set.
                if (listener != null) {
                    listener.onTextPictureClick();
                }
                // The dialog is dismissed after the listener returns, so the callback runs while
                // it is still showing.
                dismiss();
                break;
            case R.id.moment_add_record:
                if (listener != null) {
                    listener.onRecordClick();
                }
                dismiss();
                break;
        }
    }

    public void setOnMomentAddListener(OnMomentAddListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the choice of new moment type; each method is called at most once per click, just
     * before the dialog closes.
     */
    public interface OnMomentAddListener {
        void onTextPictureClick();

        void onRecordClick();
    }
}
