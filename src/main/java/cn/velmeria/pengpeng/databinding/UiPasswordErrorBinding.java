/*
 * Binds the ui_password_error layout, a LinearLayout root with a single button, to a typed field.
 * inflate builds the tree and calls bind. bind either finds common_know or throws naming it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiPasswordErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button commonKnow;

    private UiPasswordErrorBinding(@NonNull LinearLayout rootView, @NonNull Button commonKnow) {
        this.rootView = rootView;
        this.commonKnow = commonKnow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiPasswordErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiPasswordErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here. If attachToParent is true, parent
        // must be non-null, since addView below is called on it.
        View root = inflater.inflate(R.layout.ui_password_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiPasswordErrorBinding bind(@NonNull View rootView) {
        // With only one required view, a plain null check takes the place of a labeled block, and
        // the id in the message is fixed.
        Button commonKnow = rootView.findViewById(R.id.common_know);
        if (commonKnow == null) {
            String missingId = rootView.getResources().getResourceName(R.id.common_know);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new UiPasswordErrorBinding((LinearLayout) rootView, commonKnow);
    }
}
