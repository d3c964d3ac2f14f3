/*
 * Wraps the root LinearLayout of the view_profile_moment_empty layout, with no child views held.
 * bind only checks that the view is non-null and casts it, and the inflate overloads inflate the
 * layout detached, attach it on request, then call bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class ViewProfileMomentEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ViewProfileMomentEmptyBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static ViewProfileMomentEmptyBinding bind(View view) {
        // a null view throws NullPointerException with the message rootView before the cast is
        // attempted.
        Objects.requireNonNull(view, "rootView");
        // a root that is not a LinearLayout throws ClassCastException here.
        return new ViewProfileMomentEmptyBinding((LinearLayout) view);
    }

    public static ViewProfileMomentEmptyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewProfileMomentEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.view_profile_moment_empty, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
