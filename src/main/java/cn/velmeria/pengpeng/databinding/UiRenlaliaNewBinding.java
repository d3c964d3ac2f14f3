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

/**
 * Holds one typed reference per required child of the inflated layout, so callers never look views
 * up by ID themselves.
 */
public final class UiRenlaliaNewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView filterAll;
    public final ImageView filterCondition;
    public final ImageButton leftIconBtn;
    public final ImageButton rightIconBtn;
    public final FrameLayout v5CommonHeader;
    public final YwTabLayout renlaliaTabLayout;
    public final ViewPager renlaliaViewpager;

    private UiRenlaliaNewBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, ImageButton imageButton, ImageButton imageButton2, FrameLayout frameLayout, YwTabLayout ywTabLayout, ViewPager viewPager) {
        this.rootView = linearLayout;
        this.filterAll = imageView;
        this.filterCondition = imageView2;
        this.leftIconBtn = imageButton;
        this.rightIconBtn = imageButton2;
        this.v5CommonHeader = frameLayout;
        this.renlaliaTabLayout = ywTabLayout;
        this.renlaliaViewpager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiRenlaliaNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation never attaches here; passing false lets the parent supply layout params while
        // attachment stays under the flag below.
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_new, viewGroup, false);
        // With the flag set, a null parent throws on addView, so attaching requires a non-null
        // group.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup records its ID before searching, so the exception names the first missing view
     * in field order rather than a later one.
     */
    public static UiRenlaliaNewBinding bind(View view) {
        int id = R.id.filter_all;
        ImageView imageView = (ImageView) view.findViewById(R.id.filter_all);
        if (imageView != null) {
            id = R.id.filter_condition;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.filter_condition);
            if (imageView2 != null) {
                id = R.id.left_icon_btn;
                ImageButton imageButton = (ImageButton) view.findViewById(R.id.left_icon_btn);
                if (imageButton != null) {
                    id = R.id.right_icon_btn;
                    ImageButton imageButton2 = (ImageButton) view.findViewById(R.id.right_icon_btn);
                    if (imageButton2 != null) {
                        id = R.id.v5_common_header;
                        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.v5_common_header);
                        if (frameLayout != null) {
                            id = R.id.renlalia_tab_layout;
                            YwTabLayout ywTabLayout = (YwTabLayout) view.findViewById(R.id.renlalia_tab_layout);
                            if (ywTabLayout != null) {
                                id = R.id.renlalia_viewpager;
                                ViewPager viewPager = (ViewPager) view.findViewById(R.id.renlalia_viewpager);
                                if (viewPager != null) {
                                    // The cast assumes the root of the layout is a LinearLayout;
                                    // binding any other root type throws ClassCastException.
                                    return new UiRenlaliaNewBinding((LinearLayout) view, imageView, imageView2, imageButton, imageButton2, frameLayout, ywTabLayout, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the resource name of
        // that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
