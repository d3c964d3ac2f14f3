/*
 * Binds the custom_chat_room_action_view layout by inflating it straight into a caller-supplied
 * parent and then binding that parent. As a result, getRoot returns the caller's ViewGroup rather
 * than a view created here. Only the room action image is exposed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomChatRoomActionViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView roomActionImage;

    private CustomChatRoomActionViewBinding(@NonNull View rootView,
            @NonNull ImageView roomActionImage) {
        this.rootView = rootView;
        this.roomActionImage = roomActionImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomChatRoomActionViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is mandatory because the layout is inflated directly into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root adds the inflated views to parent. The
        // returned view is not kept because parent is used as the root.
        inflater.inflate(R.layout.custom_chat_room_action_view, parent);
        // The lookup runs over all of parent's descendants. If parent already holds another view
        // with room_action_image, findViewById may return that one.
        return bind(parent);
    }

    @NonNull
    public static CustomChatRoomActionViewBinding bind(@NonNull View rootView) {
        // Looks up the required view; reports its ID if it is missing.
        int id;
        missingId: {
            id = R.id.room_action_image;
            ImageView roomActionImage = rootView.findViewById(id);
            if (roomActionImage == null) {
                break missingId;
            }

            // No cast is needed because the root type is plain View.
            return new CustomChatRoomActionViewBinding(rootView, roomActionImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
