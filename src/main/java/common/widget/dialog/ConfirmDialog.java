/*
 * Confirmation dialog with an optional title, content text, cancel and confirm buttons and an
 * optional close icon. Callers set the texts, gravity and listeners before showing it, because
 * updateViews copies them into the views only once, from onCreateView. Button clicks pass the
 * fragment to the listeners, so each listener decides whether to dismiss.
 */
package common.widget.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.velmeria.pengpeng.R;

public class ConfirmDialog extends BaseDialog {

    private TextView titleView;

    private TextView contentView;

    private TextView cancelButton;

    private TextView confirmButton;

    /**
     * Text fields start empty; the setters ignore empty input, so text cannot be cleared back to
     * empty once set.
     */
    private String title = "";

    private ImageView closeButton;

    private String content = "", cancelText = "", confirmText = "";

    private ButtonListener confirmListener, cancelListener;

    private CloseListener closeListener;

    /**
     * Default content alignment is top-start; setGravity replaces it with any Gravity flags.
     */
    private int gravity = Gravity.TOP | Gravity.START;

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        closeButton = view.findViewById(R.id.iv_close);
    }

    /**
     * The close icon gets a click handler only when closeListener is set, which matches the
     * visibility chosen in updateViews.
     */
    private void setClickListeners() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        if (closeListener != null) {
            closeButton.setOnClickListener(this::onCloseClick);
        }
    }

    private void updateViews() {
        // An empty title hides the title view, so the content moves up instead of leaving a blank
        // line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        contentView.setText(content);

        contentView.setGravity(gravity);

        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);

        if (closeListener != null) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Without a cancel listener the dialog dismisses itself. With one, the listener is responsible
     * for dismissing.
     */
    private void onCancelClick(View cancelButton) {
        if (cancelListener != null) {
            cancelListener.onClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * With no confirm listener the click has no effect and the dialog stays open.
     */
    private void onConfirmClick(View confirmButton) {
        if (confirmListener != null) {
            confirmListener.onClick(this);
        }
    }

    private void onCloseClick(View closeButton) {
        if (closeListener != null) {
            closeListener.onClick(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, so it is in place when the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment itself supplies the view to the dialog.
        View mainView = inflater.inflate(R.layout.dialog_normal, container, false);
        bindViews(mainView);
        updateViews();

        setClickListeners();

        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Wrap-content width and height let the dialog size to its layout instead of filling
            // the screen.
            windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowParams.dimAmount = 0.5f;
            windowParams.gravity = Gravity.CENTER;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            // Sets the enter and exit animations from a style resource once the window exists.
            getDialog().getWindow().setWindowAnimations(R.style.CoupleCalenderDialog);
        }
    }

    /**
     * Empty or null text keeps the previous label, but the listener is always replaced, even with
     * null.
     */
    public void setCancelButton(String text, ButtonListener listener) {
        if (!TextUtils.isEmpty(text)) {
            cancelText = text;
        }
        cancelListener = listener;
    }

    public void setConfirmButton(String text, ButtonListener listener) {
        if (!TextUtils.isEmpty(text)) {
            confirmText = text;
        }
        confirmListener = listener;
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface ButtonListener {

        void onClick(DialogFragment dialog);
    }

    public interface CloseListener {

        void onClick(DialogFragment dialog);
    }
}
