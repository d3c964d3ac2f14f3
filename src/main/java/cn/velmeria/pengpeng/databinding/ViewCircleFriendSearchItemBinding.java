/*
 * Wraps a LinearLayout with no bound children, so binding only checks the root and casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class ViewCircleFriendSearchItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ViewCircleFriendSearchItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static ViewCircleFriendSearchItemBinding bind(View rootView) {
        // Casting null succeeds in Java, so without this check a null root would yield a binding
        // whose getRoot returns null; a non-LinearLayout root throws ClassCastException on the
        // next line.
        Objects.requireNonNull(rootView, "rootView");
        return new ViewCircleFriendSearchItemBinding((LinearLayout) rootView);
    }

    public static ViewCircleFriendSearchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCircleFriendSearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added to parent only when attachToParent is true, which then needs
        // a non-null parent.
        View inflate = inflater.inflate(R.layout.view_circle_friend_search_item, parent, false);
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
