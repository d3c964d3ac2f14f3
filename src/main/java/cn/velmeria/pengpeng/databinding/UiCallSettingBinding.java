/*
 * Inflates or binds the ui_call_setting layout, whose root must be a LinearLayout, and exposes its
 * four required child views plus a nested binding for the included header. Both inflate overloads
 * end in bind, which looks views up in order and throws a NullPointerException naming the first
 * missing id. When all are found, the private constructor stores them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * View binding for the ui_call_setting layout.
 */
public final class UiCallSettingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView allowFavoriteFriendCallSwitch;

    public final ImageView allowFriendCallSwitch;

    public final RelativeLayout layoutAllowFavoriteFriendCall;

    public final TextView layoutAllowFavoriteFriendCallTips;

    /**
     * Holds a nested binding rather than a view. bind finds the header as a plain View and wraps
     * it with CommonHeaderBinding.bind, so header children are reached through this field.
     */
    public final CommonHeaderBinding v5CommonHeader;

    private UiCallSettingBinding(LinearLayout rootView, ImageView allowFavoriteFriendCallSwitch,
            ImageView allowFriendCallSwitch, RelativeLayout layoutAllowFavoriteFriendCall,
            TextView layoutAllowFavoriteFriendCallTips, CommonHeaderBinding v5CommonHeader) {
        this.rootView = rootView;
        this.allowFavoriteFriendCallSwitch = allowFavoriteFriendCallSwitch;
        this.allowFriendCallSwitch = allowFriendCallSwitch;
        this.layoutAllowFavoriteFriendCall = layoutAllowFavoriteFriendCall;
        this.layoutAllowFavoriteFriendCallTips = layoutAllowFavoriteFriendCallTips;
        this.v5CommonHeader = v5CommonHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiCallSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the inflater returns the layout's own root for bind, then adds
     * it to parent when asked. parent must be non-null if attachToParent is true.
     */
    public static UiCallSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_call_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiCallSettingBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.allow_favorite_friend_call_switch;
            ImageView allowFavoriteFriendCallSwitch = rootView.findViewById(id);
            if (allowFavoriteFriendCallSwitch == null) {
                break missingId;
            }

            id = R.id.allow_friend_call_switch;
            ImageView allowFriendCallSwitch = rootView.findViewById(id);
            if (allowFriendCallSwitch == null) {
                break missingId;
            }

            id = R.id.layout_allow_favorite_friend_call;
            RelativeLayout layoutAllowFavoriteFriendCall = rootView.findViewById(id);
            if (layoutAllowFavoriteFriendCall == null) {
                break missingId;
            }

            id = R.id.layout_allow_favorite_friend_call_tips;
            TextView layoutAllowFavoriteFriendCallTips = rootView.findViewById(id);
            if (layoutAllowFavoriteFriendCallTips == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            // Looked up as a plain View because only its presence is checked here. Unlike the
            // typed lookups above, its concrete class does not matter.
            View v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always receives a real view.
            // Anything it throws for the header's own contents propagates out of this bind.
            CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

            return new UiCallSettingBinding((LinearLayout) rootView, allowFavoriteFriendCallSwitch, allowFriendCallSwitch, layoutAllowFavoriteFriendCall, layoutAllowFavoriteFriendCallTips, binding_v5CommonHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
