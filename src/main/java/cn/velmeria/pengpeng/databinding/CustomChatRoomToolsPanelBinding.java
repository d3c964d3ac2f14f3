/*
 * Binds the tools panel layout, R.layout.custom_chat_room_tools_panel, to typed fields: a pager
 * and its indicator found by id, plus the root itself. bind checks the two ids in order and throws
 * naming the first that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.RoomToolPanelViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.pengpeng.R;

public final class CustomChatRoomToolsPanelBinding implements ViewBinding {
    /**
     * The trailing underscore keeps this private root apart from the public rootView field; bind
     * sets both to the same RelativeLayout.
     */
    private final RelativeLayout rootView_;

    public final RoomToolPanelViewPager chatRoomToolViewPager;

    public final YWViewPagerIndicatorLayout roomToolIndicator;

    /**
     * Public handle on the top view, equal to getRoot() rather than a separately looked-up child.
     */
    public final RelativeLayout rootView;

    private CustomChatRoomToolsPanelBinding(RelativeLayout rootView_,
            RoomToolPanelViewPager chatRoomToolViewPager,
            YWViewPagerIndicatorLayout roomToolIndicator, RelativeLayout rootView) {
        this.rootView_ = rootView_;
        this.chatRoomToolViewPager = chatRoomToolViewPager;
        this.roomToolIndicator = roomToolIndicator;
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView_;
    }

    public static CustomChatRoomToolsPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomChatRoomToolsPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent false here and a later addView mean the return value is the panel's root,
        // never parent.
        View root = inflater.inflate(R.layout.custom_chat_room_tools_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomChatRoomToolsPanelBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.chat_room_tool_view_pager;
            RoomToolPanelViewPager chatRoomToolViewPager = rootView.findViewById(id);
            if (chatRoomToolViewPager == null) {
                break missingId;
            }

            id = R.id.room_tool_indicator;
            YWViewPagerIndicatorLayout roomToolIndicator = rootView.findViewById(id);
            if (roomToolIndicator == null) {
                break missingId;
            }

            // No id lookup is needed for the top view, so this step cannot break; only a
            // non-RelativeLayout root fails it, with ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new CustomChatRoomToolsPanelBinding((RelativeLayout) rootView, chatRoomToolViewPager,
                    roomToolIndicator, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
