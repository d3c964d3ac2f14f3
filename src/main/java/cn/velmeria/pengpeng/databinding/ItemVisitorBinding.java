/*
 * Binds a visitor row in a LinearLayout root: a circular avatar, name, gender-and-age, location,
 * visit-date and duration texts, charm, wealth and online images, two WebImageProxyView icons and
 * a nested name layout. Both inflate overloads create the tree detached and call bind, which
 * resolves twelve ids in a fixed order and stops at the first one missing. On success the twelve
 * views and the root are stored in final fields. On failure a NullPointerException carries the
 * missing id's resource name and no holder is built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemVisitorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned in bind from the generic findViewById, so a view of another type under the avatar
     * id throws ClassCastException there rather than the missing-view error.
     */
    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView friendGenderAndAge;

    @NonNull
    public final ImageView friendLastCharm;

    @NonNull
    public final ImageView friendLastOnline;

    @NonNull
    public final ImageView friendLastWealth;

    @NonNull
    public final TextView friendLocation;

    @NonNull
    public final TextView friendName;

    /**
     * Looked up by id like the other children; the root itself is held separately in rootView.
     */
    @NonNull
    public final LinearLayout friendUserNameLayout;

    @NonNull
    public final WebImageProxyView friendUserSuperAccountIcon;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final TextView visitDate;

    private ItemVisitorBinding(
        @NonNull LinearLayout rootView,
        @NonNull CircleWebImageProxyView avatar,
        @NonNull TextView duration,
        @NonNull TextView friendGenderAndAge,
        @NonNull ImageView friendLastCharm,
        @NonNull ImageView friendLastOnline,
        @NonNull ImageView friendLastWealth,
        @NonNull TextView friendLocation,
        @NonNull TextView friendName,
        @NonNull LinearLayout friendUserNameLayout,
        @NonNull WebImageProxyView friendUserSuperAccountIcon,
        @NonNull WebImageProxyView nobleIcon,
        @NonNull TextView visitDate
    ) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.duration = duration;
        this.friendGenderAndAge = friendGenderAndAge;
        this.friendLastCharm = friendLastCharm;
        this.friendLastOnline = friendLastOnline;
        this.friendLastWealth = friendLastWealth;
        this.friendLocation = friendLocation;
        this.friendName = friendName;
        this.friendUserNameLayout = friendUserNameLayout;
        this.friendUserSuperAccountIcon = friendUserSuperAccountIcon;
        this.nobleIcon = nobleIcon;
        this.visitDate = visitDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVisitorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVisitorBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflation never attaches; addView does it when attachToParent is true, which then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_visitor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVisitorBinding bind(@NonNull View rootView) {

        // Holds the id under test so that, after a break, the message names the missing view.
        int id;
        missing:
        {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missing;
            }
            id = R.id.duration;
            TextView duration = rootView.findViewById(id);
            if (duration == null) {
                break missing;
            }
            id = R.id.friend_gender_and_age;
            TextView friendGenderAndAge = rootView.findViewById(id);
            if (friendGenderAndAge == null) {
                break missing;
            }
            id = R.id.friend_last_charm;
            ImageView friendLastCharm = rootView.findViewById(id);
            if (friendLastCharm == null) {
                break missing;
            }
            id = R.id.friend_last_online;
            ImageView friendLastOnline = rootView.findViewById(id);
            if (friendLastOnline == null) {
                break missing;
            }
            id = R.id.friend_last_wealth;
            ImageView friendLastWealth = rootView.findViewById(id);
            if (friendLastWealth == null) {
                break missing;
            }
            id = R.id.friend_location;
            TextView friendLocation = rootView.findViewById(id);
            if (friendLocation == null) {
                break missing;
            }
            id = R.id.friend_name;
            TextView friendName = rootView.findViewById(id);
            if (friendName == null) {
                break missing;
            }
            id = R.id.friend_user_name_layout;
            LinearLayout friendUserNameLayout = rootView.findViewById(id);
            if (friendUserNameLayout == null) {
                break missing;
            }
            id = R.id.friend_user_super_account_icon;
            WebImageProxyView friendUserSuperAccountIcon = rootView.findViewById(id);
            if (friendUserSuperAccountIcon == null) {
                break missing;
            }
            // This id uses camel case, unlike the others, so an error for it shows the name
            // nobleIcon as it stands.
            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missing;
            }
            id = R.id.visit_date;
            TextView visitDate = rootView.findViewById(id);
            if (visitDate == null) {
                break missing;
            }
            // Reached only after all twelve checks pass; the root cast throws ClassCastException
            // if the layout root is not a LinearLayout.
            return new ItemVisitorBinding(
                (LinearLayout) rootView,
                avatar,
                duration,
                friendGenderAndAge,
                friendLastCharm,
                friendLastOnline,
                friendLastWealth,
                friendLocation,
                friendName,
                friendUserNameLayout,
                friendUserSuperAccountIcon,
                nobleIcon,
                visitDate
            );
        }
        // Example: a row without visit_date passes eleven checks, leaves id at R.id.visit_date,
        // and the thrown message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
