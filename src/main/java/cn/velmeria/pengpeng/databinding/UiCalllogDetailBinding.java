/*
 * Inflates or binds the ui_calllog_detail layout, a LinearLayout root with seven required
 * children: a WrapHeightListView, a CircleWebImageProxyView, and plain text and layout views.
 * inflate delegates to bind, which checks the children in the order listed and builds the binding
 * through the private constructor only when all are found. The first missing child ends binding
 * with a NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;

import image.view.CircleWebImageProxyView;

/**
 * View binding for the ui_calllog_detail layout.
 */
public final class UiCalllogDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final WrapHeightListView callLogDetailList;

    public final CircleWebImageProxyView userAvatar;

    public final TextView userGenderAndAge;

    public final TextView userId;

    public final RelativeLayout userInfoLayout;

    public final TextView userLocation;

    public final TextView userName;

    private UiCalllogDetailBinding(LinearLayout rootView, WrapHeightListView callLogDetailList,
            CircleWebImageProxyView userAvatar, TextView userGenderAndAge, TextView userId,
            RelativeLayout userInfoLayout, TextView userLocation, TextView userName) {
        this.rootView = rootView;
        this.callLogDetailList = callLogDetailList;
        this.userAvatar = userAvatar;
        this.userGenderAndAge = userGenderAndAge;
        this.userId = userId;
        this.userInfoLayout = userInfoLayout;
        this.userLocation = userLocation;
        this.userName = userName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiCalllogDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because the root is added with parent.addView
     * after being inflated unattached.
     */
    public static UiCalllogDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_calllog_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: when user_id and user_name are both absent, user_id is checked first, so the thrown
     * message names user_id. Adding it and binding again would then report user_name.
     */
    public static UiCalllogDetailBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.call_log_detail_list;
            // The assignment casts the found view to WrapHeightListView, so a plain ListView under
            // this id throws ClassCastException instead of the missing-id error.
            WrapHeightListView callLogDetailList = rootView.findViewById(id);
            if (callLogDetailList == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            // The same cast rule applies here: the layout must declare user_avatar as a
            // CircleWebImageProxyView or a subclass of it.
            CircleWebImageProxyView userAvatar = rootView.findViewById(id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.user_gender_and_age;
            TextView userGenderAndAge = rootView.findViewById(id);
            if (userGenderAndAge == null) {
                break missingId;
            }

            id = R.id.user_id;
            TextView userId = rootView.findViewById(id);
            if (userId == null) {
                break missingId;
            }

            id = R.id.user_info_layout;
            RelativeLayout userInfoLayout = rootView.findViewById(id);
            if (userInfoLayout == null) {
                break missingId;
            }

            id = R.id.user_location;
            TextView userLocation = rootView.findViewById(id);
            if (userLocation == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // Argument order follows the constructor, where four TextView parameters sit among the
            // others. Swapping two of them still compiles but binds the wrong views to the fields.
            return new UiCalllogDetailBinding((LinearLayout) rootView, callLogDetailList, userAvatar, userGenderAndAge, userId, userInfoLayout, userLocation, userName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
