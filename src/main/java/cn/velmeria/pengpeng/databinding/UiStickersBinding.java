/*
 * Binds the ui_stickers layout: a LinearLayout root holding a required StickersTabIndicator and a
 * required ViewPager. inflate creates the tree and passes it to bind. bind finds the two children
 * in order and throws, naming the first one missing; otherwise it builds a binding whose fields
 * never change.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import chatroom.stickers.widget.StickersTabIndicator;

import cn.velmeria.pengpeng.R;

public final class UiStickersBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final StickersTabIndicator stickersTabIndicator;

    public final ViewPager stickersViewPager;

    private UiStickersBinding(LinearLayout rootView, StickersTabIndicator stickersTabIndicator, ViewPager stickersViewPager) {
        this.rootView = rootView;
        this.stickersTabIndicator = stickersTabIndicator;
        this.stickersViewPager = stickersViewPager;
    }

    public static UiStickersBinding bind(View view) {
        // missingId is set before each lookup so the exception names whichever child was not
        // found. If the indicator is absent, the pager is never looked up.
        int missingId = R.id.stickers_tab_indicator;
        StickersTabIndicator stickersTabIndicator = view.findViewById(R.id.stickers_tab_indicator);
        if (stickersTabIndicator != null) {
            missingId = R.id.stickers_view_pager;
            ViewPager stickersViewPager = view.findViewById(R.id.stickers_view_pager);
            if (stickersViewPager != null) {
                // The root is cast here, so a root that is not a LinearLayout fails with
                // ClassCastException.
                return new UiStickersBinding((LinearLayout) view, stickersTabIndicator, stickersViewPager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static UiStickersBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiStickersBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflated with attachToRoot false; a given viewGroup only supplies layout params
        // unless attachToParent adds the root below, which needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.ui_stickers, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
