/*
 * Binds a RelativeLayout item with an icon and a new-friend count text. bind finds the icon and
 * then the count, building the binding only when both exist. The inflate overloads inflate
 * detached, add the view to the parent on request, and then bind it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewCircleNewFriendItemBinding implements ViewBinding {
    public final ImageView icon;
    public final TextView newFriendCount;
    private final RelativeLayout rootView;

    private ViewCircleNewFriendItemBinding(RelativeLayout rootView, ImageView icon, TextView newFriendCount) {
        this.rootView = rootView;
        this.icon = icon;
        this.newFriendCount = newFriendCount;
    }

    public static ViewCircleNewFriendItemBinding bind(View rootView) {
        int id = R.id.icon;
        ImageView icon = rootView.findViewById(R.id.icon);
        if (icon != null) {
            id = R.id.new_friend_count;
            TextView newFriendCount = rootView.findViewById(R.id.new_friend_count);
            if (newFriendCount != null) {
                // The root is cast to RelativeLayout only after both children are found, so a
                // missing child is reported before a wrong root type.
                return new ViewCircleNewFriendItemBinding((RelativeLayout) rootView, icon, newFriendCount);
            }
        }
        // id tracks the last ID searched, so the message names the first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Same as inflate(inflater, null, false): no parent and a detached result.
     */
    public static ViewCircleNewFriendItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCircleNewFriendItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the inflater take layout parameters from the
        // parent, while adding the view stays under the attachToParent check below.
        View inflate = inflater.inflate(R.layout.view_circle_new_friend_item, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
