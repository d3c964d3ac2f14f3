/*
 * Binds a LinearLayout item with one required image child. bind looks up the image and either
 * builds the binding or throws a NullPointerException naming R.id.image. The inflate overloads
 * inflate unattached, optionally add the view to the parent, and then bind it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewCircleGroupItemBinding implements ViewBinding {
    public final ImageView image;
    private final LinearLayout rootView;

    private ViewCircleGroupItemBinding(LinearLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public static ViewCircleGroupItemBinding bind(View rootView) {
        // There is only one lookup, so the ID goes straight into the exception message rather than
        // being tracked in a variable.
        ImageView image = rootView.findViewById(R.id.image);
        if (image != null) {
            // The root cast happens only when the image exists; a root that is not a LinearLayout
            // throws ClassCastException.
            return new ViewCircleGroupItemBinding((LinearLayout) rootView, image);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
    }

    public static ViewCircleGroupItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, a null parent throws at addView.
     */
    public static ViewCircleGroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.view_circle_group_item, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
