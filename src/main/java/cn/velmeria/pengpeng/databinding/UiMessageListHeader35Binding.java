/*
 * Binds the ui_message_list_header_35 layout, whose root is a LinearLayout, to its
 * recommended-people and recommended-room widgets. The inflate overloads inflate that layout and
 * pass the root to bind. bind requires both widgets and returns a holder only when each one is
 * found. Otherwise it throws an exception that names the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import message.widget.RecommendPeopleLayout;
import message.widget.RecommendRoomLayout;

public final class UiMessageListHeader35Binding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecommendPeopleLayout recommendPeopleLayout;

    public final RecommendRoomLayout recommendRoomLayout;

    private UiMessageListHeader35Binding(LinearLayout rootView,
            RecommendPeopleLayout recommendPeopleLayout,
            RecommendRoomLayout recommendRoomLayout) {
        this.rootView = rootView;
        this.recommendPeopleLayout = recommendPeopleLayout;
        this.recommendRoomLayout = recommendRoomLayout;
    }

    public static UiMessageListHeader35Binding bind(View view) {
        int id;
        // The people layout is checked first, so if both widgets are absent the error names
        // recommend_people_layout.
        missingId:
        {
            id = R.id.recommend_people_layout;
            RecommendPeopleLayout recommendPeopleLayout = view.findViewById(id);
            if (recommendPeopleLayout != null) {
                id = R.id.recommend_room_layout;
                RecommendRoomLayout recommendRoomLayout = view.findViewById(id);
                if (recommendRoomLayout != null) {
                    // The cast throws ClassCastException if the bound root is not a LinearLayout.
                    return new UiMessageListHeader35Binding((LinearLayout) view, recommendPeopleLayout,
                            recommendRoomLayout);
                }
                break missingId;
            }
            break missingId;
        }
        // id holds the ID that was being searched for when the break happened.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiMessageListHeader35Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiMessageListHeader35Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is attached by hand only when asked, so parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.ui_message_list_header_35, parent, false);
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
