/*
 * Base DialogFragment that adds its form to the host with add transactions committed allowing
 * state loss. It routes the Dialog's cancel and dismiss events back to itself through weakly held
 * wrappers. It forwards dismissal to an optional external listener, and in onStart gives the
 * window a transparent background, dim and centred position. Subclasses rely on getDialog() being
 * present in onActivityCreated, onStart and onViewCreated.
 */
package common.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

public class BaseDialog extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Holds the target listener through a WeakReference, so the Dialog does not strongly keep the
     * fragment reachable. If the target has been collected, the event is dropped.
     */
    private static class WeakCancelListener implements DialogInterface.OnCancelListener {
        private final WeakReference<DialogInterface.OnCancelListener> listenerRef;

        @Override
        public void onCancel(DialogInterface dialog) {
            DialogInterface.OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }

        private WeakCancelListener(DialogInterface.OnCancelListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }
    }

    private static class WeakDismissListener implements DialogInterface.OnDismissListener {
        private final WeakReference<DialogInterface.OnDismissListener> listenerRef;

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }

        private WeakDismissListener(DialogInterface.OnDismissListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * commitAllowingStateLoss does not throw after the host's state is saved, but the added
     * fragment may then be missing after the state is restored.
     */
    private void commitShow(FragmentActivity activity, String tag) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public BaseDialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Safe show in an activity
     **/
    public void showSafely(@Nullable FragmentActivity activity, String tag) {
        // Does nothing for a null, finishing or destroyed activity, so callers need no lifecycle
        // checks of their own.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        commitShow(activity, tag);
    }

    /**
     * Unlike showSafely, this path does not check the host's lifecycle before committing.
     */
    public void showFragment(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the Dialog's stored cancel and dismiss messages, then installs the weak wrappers.
        // From then on the Dialog reaches this fragment's onCancel and onDismiss only through weak
        // references.
        getDialog().setCancelMessage(null);
        getDialog().setDismissMessage(null);
        getDialog().setOnCancelListener(new WeakCancelListener(this));
        getDialog().setOnDismissListener(new WeakDismissListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener runs after DialogFragment's own dismissal handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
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
        // A null manager is ignored silently; unlike CommonDialog2, there is no check for saved
        // state here.
        if (manager == null) {
            return;
        }
        super.show(manager, tag);
    }
}
