/*
 * Bottom-anchored dialog that shows the dialog_weibo_login layout across the full screen width
 * with its own window animation. A tap on its container closes it and then notifies an optional
 * listener.
 */
package login.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.BaseDialog;

public class WeiboLoginDialog extends BaseDialog {

    private DismissListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_weibo_login, container);

        RelativeLayout rl_container = view.findViewById(R.id.rl_container);
        // A tap anywhere on the root container counts as closing.
        rl_container.setOnClickListener(view1 -> {
            onCloseClicked(view1);
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Full width and content height, anchored to the bottom with half dimming; the window
        // animation style controls how it enters and leaves.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.weibo_login_anim);
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Only this tap path calls the listener; other ways of closing the dialog do not.
     */
    private void onCloseClicked(View v) {
        dismiss();
        if (dismissListener!=null){
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Callback for a close tap on the container.
     */
    public interface DismissListener {

        void onDismiss();
    }
}
