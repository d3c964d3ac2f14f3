/*
 * Gives typed access to the eight required child views of the item_friend_apply layout under a
 * LinearLayout root. The inflate overloads inflate without letting the inflater attach the view,
 * add it to the parent by hand when asked, and then call bind. bind finds the children by
 * snake-case id in a fixed sequence. It builds the immutable holder only after all eight are
 * found, so every public field is non-null once an instance exists. The first missing id is
 * reported through a NullPointerException carrying its resource name, and no later ids are
 * searched.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFriendApplyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A Button found by id inside btnActionLayout's layout tree. Both are kept as separate fields,
     * so a caller can act on the button alone or on its surrounding LinearLayout.
     */
    @NonNull
    public final Button btnAction;

    /**
     * A second LinearLayout looked up by id, distinct from the root LinearLayout that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout btnActionLayout;

    @NonNull
    public final TextView friendApplyTime;

    @NonNull
    public final ImageView groupTag;

    /**
     * Shares its view class with the avatar field of ItemFollowerBinding, so both rows can feed
     * images the same way.
     */
    @NonNull
    public final CircleWebImageProxyView iconAvatar;

    @NonNull
    public final TextView textAction;

    @NonNull
    public final TextView textDetail;

    @NonNull
    public final TextView textNickname;

    private ItemFriendApplyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
                                   @NonNull LinearLayout btnActionLayout, @NonNull TextView friendApplyTime,
                                   @NonNull ImageView groupTag, @NonNull CircleWebImageProxyView iconAvatar,
                                   @NonNull TextView textAction, @NonNull TextView textDetail,
                                   @NonNull TextView textNickname) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.btnActionLayout = btnActionLayout;
        this.friendApplyTime = friendApplyTime;
        this.groupTag = groupTag;
        this.iconAvatar = iconAvatar;
        this.textAction = textAction;
        this.textDetail = textDetail;
        this.textNickname = textNickname;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFriendApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Using false leaves attachment to the lines below, which lets the parent supply layout
        // params without being attached. attachToParent true with a null parent throws a
        // NullPointerException in addView.
        View root = inflater.inflate(R.layout.item_friend_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFriendApplyBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block collects the happy path: each failed lookup breaks to the throw below
        // with id still set to that lookup.
        missingId: {
            // Order matters for the error only. If btn_action and btn_action_layout are found but
            // friend_apply_time is not, the exception names friend_apply_time even when group_tag
            // is missing too.
            id = R.id.btn_action;
            Button btnAction = rootView.findViewById(id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.btn_action_layout;
            LinearLayout btnActionLayout = rootView.findViewById(id);
            if (btnActionLayout == null) {
                break missingId;
            }

            id = R.id.friend_apply_time;
            TextView friendApplyTime = rootView.findViewById(id);
            if (friendApplyTime == null) {
                break missingId;
            }

            id = R.id.group_tag;
            ImageView groupTag = rootView.findViewById(id);
            if (groupTag == null) {
                break missingId;
            }

            id = R.id.icon_avatar;
            CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.text_action;
            TextView textAction = rootView.findViewById(id);
            if (textAction == null) {
                break missingId;
            }

            id = R.id.text_detail;
            TextView textDetail = rootView.findViewById(id);
            if (textDetail == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            TextView textNickname = rootView.findViewById(id);
            if (textNickname == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout here, after all lookups. A root of another type
            // fails with ClassCastException instead of the missing-id message.
            return new ItemFriendApplyBinding((LinearLayout) rootView, btnAction, btnActionLayout, friendApplyTime,
                    groupTag, iconAvatar, textAction, textDetail, textNickname);
        }
        // getResourceName gives the package:type/entry form of the failed id for the message. An
        // id with no resource entry makes this line throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
