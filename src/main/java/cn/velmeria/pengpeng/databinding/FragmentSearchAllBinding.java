/*
 * Binds the fragment_search_all layout, a LinearLayout root with a YwTabLayout and a ViewPager
 * found by id. Both inflate overloads end in bind. bind checks search_pager_indicator before
 * search_view_pager and throws NullPointerException carrying the resource name of the first absent
 * one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

public final class FragmentSearchAllBinding implements ViewBinding {

    /**
     * Returned by getRoot(). bind casts the passed view to LinearLayout, so binding a view of
     * another type fails with ClassCastException once both lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final YwTabLayout searchPagerIndicator;

    @NonNull
    public final ViewPager searchViewPager;

    private FragmentSearchAllBinding(
            @NonNull LinearLayout rootView,
            @NonNull YwTabLayout searchPagerIndicator,
            @NonNull ViewPager searchViewPager) {
        this.rootView = rootView;
        this.searchPagerIndicator = searchPagerIndicator;
        this.searchViewPager = searchViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchAllBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the return value as the layout root instead of the
        // parent; the manual addView then attaches it when requested.
        View root = inflater.inflate(R.layout.fragment_search_all, parent, false);
        // attachToParent true with a null parent ends in NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchAllBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.search_pager_indicator;
            // findViewById searches rootView and its whole subtree, so the indicator may sit at
            // any depth.
            YwTabLayout searchPagerIndicator = rootView.findViewById(id);
            if (searchPagerIndicator == null) {
                break missingId;
            }

            id = R.id.search_view_pager;
            ViewPager searchViewPager = rootView.findViewById(id);
            if (searchViewPager == null) {
                break missingId;
            }

            return new FragmentSearchAllBinding((LinearLayout) rootView, searchPagerIndicator,
                    searchViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
