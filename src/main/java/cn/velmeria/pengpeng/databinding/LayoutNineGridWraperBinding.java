/*
 * Binds R.layout.layout_nine_grid_wraper and exposes its ImageNewLayout child as nineGrid. The
 * layout is inflated straight into a required parent, and bind then searches that parent, so the
 * stored root is the parent rather than a view from the layout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.widget.ImageNewLayout;

public final class LayoutNineGridWraperBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageNewLayout nineGrid;

  private LayoutNineGridWraperBinding(@NonNull View rootView, @NonNull ImageNewLayout nineGrid) {
    this.rootView = rootView;
    this.nineGrid = nineGrid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNineGridWraperBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached under parent, so findViewById on parent in bind can reach
    // nine_grid.
    inflater.inflate(R.layout.layout_nine_grid_wraper, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutNineGridWraperBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.nine_grid;
      ImageNewLayout nineGrid = rootView.findViewById(id);
      if (nineGrid == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, because it is whatever view the caller
      // passed to bind.
      return new LayoutNineGridWraperBinding(rootView, nineGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
