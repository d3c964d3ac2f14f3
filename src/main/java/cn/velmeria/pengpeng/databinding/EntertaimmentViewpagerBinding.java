/*
 * Binds the entertaimment_viewpager layout into a parent that the caller supplies. The one inflate
 * overload inflates the layout directly into parent and then binds parent itself. bind finds the
 * ViewPager and its indicator LinearLayout by ID and keeps the given view, uncast, as the root. A
 * missing ID leads to a NullPointerException that names it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class EntertaimmentViewpagerBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever view was passed to bind, for example the caller's
   * parent after inflate.
   */
  private final View rootView;

  public final ViewPager viewpager;

  public final LinearLayout viewpagerIndicatorLayout;

  private EntertaimmentViewpagerBinding(View rootView, ViewPager viewpager,
      LinearLayout viewpagerIndicatorLayout) {
    this.rootView = rootView;
    this.viewpager = viewpager;
    this.viewpagerIndicatorLayout = viewpagerIndicatorLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the inflated views to parent, and bind then
   * searches parent, so getRoot returns the caller's parent rather than a new view.
   */
  public static EntertaimmentViewpagerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.entertaimment_viewpager, parent);
    return bind(parent);
  }

  public static EntertaimmentViewpagerBinding bind(View rootView) {
    int id;
    missingId: {
      // Because the search starts at parent, any view with this ID already under parent can also
      // be matched.
      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.viewpager_indicator_layout;
      LinearLayout viewpagerIndicatorLayout = rootView.findViewById(id);
      if (viewpagerIndicatorLayout == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new EntertaimmentViewpagerBinding(rootView, viewpager, viewpagerIndicatorLayout);
    }
    // id names the first ID that was not found: viewpager if both are missing, otherwise
    // viewpager_indicator_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
