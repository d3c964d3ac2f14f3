/*
 * Binds the dialog_bottom_label_edit layout, whose root is a FrameLayout, to eight typed children,
 * among them a LabelSelectedLayout, a ScrollView, a tab container and a ViewPager. inflate builds
 * the tree and calls bind. bind looks the eight IDs up in a nested chain and either builds the
 * binding with all of them or throws NullPointerException for the first one not found. The
 * constructor is private and only bind calls it, so no binding exists with a missing view. getRoot
 * returns the FrameLayout root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import profile.label.LabelSelectedLayout;

public final class DialogBottomLabelEditBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Typed as LabelSelectedLayout. A view with this ID of another type makes bind throw
     * ClassCastException instead of the missing-view error.
     */
    public final LabelSelectedLayout labelFlowLayout;

    public final RelativeLayout layoutLabel;

    public final ScrollView layoutMyLabels;

    /**
     * A FrameLayout child, separate from the root FrameLayout held in rootView.
     */
    public final FrameLayout tabContainer;

    public final AppCompatTextView tvDone;

    public final AppCompatTextView tvLabelTips;

    public final AppCompatTextView tvTitle;

    /**
     * Uses the ViewPager class from androidx.viewpager, so the element with this ID must be that
     * class or a subclass.
     */
    public final ViewPager viewPager;

    private DialogBottomLabelEditBinding(FrameLayout rootView, LabelSelectedLayout labelFlowLayout,
            RelativeLayout layoutLabel, ScrollView layoutMyLabels, FrameLayout tabContainer, AppCompatTextView tvDone,
            AppCompatTextView tvLabelTips, AppCompatTextView tvTitle, ViewPager viewPager) {
        this.rootView = rootView;
        this.labelFlowLayout = labelFlowLayout;
        this.layoutLabel = layoutLabel;
        this.layoutMyLabels = layoutMyLabels;
        this.tabContainer = tabContainer;
        this.tvDone = tvDone;
        this.tvLabelTips = tvLabelTips;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    public static DialogBottomLabelEditBinding bind(View rootView) {
        // The views are checked in declaration order, and id tracks the current ID. If several
        // views are missing, the exception names the first one in this order.
        int id = R.id.labelFlowLayout;
        LabelSelectedLayout labelFlowLayout = rootView.findViewById(R.id.labelFlowLayout);
        if (labelFlowLayout != null) {
            id = R.id.layoutLabel;
            RelativeLayout layoutLabel = rootView.findViewById(R.id.layoutLabel);
            if (layoutLabel != null) {
                id = R.id.layoutMyLabels;
                ScrollView layoutMyLabels = rootView.findViewById(R.id.layoutMyLabels);
                if (layoutMyLabels != null) {
                    id = R.id.tabContainer;
                    FrameLayout tabContainer = rootView.findViewById(R.id.tabContainer);
                    if (tabContainer != null) {
                        id = R.id.tvDone;
                        AppCompatTextView tvDone = rootView.findViewById(R.id.tvDone);
                        if (tvDone != null) {
                            id = R.id.tvLabelTips;
                            AppCompatTextView tvLabelTips = rootView.findViewById(R.id.tvLabelTips);
                            if (tvLabelTips != null) {
                                id = R.id.tvTitle;
                                AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    id = R.id.viewPager;
                                    ViewPager viewPager = rootView.findViewById(R.id.viewPager);
                                    if (viewPager != null) {
                                        // Reached only when all eight lookups succeeded. The cast
                                        // throws ClassCastException unless the root is a
                                        // FrameLayout.
                                        return new DialogBottomLabelEditBinding((FrameLayout) rootView, labelFlowLayout, layoutLabel, layoutMyLabels, tabContainer, tvDone, tvLabelTips, tvTitle, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the lookup that returned null, and getResourceName turns it into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogBottomLabelEditBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so addView is never reached.
        return inflate(inflater, null, false);
    }

    public static DialogBottomLabelEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_bottom_label_edit, viewGroup, false);
        // When attachToParent is true, viewGroup must not be null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind gets the layout root itself, because attachToRoot was false during inflation.
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
