/*
 * Wraps a view tree inflated from R.layout.item_friend_invite whose root is a LinearLayout,
 * exposing it and ten descendant views, among them a CheckBox, as final fields. Calls run through
 * inflate, then bind, then the private constructor; bind throws if any of the ten IDs is absent,
 * so a returned instance has every field set. Unlike the other bindings here, which use a
 * ConstraintLayout or SquareLayout root, getRoot returns a LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFriendInviteBinding implements ViewBinding {
    /**
     * Same object as the view given to bind and exposed by getRoot; layoutItem is obtained by its
     * own lookup of R.id.layout_item.
     */
    private final LinearLayout rootView;
    public final TextView alpha;
    public final CheckBox friendInviteCheckbox;
    public final CircleWebImageProxyView iconAvatar;
    public final ImageView ivGroup;
    public final ImageView ivOnline;
    public final LinearLayout layoutItem;
    public final TextView mark;
    public final TextView myGenderAndAge;
    public final TextView myTorvedorLocation;
    public final TextView textNickname;

    private ItemFriendInviteBinding(LinearLayout rootView, TextView alpha, CheckBox friendInviteCheckbox,
                                    CircleWebImageProxyView iconAvatar, ImageView ivGroup, ImageView ivOnline,
                                    LinearLayout layoutItem, TextView mark, TextView myGenderAndAge, TextView myTorvedorLocation,
                                    TextView textNickname) {
        this.rootView = rootView;
        this.alpha = alpha;
        this.friendInviteCheckbox = friendInviteCheckbox;
        this.iconAvatar = iconAvatar;
        this.ivGroup = ivGroup;
        this.ivOnline = ivOnline;
        this.layoutItem = layoutItem;
        this.mark = mark;
        this.myGenderAndAge = myGenderAndAge;
        this.myTorvedorLocation = myTorvedorLocation;
        this.textNickname = textNickname;
    }

    /**
     * Ten lookups run in a fixed order, each preceded by storing its ID in id, so when
     * findViewById returns null the throw names exactly that ID and no later lookup runs. Example:
     * if R.id.alpha, the first, is missing, id still holds its initial value R.id.alpha and the
     * message names it.
     */
    public static ItemFriendInviteBinding bind(View view) {
        int id = R.id.alpha;
        TextView alpha = view.findViewById(R.id.alpha);
        if (alpha != null) {
            id = R.id.friend_invite_checkbox;
            CheckBox friendInviteCheckbox = view.findViewById(R.id.friend_invite_checkbox);
            if (friendInviteCheckbox != null) {
                id = R.id.icon_avatar;
                CircleWebImageProxyView iconAvatar = view.findViewById(R.id.icon_avatar);
                if (iconAvatar != null) {
                    id = R.id.iv_group;
                    ImageView ivGroup = view.findViewById(R.id.iv_group);
                    if (ivGroup != null) {
                        id = R.id.iv_online;
                        ImageView ivOnline = view.findViewById(R.id.iv_online);
                        if (ivOnline != null) {
                            id = R.id.layout_item;
                            LinearLayout layoutItem = view.findViewById(R.id.layout_item);
                            if (layoutItem != null) {
                                id = R.id.mark;
                                TextView mark = view.findViewById(R.id.mark);
                                if (mark != null) {
                                    id = R.id.my_gender_and_age;
                                    TextView myGenderAndAge = view.findViewById(R.id.my_gender_and_age);
                                    if (myGenderAndAge != null) {
                                        id = R.id.my_torvedor_location;
                                        TextView myTorvedorLocation = view.findViewById(R.id.my_torvedor_location);
                                        if (myTorvedorLocation != null) {
                                            id = R.id.text_nickname;
                                            TextView textNickname = view.findViewById(R.id.text_nickname);
                                            if (textNickname != null) {
                                                // Casting the root to LinearLayout happens last,
                                                // after every lookup; a root of a different class
                                                // throws ClassCastException instead of the
                                                // missing-view error.
                                                return new ItemFriendInviteBinding((LinearLayout) view, alpha, friendInviteCheckbox, iconAvatar, ivGroup, ivOnline, layoutItem, mark,
                                                        myGenderAndAge, myTorvedorLocation, textNickname);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached through a null lookup; concat appends the full resource name from
        // getResourceName to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Convenience form: no parent and no attachment, so the root gets no parent-generated layout
     * params.
     */
    public static ItemFriendInviteBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflate call, which keeps the returned view the inflated
     * root. Attaching is then done with addView only when attachToParent is true, which needs a
     * non-null viewGroup.
     */
    public static ItemFriendInviteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_friend_invite, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
