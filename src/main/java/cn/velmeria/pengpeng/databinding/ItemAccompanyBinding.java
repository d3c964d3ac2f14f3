/*
 * Wraps the views of the item_accompany layout: a RelativeLayout root holding an avatar inside a
 * frame, several ImageViews, a time row and text views for nickname, gender and age, location and
 * order. The inflate methods build the view tree and hand it to bind. bind looks up each child by
 * id in a fixed order and fails on the first one that is absent. On success the constructor stores
 * every reference, so callers reach each child through a final field without further lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemAccompanyBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed only through getRoot; bind casts the passed
     * view to RelativeLayout, so a layout whose top element is another type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView accompanyCharm;

    @NonNull
    public final ImageView accompanyOnline;

    @NonNull
    public final ImageView accompanyWealth;

    /**
     * A custom avatar type; findViewById is generic, so a view with this id but another class
     * fails with a ClassCastException at the assignment in bind rather than when it is first used.
     */
    @NonNull
    public final CircleWebImageProxyView iconAvatar;

    @NonNull
    public final ImageView itemAccompanyFriend;

    /**
     * A container row rather than a leaf view; bind only checks that it exists and does not look
     * inside it.
     */
    @NonNull
    public final LinearLayout llAccompanyTime;

    @NonNull
    public final FrameLayout llIconAvatar;

    @NonNull
    public final TextView myGenderAndAge;

    @NonNull
    public final TextView myTorvedorLocation;

    @NonNull
    public final TextView textAccompanyTime;

    @NonNull
    public final TextView textNickname;

    @NonNull
    public final TextView textOrder;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ItemAccompanyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView accompanyCharm,
            @NonNull ImageView accompanyOnline, @NonNull ImageView accompanyWealth,
            @NonNull CircleWebImageProxyView iconAvatar, @NonNull ImageView itemAccompanyFriend,
            @NonNull LinearLayout llAccompanyTime, @NonNull FrameLayout llIconAvatar,
            @NonNull TextView myGenderAndAge, @NonNull TextView myTorvedorLocation,
            @NonNull TextView textAccompanyTime, @NonNull TextView textNickname, @NonNull TextView textOrder) {
        this.rootView = rootView;
        this.accompanyCharm = accompanyCharm;
        this.accompanyOnline = accompanyOnline;
        this.accompanyWealth = accompanyWealth;
        this.iconAvatar = iconAvatar;
        this.itemAccompanyFriend = itemAccompanyFriend;
        this.llAccompanyTime = llAccompanyTime;
        this.llIconAvatar = llIconAvatar;
        this.myGenderAndAge = myGenderAndAge;
        this.myTorvedorLocation = myTorvedorLocation;
        this.textAccompanyTime = textAccompanyTime;
        this.textNickname = textNickname;
        this.textOrder = textOrder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes have no container to resolve against
        // and nothing is attached; use the three-argument form when a parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, even when a parent is given: the parent still
        // supplies layout params for the root, and attaching is done by hand below so that inflate
        // returns the layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.item_accompany, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccompanyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup sets id before searching, so on a break the variable names exactly the view
        // not found; e.g. if accompany_charm exists but accompany_online does not, the block exits
        // with id equal to R.id.accompany_online and the ten later ids are never checked.
        missingId: {
            id = R.id.accompany_charm;
            ImageView accompanyCharm = rootView.findViewById(id);
            if (accompanyCharm == null) {
                break missingId;
            }

            id = R.id.accompany_online;
            ImageView accompanyOnline = rootView.findViewById(id);
            if (accompanyOnline == null) {
                break missingId;
            }

            id = R.id.accompany_wealth;
            ImageView accompanyWealth = rootView.findViewById(id);
            if (accompanyWealth == null) {
                break missingId;
            }

            id = R.id.icon_avatar;
            CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.item_accompany_friend;
            ImageView itemAccompanyFriend = rootView.findViewById(id);
            if (itemAccompanyFriend == null) {
                break missingId;
            }

            id = R.id.ll_accompany_time;
            LinearLayout llAccompanyTime = rootView.findViewById(id);
            if (llAccompanyTime == null) {
                break missingId;
            }

            id = R.id.ll_icon_avatar;
            FrameLayout llIconAvatar = rootView.findViewById(id);
            if (llIconAvatar == null) {
                break missingId;
            }

            id = R.id.my_gender_and_age;
            TextView myGenderAndAge = rootView.findViewById(id);
            if (myGenderAndAge == null) {
                break missingId;
            }

            id = R.id.my_torvedor_location;
            TextView myTorvedorLocation = rootView.findViewById(id);
            if (myTorvedorLocation == null) {
                break missingId;
            }

            id = R.id.text_accompany_time;
            TextView textAccompanyTime = rootView.findViewById(id);
            if (textAccompanyTime == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            TextView textNickname = rootView.findViewById(id);
            if (textNickname == null) {
                break missingId;
            }

            id = R.id.text_order;
            TextView textOrder = rootView.findViewById(id);
            if (textOrder == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeeded; the cast still fails if the passed
            // view is not a RelativeLayout.
            return new ItemAccompanyBinding((RelativeLayout) rootView, accompanyCharm, accompanyOnline,
                    accompanyWealth, iconAvatar, itemAccompanyFriend, llAccompanyTime, llIconAvatar, myGenderAndAge,
                    myTorvedorLocation, textAccompanyTime, textNickname, textOrder);
        }
        // getResourceName turns the numeric id into its full name in package:type/entry form, so
        // the message shows which view is missing instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
