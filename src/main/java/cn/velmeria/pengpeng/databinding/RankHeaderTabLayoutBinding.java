/*
 * Binds the rank header tab layout, whose root view is itself the SmartTabLayout. bind makes no
 * child lookups: it only rejects a null root and casts it, so rootView and tabLayout always refer
 * to the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Objects;

public final class RankHeaderTabLayoutBinding implements ViewBinding {
    private final SmartTabLayout rootView;

    public final SmartTabLayout tabLayout;

    private RankHeaderTabLayoutBinding(SmartTabLayout rootView, SmartTabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
    }

    @Override
    public SmartTabLayout getRoot() {
        return rootView;
    }

    public static RankHeaderTabLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RankHeaderTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated unattached, with parent only supplying layout params; addView below is the one
        // attach step and needs a non-null parent.
        View root = inflater.inflate(R.layout.rank_header_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RankHeaderTabLayoutBinding bind(View rootView) {
        // A null root is rejected with a NullPointerException whose message is rootView, before
        // the cast runs.
        Objects.requireNonNull(rootView, "rootView");

        // A root of any other type fails here with ClassCastException.
        SmartTabLayout tabLayout = (SmartTabLayout) rootView;

        return new RankHeaderTabLayoutBinding((SmartTabLayout) rootView, tabLayout);
    }
}
