/*
 * Gives typed, non-null access to the two child views, a GradientTextView and a
 * RecyclingImageView, of the item_online_room_list_random layout, whose root is a RelativeLayout.
 * Inflation and binding follow the same path as the other room-list bindings: inflate builds the
 * tree, and bind resolves each id or throws naming the missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.roomlist.widget.GradientTextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemOnlineRoomListRandomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GradientTextView gradinteText;

    @NonNull
    public final RecyclingImageView randomAvatar;

    private ItemOnlineRoomListRandomBinding(@NonNull RelativeLayout rootView,
            @NonNull GradientTextView gradinteText, @NonNull RecyclingImageView randomAvatar) {
        this.rootView = rootView;
        this.gradinteText = gradinteText;
        this.randomAvatar = randomAvatar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnlineRoomListRandomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOnlineRoomListRandomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the row root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.item_online_room_list_random, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOnlineRoomListRandomBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // The id is set first so that a break reports this view.
            id = R.id.gradinte_text;
            GradientTextView gradinteText = rootView.findViewById(id);
            if (gradinteText == null) {
                break missingId;
            }

            id = R.id.random_avatar;
            RecyclingImageView randomAvatar = rootView.findViewById(id);
            if (randomAvatar == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The root must be a RelativeLayout, or the
            // cast throws.
            return new ItemOnlineRoomListRandomBinding((RelativeLayout) rootView, gradinteText,
                    randomAvatar);
        }
        // The id's full resource name, in package:type/entry form, goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
