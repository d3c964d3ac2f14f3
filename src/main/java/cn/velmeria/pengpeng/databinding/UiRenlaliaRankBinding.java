/*
 * Binds the ui_renlalia_rank layout, a FrameLayout root with a tab container and a ViewPager,
 * through inflate overloads that all end in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiRenlaliaRankBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout tabContainer;
    public final ViewPager renlaliaViewpager;

    private UiRenlaliaRankBinding(FrameLayout rootView, FrameLayout tabContainer, ViewPager renlaliaViewpager) {
        this.rootView = rootView;
        this.tabContainer = tabContainer;
        this.renlaliaViewpager = renlaliaViewpager;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaRankBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiRenlaliaRankBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Because attachToRoot is false, the parent only supplies layout params; the addView below
        // does the attaching and needs viewGroup non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_rank, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiRenlaliaRankBinding bind(View view) {
        // id moves forward before each lookup, so if tab_container exists but renlalia_viewpager
        // is missing, the exception names renlalia_viewpager.
        int id = R.id.tab_container;
        FrameLayout tabContainer = view.findViewById(R.id.tab_container);
        if (tabContainer != null) {
            id = R.id.renlalia_viewpager;
            ViewPager renlaliaViewpager = view.findViewById(R.id.renlalia_viewpager);
            if (renlaliaViewpager != null) {
                // Unchecked cast: a root that is not a FrameLayout throws ClassCastException here.
                return new UiRenlaliaRankBinding((FrameLayout) view, tabContainer, renlaliaViewpager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
