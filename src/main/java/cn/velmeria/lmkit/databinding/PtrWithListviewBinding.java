/*
 * Binds the ptr_with_listview layout: a PtrFrameLayout, an ObservableListView and a loading text.
 * The layout is inflated straight into the caller's parent, which becomes the root, and bind finds
 * all three views under it or fails naming the first missing id.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.ObservableListView;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class PtrWithListviewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view bind received; getRoot returns it unchanged.
   */
  private final View rootView;

  public final PtrFrameLayout ptrWithListViewFrame;

  public final ObservableListView ptrWithListViewList;

  public final TextView ptrWithListViewLoadingView;

  private PtrWithListviewBinding(View rootView, PtrFrameLayout ptrWithListViewFrame,
      ObservableListView ptrWithListViewList, TextView ptrWithListViewLoadingView) {
    this.rootView = rootView;
    this.ptrWithListViewFrame = ptrWithListViewFrame;
    this.ptrWithListViewList = ptrWithListViewList;
    this.ptrWithListViewLoadingView = ptrWithListViewLoadingView;
  }

  public static PtrWithListviewBinding bind(View rootView) {
    int id;
    missingId: {
      // Frame, list and loading view are checked in that order; because the lookups are generic, a
      // view of the wrong class at one of these ids throws ClassCastException rather than the
      // missing-id exception.
      id = R.id.ptr_with_list_view_frame;
      PtrFrameLayout ptrWithListViewFrame = rootView.findViewById(id);
      if (ptrWithListViewFrame == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_list;
      ObservableListView ptrWithListViewList = rootView.findViewById(id);
      if (ptrWithListViewList == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_loading_view;
      TextView ptrWithListViewLoadingView = rootView.findViewById(id);
      if (ptrWithListViewLoadingView == null) {
        break missingId;
      }

      return new PtrWithListviewBinding(rootView, ptrWithListViewFrame, ptrWithListViewList,
          ptrWithListViewLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PtrWithListviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout to parent, so parent is both where the views
    // land and where bind searches.
    inflater.inflate(R.layout.ptr_with_listview, parent);
    return PtrWithListviewBinding.bind(parent);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
