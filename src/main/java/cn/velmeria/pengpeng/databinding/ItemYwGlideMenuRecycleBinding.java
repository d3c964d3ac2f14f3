/*
 * Wraps the item_yw_glide_menu_recycle layout, a RelativeLayout root, and exposes two ImageViews
 * and a TextView from inside it as fields. The inflate overloads build the tree and hand the root
 * to bind. bind resolves each child by ID, or throws a NullPointerException naming the first one
 * that is missing.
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

public final class ItemYwGlideMenuRecycleBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView shareIcon;

    public final TextView shareName;

    public final ImageView stateIcon;

    private ItemYwGlideMenuRecycleBinding(RelativeLayout rootView, ImageView shareIcon,
            TextView shareName, ImageView stateIcon) {
        this.rootView = rootView;
        this.shareIcon = shareIcon;
        this.shareName = shareName;
        this.stateIcon = stateIcon;
    }

    public static ItemYwGlideMenuRecycleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent to pick up LayoutParams, but it is attached by hand so
     * that bind always gets the inflated root. If attachToParent is true and parent is null,
     * addView fails.
     */
    public static ItemYwGlideMenuRecycleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_yw_glide_menu_recycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run share_icon, share_name, state_icon. The first null result breaks out with id
     * still set to that lookup, and the code after the block turns it into a resource name for the
     * exception message.
     */
    public static ItemYwGlideMenuRecycleBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.share_icon;
            ImageView shareIcon = rootView.findViewById(id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.share_name;
            TextView shareName = rootView.findViewById(id);
            if (shareName == null) {
                break missingId;
            }

            id = R.id.state_icon;
            ImageView stateIcon = rootView.findViewById(id);
            if (stateIcon == null) {
                break missingId;
            }

            return new ItemYwGlideMenuRecycleBinding((RelativeLayout) rootView, shareIcon, shareName, 
                stateIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
