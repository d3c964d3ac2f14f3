/*
 * Provides a shared frame for the couple dialogs: subclasses supply only their body through
 * createContentView, and onCreateView places it inside the frame's content layout. onStart then
 * shapes the window as a centred panel with a transparent background over a dimmed screen.
 * onViewCreated makes the dialog non-cancelable and wires the frame's close button to dismiss it.
 */
package couple.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogCoupleBaseBinding;

import common.widget.dialog.BaseDialog;

public abstract class CoupleBaseDialog extends BaseDialog {
    private DialogCoupleBaseBinding viewBinding;

    /**
     * Called from onCreateView each time the view is built; the returned view is added to
     * contentLayout, so it must not already have a parent.
     */
    public abstract View createContentView(LayoutInflater inflater);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog window is built.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment attaches the returned root itself.
        viewBinding = DialogCoupleBaseBinding.inflate(inflater, container, false);
        viewBinding.contentLayout.addView(createContentView(inflater));
        return viewBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Fixed width of 327 dp, converted to pixels for the window parameters.
            params.width = ViewHelper.dp2px(327f);
            params.dimAmount = 0.5f;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches no longer dismiss, so the close button and subclass
        // buttons are the way out.
        setCancelable(false);
        viewBinding.btnClose.setOnClickListener(v -> CoupleBaseDialog.this.dismissAllowingStateLoss());
    }
}
