/*
 * Holds the root ConstraintLayout and two child views of an underage-mode item. Either inflate
 * overload builds the tree and passes it to bind, which finds imageView5 and then tv_desc by id,
 * throwing a NullPointerException that names the first one absent.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemUnderageModeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final TextView tvDesc;

    private ItemUnderageModeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView imageView5,
        @NonNull TextView tvDesc
    ) {
        this.rootView = rootView;
        this.imageView5 = imageView5;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnderageModeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUnderageModeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The tree is always inflated detached, so parent only supplies layout params; addView
        // attaches it when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_underage_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUnderageModeBinding bind(@NonNull View rootView) {

        // Tracks the id being looked up so the error below names the missing view.
        int id;
        missing:
        {
            id = R.id.imageView5;
            ImageView imageView5 = rootView.findViewById(id);
            if (imageView5 == null) {
                break missing;
            }
            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missing;
            }
            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ItemUnderageModeBinding(
                (ConstraintLayout) rootView,
                imageView5,
                tvDesc
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
