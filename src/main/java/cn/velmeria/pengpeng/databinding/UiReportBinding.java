/*
 * Binds the ui_report layout: a LinearLayout root with two TextViews. inflate builds the layout
 * and passes its root to bind, and bind also works on an existing tree. bind returns a binding
 * only when both TextViews are found; otherwise it throws, naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView submit;

    @NonNull
    public final TextView tips;

    private UiReportBinding(@NonNull LinearLayout rootView, @NonNull TextView submit, @NonNull TextView tips) {
        this.rootView = rootView;
        this.submit = submit;
        this.tips = tips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiReportBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no layout params come from a container and the root is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root; the parent, when
        // given, only supplies layout params, and the addView below attaches it.
        View root = inflater.inflate(R.layout.ui_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiReportBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // submit is checked before tips, so when both are missing, the error names submit.
        missingId: {
            id = R.id.submit;
            TextView submit = rootView.findViewById(id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = rootView.findViewById(id);
            if (tips == null) {
                break missingId;
            }

            // Assumes the root is a LinearLayout; another root type causes a ClassCastException
            // instead of the missing-view error.
            return new UiReportBinding((LinearLayout) rootView, submit, tips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
