/*
 * A base frameless dialog with a centred, dimmed window, an exit button and a frame that
 * subclasses fill through inflateContent after calling super.onCreateView. The exit button runs
 * the listener from setExitListener when one is set, and otherwise dismisses while allowing state
 * loss. The static shown flag is shared by every instance; it is set when a dialog is shown and
 * cleared in onDismiss.
 */
package common.widget.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

public class YWDialog extends DialogFragment {

	private WeakReference<LayoutInflater> inflaterRef;
	private View contentView;
	private FrameLayout contentFrame;
	private View.OnClickListener exitListener;
	private static boolean shown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.ui_yw_dialog, container);
		// The inflater is held weakly, and inflateContent is its only reader.
		inflaterRef = new WeakReference<>(inflater);
		contentFrame = contentView.findViewById(R.id.dialog_content);
		contentView.findViewById(R.id.common_dialog_exit).setOnClickListener(v -> {
			if (exitListener != null) {
				exitListener.onClick(v);
			} else {
				dismissAllowingStateLoss();
			}
		});
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
	}

	public void setExitVisible(boolean visible) {
		// Does nothing before onCreateView has inflated the layout.
		if (contentView != null && contentView.findViewById(R.id.common_dialog_exit) != null) {
			contentView.findViewById(R.id.common_dialog_exit).setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		//设置背景变暗，非全屏
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//使背景透明
			//获得window的LayoutParams
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.dimAmount = 0.5f;
			wl.gravity = Gravity.CENTER;
			window.setAttributes(wl);
		}
	}

	public final View inflateContent(int layoutId) {
		// Precondition: onCreateView has run, since inflaterRef is null before that. The view is
		// inflated without a parent, so its root layout attributes are ignored when it is added to
		// the frame. Returns null when the inflater has been collected.
		if (inflaterRef.get() != null) {
			View view = inflaterRef.get().inflate(layoutId, null, false);
			contentFrame.addView(view);
			return view;
		}
		return null;
	}

	public void setExitListener(View.OnClickListener exitListener) {
		this.exitListener = exitListener;
	}

	public View findContentView(int id) {
		return contentView.findViewById(id);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// A null manager shows nothing and leaves shown unchanged.
		if (manager == null) {
			return;
		}
		shown = true;
		super.show(manager, tag);
	}

	private void showInternal(Activity activity, String tag) {
		shown = true;
		// commitAllowingStateLoss lets the transaction commit after the activity has saved its
		// state, and in that case the saved state does not include the dialog.
		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}

	public void showSafely(Activity activity, String tag) {
		// A null activity shows nothing.
		if (activity == null) {
			return;
		}
		showInternal(activity, tag);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		shown = false;
	}
}
