/*
 * Binds the ui_certification_done layout to a LinearLayout root and one FragmentContainerView. It
 * looks up the same navHostFragment id as the ui_certification binding but inflates a different
 * layout, so each binding is tied to its own layout file. The inflate methods delegate to bind,
 * which returns the binding or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiCertificationDoneBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final FragmentContainerView navHostFragment;

    private UiCertificationDoneBinding(@NonNull LinearLayout rootView,
            @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiCertificationDoneBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // Only one lookup exists, so any missing-view error here names navHostFragment.
            id = R.id.navHostFragment;
            FragmentContainerView navHostFragment = rootView.findViewById(id);
            if (navHostFragment == null) {
                break missingId;
            }

            // The cast to LinearLayout happens after the lookup, so a root of another class throws
            // ClassCastException rather than the missing-view exception.
            return new UiCertificationDoneBinding((LinearLayout) rootView, navHostFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiCertificationDoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiCertificationDoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the returned view is its own root; the parent,
        // when given, only supplies layout params.
        View root = inflater.inflate(R.layout.ui_certification_done, parent, false);
        if (attachToParent) {
            // The view is added to the parent only on request, and a null parent with
            // attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }
}
