/*
 * Binds the indicator and view pager of view_yw_glide_menu, both of them custom widget types.
 * inflate requires a parent, inflates the layout's views into it, and binds the parent itself. As
 * a result, getRoot returns the caller's group, and both lookups search that whole group. bind
 * reports the first missing id by name in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.pengpeng.R;

import common.widget.glidemenu.YWGlideMenuViewPager;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewYwGlideMenuBinding implements ViewBinding {
  /**
   * The view bind received, typed only as View and never cast, so any container holding both ids
   * can be bound.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final YWViewPagerIndicatorLayout ywGlideMenuIndicator;

  @NonNull
  public final YWGlideMenuViewPager ywGlideMenuViewPager;

  private ViewYwGlideMenuBinding(@NonNull View rootView,
      @NonNull YWViewPagerIndicatorLayout ywGlideMenuIndicator,
      @NonNull YWGlideMenuViewPager ywGlideMenuViewPager) {
    this.rootView = rootView;
    this.ywGlideMenuIndicator = ywGlideMenuIndicator;
    this.ywGlideMenuViewPager = ywGlideMenuViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYwGlideMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The indicator is checked before the view pager. If both are missing, only
      // yw_glide_menu_indicator is named in the exception.
      id = R.id.yw_glide_menu_indicator;
      YWViewPagerIndicatorLayout ywGlideMenuIndicator = rootView.findViewById(id);
      if (ywGlideMenuIndicator == null) {
        break missingId;
      }

      id = R.id.yw_glide_menu_view_pager;
      // The assignment casts to YWGlideMenuViewPager, so a view with this id of another type
      // throws ClassCastException rather than breaking out.
      YWGlideMenuViewPager ywGlideMenuViewPager = rootView.findViewById(id);
      if (ywGlideMenuViewPager == null) {
        break missingId;
      }

      return new ViewYwGlideMenuBinding(rootView, ywGlideMenuIndicator, ywGlideMenuViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewYwGlideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before any inflating takes place.
    Objects.requireNonNull(parent, "parent");
    // The inflater attaches the inflated views to parent because a non-null root is given with no
    // attach flag. Binding parent next means the lookups find the views that were just added,
    // along with any other children parent already has.
    inflater.inflate(R.layout.view_yw_glide_menu, parent);
    return ViewYwGlideMenuBinding.bind(parent);
  }
}
