/*
 * Binds the TabIndicator of the custom_scroll_pager_indicator layout after that layout has been
 * inflated straight into a parent the caller supplies. The binding's root is that parent itself,
 * not a new view. bind throws an exception naming the ID if the indicator cannot be found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.widget.viewpagerindicator.TabIndicator;
import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class CustomScrollPagerIndicatorBinding implements ViewBinding {
  /**
   * Holds whatever view was bound; when built through inflate, this is the caller's parent
   * container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TabIndicator orderPagerChildrenIndicator;

  private CustomScrollPagerIndicatorBinding(@NonNull View rootView,
      @NonNull TabIndicator orderPagerChildrenIndicator) {
    this.rootView = rootView;
    this.orderPagerChildrenIndicator = orderPagerChildrenIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScrollPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached directly to it, and the parent is then
    // what bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_scroll_pager_indicator, parent);
    // The lookup covers everything under parent, so a view with the same ID already in parent
    // could be returned instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static CustomScrollPagerIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.order_pager_children_indicator;
      TabIndicator orderPagerChildrenIndicator = rootView.findViewById(id);
      if (orderPagerChildrenIndicator == null) {
        break missingId;
      }

      // No cast is applied here, so any View can serve as the root.
      return new CustomScrollPagerIndicatorBinding(rootView, orderPagerChildrenIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
