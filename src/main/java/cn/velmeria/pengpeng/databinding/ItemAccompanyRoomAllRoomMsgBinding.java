/*
 * Binds the item_accompany_room_all_room_msg layout: a ConstraintLayout root with an inner
 * ConstraintLayout and one TextView. The inflate overloads create the tree and pass it to bind.
 * bind resolves both children by id and fails with a NullPointerException naming the id if either
 * is absent. Otherwise it returns an instance whose fields point at the found views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemAccompanyRoomAllRoomMsgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A second ConstraintLayout below the root; the two are separate objects, and getRoot returns
     * the outer one.
     */
    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final TextView tvContent;

    private ItemAccompanyRoomAllRoomMsgBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutContent, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccompanyRoomAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccompanyRoomAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root, not the parent; the
        // parent only contributes layout params.
        View root = inflater.inflate(R.layout.item_accompany_room_all_room_msg, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccompanyRoomAllRoomMsgBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // layoutContent is looked up before tvContent, so if both are absent the error reports
        // layoutContent.
        missingId: {
            id = R.id.layoutContent;
            ConstraintLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // Both children exist here; the cast requires the outer view to be a ConstraintLayout.
            return new ItemAccompanyRoomAllRoomMsgBinding((ConstraintLayout) rootView, layoutContent, tvContent);
        }
        // Only reached after a break, when id holds the first id that findViewById could not
        // resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
