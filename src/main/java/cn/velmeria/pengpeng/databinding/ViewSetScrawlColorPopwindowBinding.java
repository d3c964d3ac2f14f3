/*
 * Wraps a layout rooted in a RelativeLayout and exposes seven looked-up descendants (three
 * ImageViews, three RelativeLayouts and a WrapHeightGridView) together with the root under a
 * public field. The inflate overloads both delegate to bind. bind checks the seven ids in a fixed
 * order and throws a NullPointerException naming the first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewSetScrawlColorPopwindowBinding implements ViewBinding {
    /**
     * Backing field for getRoot; it carries a trailing underscore because the public field
     * rootView below uses the plain name, and both end up holding the same object.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final ImageView itemChooseLineSizeMiddleBg;

    @NonNull
    public final ImageView itemChooseLineSizeThickBg;

    @NonNull
    public final RelativeLayout itemChooseLineSizeThickLayout;

    @NonNull
    public final ImageView itemChooseLineSizeThinBg;

    @NonNull
    public final RelativeLayout itemChooseLineSizeThinLayout;

    @NonNull
    public final RelativeLayout itemChooseSizeMiddleLayout;

    @NonNull
    public final WrapHeightGridView popScrawlColorGridview;

    /**
     * Public handle to the root layout, assigned in bind from a cast of the same view as
     * rootView_, so it is identical to what getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * bind passes the same object as the first and last parameters; the constructor itself does
     * not check that.
     */
    private ViewSetScrawlColorPopwindowBinding(@NonNull RelativeLayout rootView_,
                                               @NonNull ImageView itemChooseLineSizeMiddleBg,
                                               @NonNull ImageView itemChooseLineSizeThickBg,
                                               @NonNull RelativeLayout itemChooseLineSizeThickLayout,
                                               @NonNull ImageView itemChooseLineSizeThinBg,
                                               @NonNull RelativeLayout itemChooseLineSizeThinLayout,
                                               @NonNull RelativeLayout itemChooseSizeMiddleLayout,
                                               @NonNull WrapHeightGridView popScrawlColorGridview,
                                               @NonNull RelativeLayout rootView) {
        this.rootView_ = rootView_;
        this.itemChooseLineSizeMiddleBg = itemChooseLineSizeMiddleBg;
        this.itemChooseLineSizeThickBg = itemChooseLineSizeThickBg;
        this.itemChooseLineSizeThickLayout = itemChooseLineSizeThickLayout;
        this.itemChooseLineSizeThinBg = itemChooseLineSizeThinBg;
        this.itemChooseLineSizeThinLayout = itemChooseLineSizeThinLayout;
        this.itemChooseSizeMiddleLayout = itemChooseSizeMiddleLayout;
        this.popScrawlColorGridview = popScrawlColorGridview;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the private field; callers may equally use the public rootView field, which
        // refers to the same RelativeLayout.
        return rootView_;
    }

    @NonNull
    public static ViewSetScrawlColorPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSetScrawlColorPopwindowBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // parent only supplies layout params since attachToRoot is false; if attachToParent is
        // true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.view_set_scrawl_color_popwindow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSetScrawlColorPopwindowBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; the labeled break leaves it set to the first id that
        // returned null.
        int id;
        missingId: {
            // The seven lookups run in this order; for example, if both the thick layout and the
            // grid view are absent, only item_choose_line_size_thick_layout is reported.
            id = R.id.item_choose_line_size_middle_bg;
            ImageView itemChooseLineSizeMiddleBg = rootView.findViewById(id);
            if (itemChooseLineSizeMiddleBg == null) {
                break missingId;
            }

            id = R.id.item_choose_line_size_thick_bg;
            ImageView itemChooseLineSizeThickBg = rootView.findViewById(id);
            if (itemChooseLineSizeThickBg == null) {
                break missingId;
            }

            id = R.id.item_choose_line_size_thick_layout;
            RelativeLayout itemChooseLineSizeThickLayout = rootView.findViewById(id);
            if (itemChooseLineSizeThickLayout == null) {
                break missingId;
            }

            id = R.id.item_choose_line_size_thin_bg;
            ImageView itemChooseLineSizeThinBg = rootView.findViewById(id);
            if (itemChooseLineSizeThinBg == null) {
                break missingId;
            }

            id = R.id.item_choose_line_size_thin_layout;
            RelativeLayout itemChooseLineSizeThinLayout = rootView.findViewById(id);
            if (itemChooseLineSizeThinLayout == null) {
                break missingId;
            }

            id = R.id.item_choose_size_middle_layout;
            RelativeLayout itemChooseSizeMiddleLayout = rootView.findViewById(id);
            if (itemChooseSizeMiddleLayout == null) {
                break missingId;
            }

            id = R.id.pop_scrawl_color_gridview;
            WrapHeightGridView popScrawlColorGridview = rootView.findViewById(id);
            if (popScrawlColorGridview == null) {
                break missingId;
            }

            // The root is cast once more into a separate local; neither cast assigns id, so a
            // ClassCastException here carries no resource name, and with a RelativeLayout root the
            // two casts give the same reference.
            RelativeLayout rootView1 = (RelativeLayout) rootView;

            return new ViewSetScrawlColorPopwindowBinding((RelativeLayout) rootView,
                    itemChooseLineSizeMiddleBg, itemChooseLineSizeThickBg,
                    itemChooseLineSizeThickLayout, itemChooseLineSizeThinBg,
                    itemChooseLineSizeThinLayout, itemChooseSizeMiddleLayout, popScrawlColorGridview,
                    rootView1);
        }
        // Only reached through a break, so id always names one of the seven looked-up views.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
