/*
 * Gives typed access to the views of the ui_chat_room_manager layout: a LinearLayout root holding
 * three RelativeLayout containers, three ImageViews, two TextViews and one WebImageProxyView. The
 * inflate overloads build the tree and delegate to bind. bind checks the nine required children
 * one by one and constructs the holder only after all of them are found. The holder is immutable,
 * so it stays tied to the tree it was bound against.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiChatRoomManagerBinding implements ViewBinding {
    /**
     * Root of the bound tree. getRoot returns it with its LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is guaranteed non-null, since bind throws before construction if any
     * lookup returns null.
     */
    @NonNull
    public final ImageView iconRoomAvatar;

    @NonNull
    public final ImageView iconRoomIntro;

    @NonNull
    public final ImageView iconRoomName;

    @NonNull
    public final RelativeLayout roomManagerIntroduce;

    /**
     * Looked up through the same generic findViewById as the platform widgets. The assignment's
     * target type decides the type of the result.
     */
    @NonNull
    public final WebImageProxyView roomManagerRoomAvatarImageview;

    @NonNull
    public final RelativeLayout roomManagerRoomAvater;

    @NonNull
    public final RelativeLayout roomManagerRoomName;

    @NonNull
    public final TextView textRoomIntro;

    @NonNull
    public final TextView textRoomName;

    /**
     * Private, so only bind creates instances, and only with arguments it has verified.
     */
    private UiChatRoomManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconRoomAvatar,
                                     @NonNull ImageView iconRoomIntro, @NonNull ImageView iconRoomName, @NonNull RelativeLayout roomManagerIntroduce,
                                     @NonNull WebImageProxyView roomManagerRoomAvatarImageview, @NonNull RelativeLayout roomManagerRoomAvater,
                                     @NonNull RelativeLayout roomManagerRoomName, @NonNull TextView textRoomIntro, @NonNull TextView textRoomName) {
        this.rootView = rootView;
        this.iconRoomAvatar = iconRoomAvatar;
        this.iconRoomIntro = iconRoomIntro;
        this.iconRoomName = iconRoomName;
        this.roomManagerIntroduce = roomManagerIntroduce;
        this.roomManagerRoomAvatarImageview = roomManagerRoomAvatarImageview;
        this.roomManagerRoomAvater = roomManagerRoomAvater;
        this.roomManagerRoomName = roomManagerRoomName;
        this.textRoomIntro = textRoomIntro;
        this.textRoomName = textRoomName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the caller to attach getRoot and to set its layout
        // params if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false. Attaching is done
        // explicitly on the next step, only when requested.
        View root = inflater.inflate(R.layout.ui_chat_room_manager, parent, false);
        // Calling with attachToParent true and a null parent fails at addView, so a container is
        // required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomManagerBinding bind(@NonNull View rootView) {
        int id;
        // The id is assigned before each findViewById. A break then leaves the first failing id,
        // in this lookup order, available to the error path below the block.
        missingId:
        {
            id = R.id.icon_room_avatar;
            ImageView iconRoomAvatar = rootView.findViewById(id);
            if (iconRoomAvatar == null) {
                break missingId;
            }

            id = R.id.icon_room_intro;
            ImageView iconRoomIntro = rootView.findViewById(id);
            if (iconRoomIntro == null) {
                break missingId;
            }

            id = R.id.icon_room_name;
            ImageView iconRoomName = rootView.findViewById(id);
            if (iconRoomName == null) {
                break missingId;
            }

            id = R.id.room_manager_introduce;
            RelativeLayout roomManagerIntroduce = rootView.findViewById(id);
            if (roomManagerIntroduce == null) {
                break missingId;
            }

            id = R.id.room_manager_room_avatar_imageview;
            WebImageProxyView roomManagerRoomAvatarImageview = rootView.findViewById(id);
            if (roomManagerRoomAvatarImageview == null) {
                break missingId;
            }

            id = R.id.room_manager_room_avater;
            RelativeLayout roomManagerRoomAvater = rootView.findViewById(id);
            if (roomManagerRoomAvater == null) {
                break missingId;
            }

            id = R.id.room_manager_room_name;
            RelativeLayout roomManagerRoomName = rootView.findViewById(id);
            if (roomManagerRoomName == null) {
                break missingId;
            }

            id = R.id.text_room_intro;
            TextView textRoomIntro = rootView.findViewById(id);
            if (textRoomIntro == null) {
                break missingId;
            }

            id = R.id.text_room_name;
            TextView textRoomName = rootView.findViewById(id);
            if (textRoomName == null) {
                break missingId;
            }

            // The cast requires the bound tree's root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new UiChatRoomManagerBinding((LinearLayout) rootView, iconRoomAvatar, iconRoomIntro, iconRoomName,
                    roomManagerIntroduce, roomManagerRoomAvatarImageview, roomManagerRoomAvater, roomManagerRoomName,
                    textRoomIntro, textRoomName);
        }
        // Reached only after a break. If room_manager_room_avater were missing, for instance, the
        // five lookups before it succeed and the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
