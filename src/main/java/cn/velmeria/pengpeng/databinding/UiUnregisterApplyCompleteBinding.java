/*
 * Binds the ui_unregister_apply_complete layout, which exposes no child views, so the holder
 * carries only its LinearLayout root. inflate creates and optionally attaches the tree, and bind
 * wraps it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterApplyCompleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private UiUnregisterApplyCompleteBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiUnregisterApplyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiUnregisterApplyCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Same attach rule as the other bindings: attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.ui_unregister_apply_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiUnregisterApplyCompleteBinding bind(@NonNull View rootView) {
        // With no child lookups there is no ID to report, so a null root is rejected directly,
        // using the parameter's name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This cast is the only check on the view's type; it throws ClassCastException for a root
        // that is not a LinearLayout.
        return new UiUnregisterApplyCompleteBinding((LinearLayout) rootView);
    }
}
