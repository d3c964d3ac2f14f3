/*
 * Holds typed references to an image view, a linear layout and a text view in the
 * view_fly_anim_dialog layout, whose root must be a RelativeLayout. Callers either inflate the
 * layout through an inflate overload or pass an existing view tree to bind. Both routes end in
 * bind, which looks up each child by id and stops at the first one it cannot find, throwing with
 * that id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ViewFlyAnimDialogBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView animImageview;

    public final LinearLayout flyAnimLayout;

    public final TextView flyTips;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    private ViewFlyAnimDialogBinding(RelativeLayout rootView, ImageView animImageview, LinearLayout flyAnimLayout, TextView flyTips) {
        this.rootView = rootView;
        this.animImageview = animImageview;
        this.flyAnimLayout = flyAnimLayout;
        this.flyTips = flyTips;
    }

    public static ViewFlyAnimDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * The parent goes to the inflater only so the root gets layout params that suit it, and
     * addView then attaches the root by hand. Passing true for attachToParent with a null parent
     * makes parent.addView throw.
     */
    public static ViewFlyAnimDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_fly_anim_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static ViewFlyAnimDialogBinding bind(View rootView) {

        int id;
        // Each lookup stores its id first, so a break leaves id naming the first missing child.
        // For example, if fly_anim_layout is absent, the fly_tips lookup is skipped and the
        // message ends with fly_anim_layout's resource name.
        missingId:
        {
            id = R.id.anim_imageview;
            ImageView animImageview = rootView.findViewById(id);
            if (animImageview == null) {
                break missingId;
            }

            id = R.id.fly_anim_layout;
            LinearLayout flyAnimLayout = rootView.findViewById(id);
            if (flyAnimLayout == null) {
                break missingId;
            }

            id = R.id.fly_tips;
            TextView flyTips = rootView.findViewById(id);
            if (flyTips == null) {
                break missingId;
            }

            return new ViewFlyAnimDialogBinding((RelativeLayout) rootView, animImageview, flyAnimLayout, flyTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
