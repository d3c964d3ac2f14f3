/*
 * Binds R.layout.ui_label_edit, rooted at a LinearLayout, to five required descendants: a
 * LabelSelectedLayout, a RelativeLayout, a ScrollView, a FrameLayout and a ViewPager. Either
 * inflate overload hands the inflated root to bind. bind builds the binding only when all five are
 * found and otherwise throws with the missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import profile.label.LabelSelectedLayout;

public final class UiLabelEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LabelSelectedLayout labelFlowLayout;
    public final RelativeLayout layoutLabel;
    public final ScrollView layoutMyLabels;
    public final FrameLayout tabContainer;
    public final ViewPager viewPager;

    private UiLabelEditBinding(LinearLayout rootView, LabelSelectedLayout labelFlowLayout, RelativeLayout layoutLabel, ScrollView layoutMyLabels, FrameLayout tabContainer, ViewPager viewPager) {
        this.rootView = rootView;
        this.labelFlowLayout = labelFlowLayout;
        this.layoutLabel = layoutLabel;
        this.layoutMyLabels = layoutMyLabels;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
    }

    /**
     * Lookup order decides only which id gets reported. The first null, from label_flow_layout
     * through viewPager, ends the search and leaves id on that entry.
     */
    public static UiLabelEditBinding bind(View view) {
        int id = R.id.label_flow_layout;
        LabelSelectedLayout labelFlowLayout = view.findViewById(id);
        if (labelFlowLayout != null) {
            id = R.id.layout_label;
            RelativeLayout layoutLabel = view.findViewById(id);
            if (layoutLabel != null) {
                id = R.id.layoutMyLabels;
                ScrollView layoutMyLabels = view.findViewById(id);
                if (layoutMyLabels != null) {
                    id = R.id.tabContainer;
                    FrameLayout tabContainer = view.findViewById(id);
                    if (tabContainer != null) {
                        id = R.id.viewPager;
                        ViewPager viewPager = view.findViewById(id);
                        if (viewPager != null) {
                            // view is cast to LinearLayout here, after every lookup. A layout
                            // whose root is some other class passes the child checks and then
                            // fails with ClassCastException.
                            return new UiLabelEditBinding((LinearLayout) view, labelFlowLayout, layoutLabel, layoutMyLabels, tabContainer, viewPager);
                        }
                    }
                }
            }
        }
        // Example: if the first three views exist but tabContainer is missing, the message carries
        // the full resource name of R.id.tabContainer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiLabelEditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null. The view is inflated unattached, so
     * bind gets the layout root rather than the parent.
     */
    public static UiLabelEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ui_label_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the root typed as LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
