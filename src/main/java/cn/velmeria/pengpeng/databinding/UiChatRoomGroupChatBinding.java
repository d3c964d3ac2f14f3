/*
 * Gives typed access to four required children of the ui_chat_room_group_chat layout: an
 * ImageView, a TextView and a LinearLayout with announcement ids, and a FrameLayout container.
 * inflate builds the tree from the layout resource and delegates to bind. bind resolves each id in
 * turn and returns a binding when all four are found. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomGroupChatBinding implements ViewBinding {
    @NonNull
    public final ImageView groupAnnouncementClose;
    @NonNull
    public final TextView groupAnnouncementContent;
    @NonNull
    public final LinearLayout groupAnnouncementLayout;
    @NonNull
    public final FrameLayout groupChatContainer;
    /**
     * Private and returned only through getRoot; it is the same view that bind received, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, and only after all four lookups have returned non-null views.
     */
    private UiChatRoomGroupChatBinding(@NonNull LinearLayout rootView,
                                       @NonNull ImageView groupAnnouncementClose, @NonNull TextView groupAnnouncementContent,
                                       @NonNull LinearLayout groupAnnouncementLayout, @NonNull FrameLayout groupChatContainer) {
        this.rootView = rootView;
        this.groupAnnouncementClose = groupAnnouncementClose;
        this.groupAnnouncementContent = groupAnnouncementContent;
        this.groupAnnouncementLayout = groupAnnouncementLayout;
        this.groupChatContainer = groupChatContainer;
    }

    @NonNull
    public static UiChatRoomGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attachToRoot false and attached by addView only when
     * attachToParent is true, which means parent must then be non-null.
     */
    @NonNull
    public static UiChatRoomGroupChatBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_chat_room_group_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomGroupChatBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this labelled block while id still holds the id that
        // failed, and the code after the block turns that id into the error message.
        missingId:
        {
            id = R.id.group_announcement_close;
            ImageView groupAnnouncementClose = rootView.findViewById(id);
            if (groupAnnouncementClose == null) {
                break missingId;
            }

            id = R.id.group_announcement_content;
            TextView groupAnnouncementContent = rootView.findViewById(id);
            if (groupAnnouncementContent == null) {
                break missingId;
            }

            id = R.id.group_announcement_layout;
            LinearLayout groupAnnouncementLayout = rootView.findViewById(id);
            if (groupAnnouncementLayout == null) {
                break missingId;
            }

            id = R.id.group_chat_container;
            FrameLayout groupChatContainer = rootView.findViewById(id);
            if (groupChatContainer == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout; any other root class throws
            // ClassCastException here, even when all four children were found.
            return new UiChatRoomGroupChatBinding((LinearLayout) rootView, groupAnnouncementClose,
                    groupAnnouncementContent, groupAnnouncementLayout, groupChatContainer);
        }
        // Example: if group_announcement_close and group_announcement_content exist but
        // group_announcement_layout does not, the lookups stop there, and the message ends with
        // id/group_announcement_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
