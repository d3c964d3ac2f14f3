/*
 * Binds layout_item_share: a root ConstraintLayout with one icon ImageView and one name TextView.
 * inflate passes the created tree to bind. bind finds both by ID and wraps them, or throws naming
 * the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutItemShareBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ivShareIcon and tvShareName are bound from the IDs of the same names, and both are required.
     */
    @NonNull
    public final ImageView ivShareIcon;

    @NonNull
    public final TextView tvShareName;

    private LayoutItemShareBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView ivShareIcon, @NonNull TextView tvShareName) {
        this.rootView = rootView;
        this.ivShareIcon = ivShareIcon;
        this.tvShareName = tvShareName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the returned view; the manual addView runs only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_item_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemShareBinding bind(@NonNull View rootView) {
        int id;
        // The icon is checked before the name, so when both are absent the message names
        // ivShareIcon.
        missingId: {
            id = R.id.ivShareIcon;
            ImageView ivShareIcon = rootView.findViewById(id);
            if (ivShareIcon == null) {
                break missingId;
            }

            id = R.id.tvShareName;
            TextView tvShareName = rootView.findViewById(id);
            if (tvShareName == null) {
                break missingId;
            }

            // The root cast requires the passed view to be a ConstraintLayout, or
            // ClassCastException is thrown.
            return new LayoutItemShareBinding((ConstraintLayout) rootView, ivShareIcon, tvShareName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
