/*
 * Binds the item_moment_nearby_title layout, a LinearLayout root with a text view and an image
 * view, to an object holding typed references to both. The inflate overloads inflate the layout
 * and pass the tree to bind. bind finds each child once and throws, naming the first missing one,
 * if either cannot be found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMomentNearbyTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView image;

    private ItemMomentNearbyTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView content, @NonNull ImageView image) {
        this.rootView = rootView;
        this.content = content;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentNearbyTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentNearbyTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent but detached, so it gets parent's layout
        // parameters; it is added only when attachToParent is true, which then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_moment_nearby_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentNearbyTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // content is looked up before image, so when both are absent the error names content.
            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            // Both children are non-null at this point; the only remaining failure is a
            // ClassCastException if the root is not a LinearLayout.
            return new ItemMomentNearbyTitleBinding((LinearLayout) rootView, content, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
