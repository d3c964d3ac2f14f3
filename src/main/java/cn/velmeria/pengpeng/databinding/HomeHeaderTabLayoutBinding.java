/*
 * Wraps the home_header_tab_layout layout, whose root is itself a SmartTabLayout from the
 * smarttablayout library, so the binding has no child lookups. bind exposes that one view both
 * through getRoot and as the tabLayout field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class HomeHeaderTabLayoutBinding implements ViewBinding {

    private final SmartTabLayout rootView;

    public final SmartTabLayout tabLayout;

    private HomeHeaderTabLayoutBinding(SmartTabLayout rootView, SmartTabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
    }

    /**
     * Both constructor arguments are the same object, so tabLayout and getRoot are
     * interchangeable. A null view throws NullPointerException with the message rootView, and a
     * view of another class fails the cast with ClassCastException.
     */
    public static HomeHeaderTabLayoutBinding bind(View view) {
        if (view != null) {
            SmartTabLayout tabLayout = (SmartTabLayout) view;
            return new HomeHeaderTabLayoutBinding(tabLayout, tabLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static HomeHeaderTabLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HomeHeaderTabLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.home_header_tab_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public SmartTabLayout getRoot() {
        return this.rootView;
    }
}
