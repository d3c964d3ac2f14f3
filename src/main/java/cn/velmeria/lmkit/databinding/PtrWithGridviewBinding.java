/*
 * Binds the ten views of the ptr_with_gridview layout: a PtrFrameLayout, a
 * GridViewWithHeaderAndFooter, a loading text, and empty-state and network-error panels with icons
 * and texts. The layout is inflated directly into the caller's parent, which becomes the root, and
 * bind resolves every view from that parent before constructing the binding. If any id has no
 * match, binding fails with an exception naming that id, so a binding instance never holds null
 * fields.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.GridViewWithHeaderAndFooter;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class PtrWithGridviewBinding implements ViewBinding {
  /**
   * The view bind was called with; after inflate it is the caller's parent, which may also hold
   * views unrelated to this layout.
   */
  private final View rootView;

  public final ImageView ptrWithGridViewEmptyIcon;

  public final TextView ptrWithGridViewEmptyText;

  public final LinearLayout ptrWithGridViewEmptyView;

  public final PtrFrameLayout ptrWithGridViewFrame;

  public final GridViewWithHeaderAndFooter ptrWithGridViewGrid;

  public final TextView ptrWithGridViewLoadingView;

  public final ImageView ptrWithGridViewNetworkErrorIcon;

  public final TextView ptrWithGridViewNetworkErrorReload;

  public final TextView ptrWithGridViewNetworkErrorText;

  public final LinearLayout ptrWithGridViewNetworkErrorView;

  private PtrWithGridviewBinding(View rootView, ImageView ptrWithGridViewEmptyIcon,
      TextView ptrWithGridViewEmptyText, LinearLayout ptrWithGridViewEmptyView,
      PtrFrameLayout ptrWithGridViewFrame, GridViewWithHeaderAndFooter ptrWithGridViewGrid,
      TextView ptrWithGridViewLoadingView, ImageView ptrWithGridViewNetworkErrorIcon,
      TextView ptrWithGridViewNetworkErrorReload, TextView ptrWithGridViewNetworkErrorText,
      LinearLayout ptrWithGridViewNetworkErrorView) {
    this.rootView = rootView;
    this.ptrWithGridViewEmptyIcon = ptrWithGridViewEmptyIcon;
    this.ptrWithGridViewEmptyText = ptrWithGridViewEmptyText;
    this.ptrWithGridViewEmptyView = ptrWithGridViewEmptyView;
    this.ptrWithGridViewFrame = ptrWithGridViewFrame;
    this.ptrWithGridViewGrid = ptrWithGridViewGrid;
    this.ptrWithGridViewLoadingView = ptrWithGridViewLoadingView;
    this.ptrWithGridViewNetworkErrorIcon = ptrWithGridViewNetworkErrorIcon;
    this.ptrWithGridViewNetworkErrorReload = ptrWithGridViewNetworkErrorReload;
    this.ptrWithGridViewNetworkErrorText = ptrWithGridViewNetworkErrorText;
    this.ptrWithGridViewNetworkErrorView = ptrWithGridViewNetworkErrorView;
  }

  public static PtrWithGridviewBinding bind(View rootView) {
    int id;
    // Ids are checked in alphabetical field order, so when several are missing only the first in
    // that order is reported.
    missingId: {
      id = R.id.ptr_with_grid_view_empty_icon;
      ImageView ptrWithGridViewEmptyIcon = rootView.findViewById(id);
      if (ptrWithGridViewEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_empty_text;
      TextView ptrWithGridViewEmptyText = rootView.findViewById(id);
      if (ptrWithGridViewEmptyText == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_empty_view;
      LinearLayout ptrWithGridViewEmptyView = rootView.findViewById(id);
      if (ptrWithGridViewEmptyView == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_frame;
      // The generic findViewById casts to the declared type, so a view with this id that is not a
      // PtrFrameLayout throws ClassCastException here instead of reaching the null check.
      PtrFrameLayout ptrWithGridViewFrame = rootView.findViewById(id);
      if (ptrWithGridViewFrame == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_grid;
      // Likewise the grid id must resolve to a GridViewWithHeaderAndFooter or a subclass of it.
      GridViewWithHeaderAndFooter ptrWithGridViewGrid = rootView.findViewById(id);
      if (ptrWithGridViewGrid == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_loading_view;
      TextView ptrWithGridViewLoadingView = rootView.findViewById(id);
      if (ptrWithGridViewLoadingView == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_network_error_icon;
      ImageView ptrWithGridViewNetworkErrorIcon = rootView.findViewById(id);
      if (ptrWithGridViewNetworkErrorIcon == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_network_error_reload;
      TextView ptrWithGridViewNetworkErrorReload = rootView.findViewById(id);
      if (ptrWithGridViewNetworkErrorReload == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_network_error_text;
      TextView ptrWithGridViewNetworkErrorText = rootView.findViewById(id);
      if (ptrWithGridViewNetworkErrorText == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_network_error_view;
      LinearLayout ptrWithGridViewNetworkErrorView = rootView.findViewById(id);
      if (ptrWithGridViewNetworkErrorView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so every argument passed in is non-null.
      return new PtrWithGridviewBinding(rootView, ptrWithGridViewEmptyIcon, ptrWithGridViewEmptyText,
          ptrWithGridViewEmptyView, ptrWithGridViewFrame, ptrWithGridViewGrid,
          ptrWithGridViewLoadingView, ptrWithGridViewNetworkErrorIcon,
          ptrWithGridViewNetworkErrorReload, ptrWithGridViewNetworkErrorText,
          ptrWithGridViewNetworkErrorView);
    }
    // For example, if ptr_with_grid_view_loading_view is missing, the first five lookups succeed,
    // id still holds that id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PtrWithGridviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException whose message is parent,
    // since the views must be inflated into it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ptr_with_gridview, parent);
    // Binding the parent means getRoot returns the caller's own container.
    return PtrWithGridviewBinding.bind(parent);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
