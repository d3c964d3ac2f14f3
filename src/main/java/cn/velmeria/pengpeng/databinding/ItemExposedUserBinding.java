/*
 * Binds the item_exposed_user layout, a FrameLayout root holding one circular avatar image.
 * Callers inflate or bind it once and then read avatarView directly; bind fails loudly if the
 * avatar is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemExposedUserBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatarView;

    private ItemExposedUserBinding(@NonNull FrameLayout rootView,
                                   @NonNull CircleWebImageProxyView avatarView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExposedUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExposedUserBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; when attachToParent is true the parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.item_exposed_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExposedUserBinding bind(@NonNull View rootView) {
        int id;
        // The ID is recorded before the lookup so the error path below can report which view was
        // missing.
        missingId: {
            id = R.id.avatar_view;
            CircleWebImageProxyView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ItemExposedUserBinding((FrameLayout) rootView, avatarView);
        }
        // Reached only by the break, when findViewById returned null; the numeric ID becomes a
        // readable resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
