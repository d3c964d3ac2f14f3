/*
 * Gives typed access to the six required child views of the item_follower layout under its
 * LinearLayout root. The inflate overloads create the layout without letting the inflater attach
 * it, optionally add it to the parent, and then call bind. bind finds each child by a snake-case
 * id, in the same order as the fields, and builds the holder only when all are found. Otherwise it
 * throws a NullPointerException with the first missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFollowerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so callers can change its visibility or background but need a cast for
     * anything more specific.
     */
    @NonNull
    public final View dividingLine;

    @NonNull
    public final ImageView focusMore;

    @NonNull
    public final ImageView focusRemind;

    /**
     * A RelativeLayout found by id inside the root, distinct from the LinearLayout that getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout layoutItem;

    @NonNull
    public final CircleWebImageProxyView userAvatar;

    @NonNull
    public final TextView userName;

    private ItemFollowerBinding(@NonNull LinearLayout rootView, @NonNull View dividingLine,
                                @NonNull ImageView focusMore, @NonNull ImageView focusRemind,
                                @NonNull RelativeLayout layoutItem, @NonNull CircleWebImageProxyView userAvatar,
                                @NonNull TextView userName) {
        this.rootView = rootView;
        this.dividingLine = dividingLine;
        this.focusMore = focusMore;
        this.focusRemind = focusRemind;
        this.layoutItem = layoutItem;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFollowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFollowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false so the inflater never adds the view itself. A non-null parent
        // still provides layout params, and attaching happens below only when asked.
        View root = inflater.inflate(R.layout.item_follower, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since parent is
            // dereferenced here without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFollowerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Layout ids use snake case and map to camelCase fields, for example dividing_line to
            // dividingLine. Renaming either side means editing the matching line here.
            id = R.id.dividing_line;
            View dividingLine = rootView.findViewById(id);
            if (dividingLine == null) {
                break missingId;
            }

            id = R.id.focus_more;
            ImageView focusMore = rootView.findViewById(id);
            if (focusMore == null) {
                break missingId;
            }

            id = R.id.focus_remind;
            ImageView focusRemind = rootView.findViewById(id);
            if (focusRemind == null) {
                break missingId;
            }

            id = R.id.layout_item;
            RelativeLayout layoutItem = rootView.findViewById(id);
            if (layoutItem == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            CircleWebImageProxyView userAvatar = rootView.findViewById(id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child is found. A root of another
            // type therefore throws ClassCastException, not the missing-id error.
            return new ItemFollowerBinding((LinearLayout) rootView, dividingLine, focusMore, focusRemind,
                    layoutItem, userAvatar, userName);
        }
        // Reached only through a break, with id holding the lookup that failed. If user_avatar is
        // missing, the message ends with that entry's resource name and user_name is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
