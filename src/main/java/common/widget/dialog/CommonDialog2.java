/*
 * Base dialog frame holding an exit icon and a FrameLayout content area. onCreateView inflates the
 * frame and keeps the inflater weakly. Subclasses call super.onCreateView first and then
 * inflateIntoContent to add their own layout. Exit clicks go to a custom listener if one is set,
 * and otherwise dismiss. Dismissal hides the soft keyboard, and show() is skipped once the
 * manager's state is saved.
 */
package common.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

public class CommonDialog2 extends DialogFragment {

    private View.OnClickListener exitListener;

    /**
     * Valid only after onCreateView; findRootView and the exit helpers depend on it.
     */
    private View rootView;

    private FrameLayout contentContainer;

    /**
     * The inflater is held weakly; inflateIntoContent returns null once it has been collected.
     */
    private WeakReference<LayoutInflater> inflaterRef;

    private void onExitClick(View view) {
        if (exitListener != null) {
            exitListener.onClick(view);
        } else {
            dismissAllowingStateLoss();
        }
    }

    public View findRootView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @Nullable
    protected final View inflateIntoContent(@LayoutRes int layoutRes) {
        View view = null;
        if (inflaterRef.get() != null) {
            view = inflaterRef.get().inflate(layoutRes, null, false);
            contentContainer.addView(view);
        }
        return view;
    }

    public void setExitIcon(@DrawableRes int resId) {
        // A resource id of 0 is ignored, leaving the current icon.
        if (resId == 0) {
            return;
        }
        if (rootView != null && rootView.findViewById(R.id.common_dialog_exit) != null) {
            ((ImageView) rootView.findViewById(R.id.common_dialog_exit)).setImageResource(resId);
        }
    }

    /**
     * Does nothing before the view exists, so callers must invoke it from onCreateView or later.
     */
    public void setExitVisible(boolean visible) {
        if (rootView != null && rootView.findViewById(R.id.common_dialog_exit) != null) {
            rootView.findViewById(R.id.common_dialog_exit).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setExitListener(View.OnClickListener listener) {
        exitListener = listener;
    }

    public void showSafely(@Nullable FragmentActivity activity, String tag) {
        // Skips null or finishing activities and those without an application, then commits the
        // add, allowing state loss.
        if (activity == null || activity.isFinishing() || activity.getApplication() == null) {
            return;
        }
        commitShow(activity, tag);
    }

    private void commitShow(FragmentActivity activity, String tag) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before DialogFragment builds the Dialog, for the
        // frameless theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a non-null container, this two-argument inflate attaches the layout and returns the
        // container itself. A fragment added without a container gets null, so the layout root is
        // returned.
        rootView = inflater.inflate(R.layout.ui_yw_dialog, container);
        inflaterRef = new WeakReference<>(inflater);
        contentContainer = rootView.findViewById(R.id.dialog_content);
        // Sends exit clicks through onExitClick, so a listener set later with setExitListener
        // still takes effect.
        rootView.findViewById(R.id.common_dialog_exit).setOnClickListener(this::onExitClick);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        //Should hide SoftInput here
        if (getActivity() != null) {
            ActivityHelper.defaultHideSoftInput(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.5f;
            windowParams.gravity = Gravity.CENTER;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show(@Nullable FragmentManager manager, @Nullable String tag) {
        if (manager == null) {
            return;
        }
        // Returns silently once the state is saved; the dialog is then never shown and the caller
        // is not told.
        if (manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }
}
