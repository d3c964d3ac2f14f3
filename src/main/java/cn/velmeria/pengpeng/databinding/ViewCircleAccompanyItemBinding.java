/*
 * Binds a LinearLayout item that holds a red-dot indicator and an image, resolving both by ID in
 * bind. The inflate overloads create the item unattached, add it to the parent when attachToParent
 * is true, and then bind it. A missing child throws a NullPointerException naming its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class ViewCircleAccompanyItemBinding implements ViewBinding {
    /**
     * Like the other public view field, this is non-null after a successful bind, since bind
     * throws rather than store a missing view.
     */
    public final RedDotView accompanyRedDot;
    public final ImageView imageView2;
    private final LinearLayout rootView;

    private ViewCircleAccompanyItemBinding(LinearLayout rootView, RedDotView accompanyRedDot, ImageView imageView2) {
        this.rootView = rootView;
        this.accompanyRedDot = accompanyRedDot;
        this.imageView2 = imageView2;
    }

    public static ViewCircleAccompanyItemBinding bind(View rootView) {
        int id = R.id.accompany_red_dot;
        RedDotView accompanyRedDot = rootView.findViewById(R.id.accompany_red_dot);
        if (accompanyRedDot != null) {
            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(R.id.imageView2);
            if (imageView2 != null) {
                // The root is cast to LinearLayout only after both children are found; a root of
                // another type throws ClassCastException here.
                return new ViewCircleAccompanyItemBinding((LinearLayout) rootView, accompanyRedDot, imageView2);
            }
        }
        // id is set before each lookup, so the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ViewCircleAccompanyItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly; a null parent with false is accepted.
     */
    public static ViewCircleAccompanyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.view_circle_accompany_item, parent, false);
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
