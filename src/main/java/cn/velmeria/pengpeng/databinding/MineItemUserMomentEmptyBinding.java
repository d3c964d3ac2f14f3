/*
 * Binds the placeholder row shown for an empty moment list: a ConstraintLayout root holding a
 * Group, an icon and a text view. bind looks up the three children in order and throws with the
 * resource name of the first one missing. inflate always creates the root unattached, adds it to
 * the parent only on request and then binds the new root.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class MineItemUserMomentEmptyBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A constraint Group, which can show or hide the views it references as a unit.
     */
    @NonNull
    public final Group groupEmptyView;

    @NonNull
    public final ImageView iconEmptyView;

    @NonNull
    public final TextView tvEmptyView;

    private MineItemUserMomentEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupEmptyView, @NonNull ImageView iconEmptyView, @NonNull TextView tvEmptyView) {
        this.rootView = rootView;
        this.groupEmptyView = groupEmptyView;
        this.iconEmptyView = iconEmptyView;
        this.tvEmptyView = tvEmptyView;
    }

    @NonNull
    public static MineItemUserMomentEmptyBinding bind(@NonNull View view) {
        // Advanced before each lookup; if iconEmptyView is absent, the message names iconEmptyView
        // and the text view is never searched.
        int missingId = R.id.groupEmptyView;
        Group groupEmptyView = view.findViewById(R.id.groupEmptyView);
        if (groupEmptyView != null) {
            missingId = R.id.iconEmptyView;
            ImageView iconEmptyView = view.findViewById(R.id.iconEmptyView);
            if (iconEmptyView != null) {
                missingId = R.id.tvEmptyView;
                TextView tvEmptyView = view.findViewById(R.id.tvEmptyView);
                if (tvEmptyView != null) {
                    // The bound view itself becomes the root and must be a ConstraintLayout, or
                    // the cast fails.
                    return new MineItemUserMomentEmptyBinding((ConstraintLayout) view, groupEmptyView, iconEmptyView, tvEmptyView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static MineItemUserMomentEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MineItemUserMomentEmptyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached, so the returned view is this layout's root and can be bound directly.
        View root = layoutInflater.inflate(R.layout.mine_item_user_moment_empty, viewGroup, false);
        if (attachToParent) {
            // Adding happens after inflation and before binding; a null viewGroup with
            // attachToParent true would reach addView on null.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
