/*
 * Gives typed access to the item_filte_room layout, whose FrameLayout root holds one required
 * TextView. inflate builds the layout and calls bind. bind casts the root, looks up tv and builds
 * the holder, or throws a NullPointerException that names the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemFilteRoomBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView. bind passes the one cast root for both arguments, so root and
     * getRoot always return the same view.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView tv;

    private ItemFilteRoomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
                                 @NonNull TextView tv) {
        this.rootView = rootView;
        this.root = root;
        this.tv = tv;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilteRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilteRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_filte_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilteRoomBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException even when tv is present.
        FrameLayout root = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.tv;
            TextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            return new ItemFilteRoomBinding((FrameLayout) rootView, root, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
