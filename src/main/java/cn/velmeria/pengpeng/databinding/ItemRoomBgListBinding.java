/*
 * Binds item_room_bg_list, a LinearLayout root that holds a WrapHeightGridView, a plain View and a
 * title TextView. inflate builds the tree and hands it to bind. bind checks the three views in
 * order and throws a NullPointerException that names the first missing id.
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

import common.widget.WrapHeightGridView;

public final class ItemRoomBgListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WrapHeightGridView bgGridview;

    /**
     * Typed as a plain View, so any view type with the list_line_img id satisfies the lookup.
     */
    @NonNull
    public final View listLineImg;

    @NonNull
    public final TextView title;

    private ItemRoomBgListBinding(@NonNull LinearLayout rootView,
            @NonNull WrapHeightGridView bgGridview, @NonNull View listLineImg,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.bgGridview = bgGridview;
        this.listLineImg = listLineImg;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomBgListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomBgListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the LinearLayout root instead of the parent,
        // and bind needs that root.
        View root = inflater.inflate(R.layout.item_room_bg_list, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomBgListBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Example: if bg_gridview and list_line_img are found but title is not, the break leaves
        // id at R.id.title and the message names that entry.
        missingId: {
            id = R.id.bg_gridview;
            WrapHeightGridView bgGridview = rootView.findViewById(id);
            if (bgGridview == null) {
                break missingId;
            }

            id = R.id.list_line_img;
            View listLineImg = rootView.findViewById(id);
            if (listLineImg == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast requires a LinearLayout root.
            return new ItemRoomBgListBinding((LinearLayout) rootView, bgGridview, listLineImg,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
