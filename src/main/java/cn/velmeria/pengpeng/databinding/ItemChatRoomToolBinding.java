/*
 * Holds the four child views of a single tool item layout. Inflation produces the root, and bind
 * searches for roomTool, roomToolIcon, stateIcon and tagNew by id in that order, failing on the
 * first one that is missing. The private constructor then stores them once.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemChatRoomToolBinding implements ViewBinding {
    /**
     * Item root; getRoot returns it, and it is the very view given to bind.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final TextView roomTool;

    @NonNull
    public final ImageView roomToolIcon;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final ImageView tagNew;

    private ItemChatRoomToolBinding(@NonNull RelativeLayout rootView,
                                    @NonNull TextView roomTool,
                                    @NonNull ImageView roomToolIcon,
                                    @NonNull ImageView stateIcon,
                                    @NonNull ImageView tagNew) {
        this.rootView = rootView;
        this.roomTool = roomTool;
        this.roomToolIcon = roomToolIcon;
        this.stateIcon = stateIcon;
        this.tagNew = tagNew;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null; the view is added through addView
        // after inflation, while passing parent here still lets its layout params apply to the
        // root.
        View root = inflater.inflate(R.layout.item_chat_room_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomToolBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // id is updated before every lookup, so a break reports the view whose lookup failed; if
        // state_icon is missing, the exception names R.id.state_icon and tag_new is never
        // searched.
        missingId:
        {
            id = R.id.room_tool;
            TextView roomTool = rootView.findViewById(id);
            if (roomTool == null) {
                break missingId;
            }

            id = R.id.room_tool_icon;
            ImageView roomToolIcon = rootView.findViewById(id);
            if (roomToolIcon == null) {
                break missingId;
            }

            id = R.id.state_icon;
            ImageView stateIcon = rootView.findViewById(id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.tag_new;
            ImageView tagNew = rootView.findViewById(id);
            if (tagNew == null) {
                break missingId;
            }

            // Requires a RelativeLayout root; any other type makes this cast throw
            // ClassCastException.
            return new ItemChatRoomToolBinding((RelativeLayout) rootView, roomTool, roomToolIcon,
                    stateIcon, tagNew);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
