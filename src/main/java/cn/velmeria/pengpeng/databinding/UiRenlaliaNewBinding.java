/*
 * Wraps the ui_renlalia_new layout, whose root is a LinearLayout, and holds direct references to
 * seven child views so callers avoid repeated findViewById calls. Both inflate overloads end in
 * bind, which does every lookup once and then either builds the binding or throws. The constructor
 * is private, so instances come only from these static factories.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiRenlaliaNewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * LinearLayout; bind stores the view it was given here, cast to this type.
     */
    private final LinearLayout rootView;
    public final ImageView filterAll;
    public final ImageView filterCondition;
    public final ImageButton leftIconBtn;
    public final ImageButton rightIconBtn;
    public final FrameLayout v5CommonHeader;
    public final YwTabLayout renlaliaTabLayout;
    public final ViewPager renlaliaViewpager;

    private UiRenlaliaNewBinding(LinearLayout rootView, ImageView filterAll, ImageView filterCondition, ImageButton leftIconBtn, ImageButton rightIconBtn, FrameLayout v5CommonHeader, YwTabLayout renlaliaTabLayout, ViewPager renlaliaViewpager) {
        this.rootView = rootView;
        this.filterAll = filterAll;
        this.filterCondition = filterCondition;
        this.leftIconBtn = leftIconBtn;
        this.rightIconBtn = rightIconBtn;
        this.v5CommonHeader = v5CommonHeader;
        this.renlaliaTabLayout = renlaliaTabLayout;
        this.renlaliaViewpager = renlaliaViewpager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaNewBinding inflate(LayoutInflater layoutInflater) {
        // Shortcut for inflating with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static UiRenlaliaNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false; the parent is passed only so the inflater can build the
        // root's layout params, and attaching happens separately below, where viewGroup must be
        // non-null if attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiRenlaliaNewBinding bind(View view) {
        // id always holds the ID about to be looked up, so the throw names the first view found
        // missing; if filter_condition is absent, id is filter_condition when control falls
        // through, and later views are never looked up.
        int id = R.id.filter_all;
        ImageView filterAll = view.findViewById(R.id.filter_all);
        if (filterAll != null) {
            id = R.id.filter_condition;
            ImageView filterCondition = view.findViewById(R.id.filter_condition);
            if (filterCondition != null) {
                id = R.id.left_icon_btn;
                ImageButton leftIconBtn = view.findViewById(R.id.left_icon_btn);
                if (leftIconBtn != null) {
                    id = R.id.right_icon_btn;
                    ImageButton rightIconBtn = view.findViewById(R.id.right_icon_btn);
                    if (rightIconBtn != null) {
                        id = R.id.v5_common_header;
                        FrameLayout v5CommonHeader = view.findViewById(R.id.v5_common_header);
                        if (v5CommonHeader != null) {
                            id = R.id.renlalia_tab_layout;
                            YwTabLayout renlaliaTabLayout = view.findViewById(R.id.renlalia_tab_layout);
                            if (renlaliaTabLayout != null) {
                                id = R.id.renlalia_viewpager;
                                ViewPager renlaliaViewpager = view.findViewById(R.id.renlalia_viewpager);
                                if (renlaliaViewpager != null) {
                                    // Unchecked cast: a root that is not a LinearLayout throws
                                    // ClassCastException instead of reaching the
                                    // NullPointerException below.
                                    return new UiRenlaliaNewBinding((LinearLayout) view, filterAll, filterCondition, leftIconBtn, rightIconBtn, v5CommonHeader, renlaliaTabLayout, renlaliaViewpager);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
