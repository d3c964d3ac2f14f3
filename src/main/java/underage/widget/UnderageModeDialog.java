/*
 * Shows a centred underage-mode notice with an acknowledge button and a link that opens
 * UnderageModeUI. onCreate sets a frameless style, and onStart makes the window transparent,
 * wrap-sized and dimmed. onViewCreated blocks the back key and outside touches, which leaves the
 * two clickable views as the way to close it.
 */
package underage.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.BaseDialog;

import underage.UnderageModeUI;

/**
 * 青少年模式提示对话框
 */
public class UnderageModeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * A null activity shows nothing.
     */
    public static void show(FragmentActivity activity) {
        if (activity == null){
            return;
        }
        new UnderageModeDialog().showSafely(activity, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = R.style.DialogNoBorder;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_underage_mode, container);
        TextView mTvUnderageModeOpen = view.findViewById(R.id.tv_underage_mode_open);
        Button mBtKnown = view.findViewById(R.id.bt_known);
        mBtKnown.setOnClickListener(this);
        mTvUnderageModeOpen.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Done in onStart, after the dialog and its window have been created.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 0.5 dims whatever lies behind the dialog to half brightness.
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        setCancelable(false);//屏蔽掉物理返回键
    }

    /**
     * Both views dismiss with state loss allowed; the link then starts UnderageModeUI with 0 from
     * the hosting activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_known) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_underage_mode_open) {
            dismissAllowingStateLoss();
            UnderageModeUI.start(getActivity(), 0);
        }
    }
}
