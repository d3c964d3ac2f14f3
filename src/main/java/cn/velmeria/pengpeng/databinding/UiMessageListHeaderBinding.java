/*
 * Binds the ui_message_list_header layout, rooted in a LinearLayout, to five views: an icon
 * button, a layout, a title, a recommended-room widget and a new tag. The fields prefixed zalviRa
 * are looked up under the chat_hall IDs. bind checks the five IDs in a fixed order and builds the
 * holder only when all are present, so no field is ever null. The inflate overloads inflate the
 * layout and then call bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.RoundImageButton;

import androidx.viewbinding.ViewBinding;

import message.widget.RecommendRoomLayout;

public final class UiMessageListHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RoundImageButton zalviRaIcon;

    public final LinearLayout zalviRaLayout;

    public final TextView zalviRaTitle;

    public final RecommendRoomLayout recommendRoomLayout;

    public final TextView tagNew;

    private UiMessageListHeaderBinding(LinearLayout rootView, RoundImageButton zalviRaIcon,
            LinearLayout zalviRaLayout, TextView zalviRaTitle,
            RecommendRoomLayout recommendRoomLayout, TextView tagNew) {
        this.rootView = rootView;
        this.zalviRaIcon = zalviRaIcon;
        this.zalviRaLayout = zalviRaLayout;
        this.zalviRaTitle = zalviRaTitle;
        this.recommendRoomLayout = recommendRoomLayout;
        this.tagNew = tagNew;
    }

    public static UiMessageListHeaderBinding bind(View view) {
        int id;
        // Each nested check reassigns id before searching, so a break at any depth leaves id on
        // the first ID that was not found.
        missingId:
        {
            // The order is chat_hall_icon, chat_hall_layout, chat_hall_title,
            // recommend_room_layout, tag_new; if both the title and the tag are missing, the title
            // is reported.
            id = R.id.chat_hall_icon;
            RoundImageButton zalviRaIcon = view.findViewById(id);
            if (zalviRaIcon != null) {
                id = R.id.chat_hall_layout;
                LinearLayout zalviRaLayout = view.findViewById(id);
                if (zalviRaLayout != null) {
                    id = R.id.chat_hall_title;
                    TextView zalviRaTitle = view.findViewById(id);
                    if (zalviRaTitle != null) {
                        id = R.id.recommend_room_layout;
                        RecommendRoomLayout recommendRoomLayout = view.findViewById(id);
                        if (recommendRoomLayout != null) {
                            id = R.id.tag_new;
                            TextView tagNew = view.findViewById(id);
                            if (tagNew != null) {
                                // The cast throws ClassCastException if the bound root is not a
                                // LinearLayout.
                                return new UiMessageListHeaderBinding((LinearLayout) view, zalviRaIcon,
                                        zalviRaLayout, zalviRaTitle, recommendRoomLayout, tagNew);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName turns the int ID into its package:type/entry name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiMessageListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiMessageListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the layout root as the returned view, and parent
        // still supplies its layout params; attaching then happens only when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.ui_message_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
