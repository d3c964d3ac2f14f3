/*
 * Binds the item_region_dialog layout, a RelativeLayout root with one TextView, itemRegionText.
 * bind resolves that view and builds the binding, or throws a NullPointerException naming the id
 * when the view is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemRegionDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemRegionText;

    private ItemRegionDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemRegionText) {
        this.rootView = rootView;
        this.itemRegionText = itemRegionText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRegionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRegionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root rather than the parent, and
        // bind searches that root.
        View root = inflater.inflate(R.layout.item_region_dialog, parent, false);
        if (attachToParent) {
            // Callers that attach must pass a non-null parent, because addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRegionDialogBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.item_region_text;
            TextView itemRegionText = rootView.findViewById(id);
            if (itemRegionText == null) {
                break missingId;
            }

            // Reached only after itemRegionText is found; the cast throws ClassCastException for a
            // root that is not a RelativeLayout.
            return new ItemRegionDialogBinding((RelativeLayout) rootView, itemRegionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
