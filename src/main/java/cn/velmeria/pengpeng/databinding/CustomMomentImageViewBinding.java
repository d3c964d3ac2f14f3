/*
 * Binds the custom_moment_image_view layout to a holder with its RelativeLayout root and a
 * RecyclingImageView with ID picture. Both inflate overloads end in bind, which finds picture or
 * throws naming its resource ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class CustomMomentImageViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as RecyclingImageView, so if the picture view in the layout is a plain ImageView, the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final RecyclingImageView picture;

    private CustomMomentImageViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclingImageView picture) {
        this.rootView = rootView;
        this.picture = picture;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMomentImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMomentImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. The manual addView below attaches, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_moment_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMomentImageViewBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            RecyclingImageView picture = rootView.findViewById(R.id.picture);
            if (picture == null) {
                id = R.id.picture;
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new CustomMomentImageViewBinding((RelativeLayout) rootView, picture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
