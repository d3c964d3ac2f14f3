/*
 * Binds the fragment_search_result_room_tab layout, a LinearLayout root with a YwTabLayout, a
 * plain View and a ViewPager. bind looks them up in that order, stops at the first null and throws
 * NullPointerException with its resource name; otherwise the constructor stores all three. Like
 * FragmentSearchAllBinding, it finds search_pager_indicator and search_view_pager, with one extra
 * view between them.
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

public final class FragmentSearchResultRoomTabBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final YwTabLayout searchPagerIndicator;

  /**
   * Typed as View, so the lookup accepts any view class at search_pager_indicator_divide.
   */
  @NonNull public final View searchPagerIndicatorDivide;

  @NonNull public final ViewPager searchViewPager;

  private FragmentSearchResultRoomTabBinding(
      @NonNull LinearLayout rootView,
      @NonNull YwTabLayout searchPagerIndicator,
      @NonNull View searchPagerIndicatorDivide,
      @NonNull ViewPager searchViewPager) {
    this.rootView = rootView;
    this.searchPagerIndicator = searchPagerIndicator;
    this.searchPagerIndicatorDivide = searchPagerIndicatorDivide;
    this.searchViewPager = searchViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultRoomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, parentless inflation through the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultRoomTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done on the next lines, and a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_search_result_room_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultRoomTabBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.search_pager_indicator;
      YwTabLayout searchPagerIndicator = rootView.findViewById(id);
      if (searchPagerIndicator == null) {
        break missingId;
      }

      id = R.id.search_pager_indicator_divide;
      // If this view is absent, id holds search_pager_indicator_divide and the pager lookup is
      // skipped.
      View searchPagerIndicatorDivide = rootView.findViewById(id);
      if (searchPagerIndicatorDivide == null) {
        break missingId;
      }

      id = R.id.search_view_pager;
      ViewPager searchViewPager = rootView.findViewById(id);
      if (searchViewPager == null) {
        break missingId;
      }

      return new FragmentSearchResultRoomTabBinding((LinearLayout) rootView, searchPagerIndicator,
          searchPagerIndicatorDivide, searchViewPager);
    }
    // Reached only by a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
