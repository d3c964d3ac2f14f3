/*
 * Wraps the room header's RelativeLayout root and holds typed references to its icon, name,
 * tool-limit image, exit and invite buttons, minimize image, online and prise counts, alive dots
 * and reconnect progress bar. inflate builds the layout without attaching, optionally adds it to a
 * parent, and passes the new root to bind. bind looks up twelve IDs in a fixed order and also uses
 * the root itself as the header layout, so thirteen views end up in fields. The first missing ID
 * stops binding with a NullPointerException that names it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ViewAccompanyRoomHeaderBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final WebImageProxyView accompanyChatRoomIcon;
    public final RelativeLayout accompanyChatRoomIconLayout;
    public final TextView accompanyChatRoomName;
    public final ImageView accompanyChatRoomToolsLimitImg;
    /**
     * Refers to the same object as rootView; bind fills it from the root rather than by an ID
     * lookup.
     */
    public final RelativeLayout accompanyHeaderLayout;
    public final TextView chatRoomExitBtn;
    public final TextView chatRoomInviteBtn;
    public final ImageView chatRoomInviteImg;
    public final ImageView chatRoomMinimize;
    public final TextView chatRoomOnlineCount;
    public final ImageView chatRoomPcsAliveDots;
    public final TextView chatRoomPriseCount;
    public final ProgressBar chatRoomReconnectLoading;

    private ViewAccompanyRoomHeaderBinding(RelativeLayout rootView,
            WebImageProxyView accompanyChatRoomIcon, RelativeLayout accompanyChatRoomIconLayout,
            TextView accompanyChatRoomName, ImageView accompanyChatRoomToolsLimitImg,
            RelativeLayout accompanyHeaderLayout, TextView chatRoomExitBtn,
            TextView chatRoomInviteBtn, ImageView chatRoomInviteImg, ImageView chatRoomMinimize,
            TextView chatRoomOnlineCount, ImageView chatRoomPcsAliveDots,
            TextView chatRoomPriseCount, ProgressBar chatRoomReconnectLoading) {
        this.rootView = rootView;
        this.accompanyChatRoomIcon = accompanyChatRoomIcon;
        this.accompanyChatRoomIconLayout = accompanyChatRoomIconLayout;
        this.accompanyChatRoomName = accompanyChatRoomName;
        this.accompanyChatRoomToolsLimitImg = accompanyChatRoomToolsLimitImg;
        this.accompanyHeaderLayout = accompanyHeaderLayout;
        this.chatRoomExitBtn = chatRoomExitBtn;
        this.chatRoomInviteBtn = chatRoomInviteBtn;
        this.chatRoomInviteImg = chatRoomInviteImg;
        this.chatRoomMinimize = chatRoomMinimize;
        this.chatRoomOnlineCount = chatRoomOnlineCount;
        this.chatRoomPcsAliveDots = chatRoomPcsAliveDots;
        this.chatRoomPriseCount = chatRoomPriseCount;
        this.chatRoomReconnectLoading = chatRoomReconnectLoading;
    }

    /**
     * Returns the RelativeLayout created by inflate or passed to bind, the same object as
     * accompanyHeaderLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is returned unattached and without layout params from a
     * parent.
     */
    public static ViewAccompanyRoomHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewAccompanyRoomHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // which is what bind casts. Attaching, if asked, happens through addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_accompany_room_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order decides which ID gets reported. The four accompany_chat_room IDs are checked
     * first, then the root is cast, then the eight chat_room IDs.
     */
    public static ViewAccompanyRoomHeaderBinding bind(View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.accompany_chat_room_icon;
            WebImageProxyView accompanyChatRoomIcon = rootView.findViewById(id);
            if (accompanyChatRoomIcon == null) {
                break missingId;
            }

            id = R.id.accompany_chat_room_icon_layout;
            RelativeLayout accompanyChatRoomIconLayout = rootView.findViewById(id);
            if (accompanyChatRoomIconLayout == null) {
                break missingId;
            }

            id = R.id.accompany_chat_room_name;
            TextView accompanyChatRoomName = rootView.findViewById(id);
            if (accompanyChatRoomName == null) {
                break missingId;
            }

            id = R.id.accompany_chat_room_tools_limit_img;
            ImageView accompanyChatRoomToolsLimitImg = rootView.findViewById(id);
            if (accompanyChatRoomToolsLimitImg == null) {
                break missingId;
            }

            // The root is taken as the header layout instead of being found by ID. This cast runs
            // after only four lookups, so a root that is not a RelativeLayout throws
            // ClassCastException before any chat_room ID is checked.
            RelativeLayout accompanyHeaderLayout = (RelativeLayout) rootView;

            id = R.id.chat_room_exit_btn;
            TextView chatRoomExitBtn = rootView.findViewById(id);
            if (chatRoomExitBtn == null) {
                break missingId;
            }

            id = R.id.chat_room_invite_btn;
            TextView chatRoomInviteBtn = rootView.findViewById(id);
            if (chatRoomInviteBtn == null) {
                break missingId;
            }

            id = R.id.chat_room_invite_img;
            ImageView chatRoomInviteImg = rootView.findViewById(id);
            if (chatRoomInviteImg == null) {
                break missingId;
            }

            id = R.id.chat_room_minimize;
            ImageView chatRoomMinimize = rootView.findViewById(id);
            if (chatRoomMinimize == null) {
                break missingId;
            }

            id = R.id.chat_room_online_count;
            TextView chatRoomOnlineCount = rootView.findViewById(id);
            if (chatRoomOnlineCount == null) {
                break missingId;
            }

            id = R.id.chat_room_pcs_alive_dots;
            ImageView chatRoomPcsAliveDots = rootView.findViewById(id);
            if (chatRoomPcsAliveDots == null) {
                break missingId;
            }

            id = R.id.chat_room_prise_count;
            TextView chatRoomPriseCount = rootView.findViewById(id);
            if (chatRoomPriseCount == null) {
                break missingId;
            }

            id = R.id.chat_room_reconnect_loading;
            ProgressBar chatRoomReconnectLoading = rootView.findViewById(id);
            if (chatRoomReconnectLoading == null) {
                break missingId;
            }

            // All twelve lookups succeeded here; the root is cast again for rootView, giving two
            // fields that hold the same view.
            return new ViewAccompanyRoomHeaderBinding((RelativeLayout) rootView, accompanyChatRoomIcon, accompanyChatRoomIconLayout, accompanyChatRoomName, accompanyChatRoomToolsLimitImg, accompanyHeaderLayout, chatRoomExitBtn, chatRoomInviteBtn, chatRoomInviteImg, chatRoomMinimize, chatRoomOnlineCount, chatRoomPcsAliveDots, chatRoomPriseCount, chatRoomReconnectLoading);
        }
        // Example: if the exit button is present but chat_room_invite_btn is not, id holds
        // R.id.chat_room_invite_btn and the six IDs after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
