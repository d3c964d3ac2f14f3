/*
 * Inflates a layout directly into a required parent and binds two of its descendants, a
 * YWViewPagerIndicatorLayout and a ViewPager, with the parent serving as root. bind looks both ids
 * up in order and throws a NullPointerException naming the first that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewShareToThreeViewpagerBinding implements ViewBinding {
    /**
     * Holds the view given to bind, which after inflate is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final YWViewPagerIndicatorLayout indicatorView;

    @NonNull
    public final ViewPager viewpager;

    private ViewShareToThreeViewpagerBinding(@NonNull View rootView,
                                             @NonNull YWViewPagerIndicatorLayout indicatorView,
                                             @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewShareToThreeViewpagerBinding inflate(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        // Fails fast with a message naming parent, since the views are added into it and then
        // searched there.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to parent because parent is non-null; its return value
        // is not needed since parent is bound next.
        inflater.inflate(R.layout.view_share_to_three_viewpager, parent);
        return ViewShareToThreeViewpagerBinding.bind(parent);
    }

    @NonNull
    public static ViewShareToThreeViewpagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.indicator_view;
            YWViewPagerIndicatorLayout indicatorView = rootView.findViewById(id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            // Both lookups have succeeded here, so the binding's fields are non-null.
            return new ViewShareToThreeViewpagerBinding(rootView, indicatorView, viewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
