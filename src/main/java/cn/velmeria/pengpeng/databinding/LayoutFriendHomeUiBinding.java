/*
 * Binds layout_friend_home_ui, whose root is a FragmentContainerView that is also exposed as
 * rootContainer. The root is the only view bound, so bind does no ID lookup and has no missing-ID
 * error path.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutFriendHomeUiBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * The same object as rootView: bind assigns both fields from the one view it receives.
     */
    @NonNull
    public final FragmentContainerView rootContainer;

    private LayoutFriendHomeUiBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView rootContainer) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFriendHomeUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFriendHomeUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_friend_home_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFriendHomeUiBinding bind(@NonNull View rootView) {
        // Explicit check, because casting null succeeds and no findViewById call would fail first;
        // without it, the NonNull fields could end up holding null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a FragmentContainerView, the only
        // other way this bind can fail.
        FragmentContainerView rootContainer = (FragmentContainerView) rootView;

        return new LayoutFriendHomeUiBinding((FragmentContainerView) rootView, rootContainer);
    }
}
