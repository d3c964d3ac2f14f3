/*
 * Binds the ptr_with_list_empty layout, whose root LinearLayout is itself the empty view holding
 * an icon and a text. It inflates a standalone view that callers may attach to a parent or keep
 * detached, and bind looks up only the two children.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

public final class PtrWithListEmptyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ptrWithListViewEmptyIcon;

  public final TextView ptrWithListViewEmptyText;

  /**
   * Always the same object as rootView, exposed under the empty view's name.
   */
  public final LinearLayout ptrWithListViewEmptyView;

  private PtrWithListEmptyBinding(LinearLayout rootView, ImageView ptrWithListViewEmptyIcon,
      TextView ptrWithListViewEmptyText, LinearLayout ptrWithListViewEmptyView) {
    this.rootView = rootView;
    this.ptrWithListViewEmptyIcon = ptrWithListViewEmptyIcon;
    this.ptrWithListViewEmptyText = ptrWithListViewEmptyText;
    this.ptrWithListViewEmptyView = ptrWithListViewEmptyView;
  }

  public static PtrWithListEmptyBinding bind(View rootView) {
    int id;
    // Icon then text are looked up; the first absent one breaks out and is named in the exception.
    missingId: {
      id = R.id.ptr_with_list_view_empty_icon;
      ImageView ptrWithListViewEmptyIcon = rootView.findViewById(id);
      if (ptrWithListViewEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_empty_text;
      TextView ptrWithListViewEmptyText = rootView.findViewById(id);
      if (ptrWithListViewEmptyText == null) {
        break missingId;
      }

      // The root serves as the empty view without a lookup; a root that is not a LinearLayout
      // throws ClassCastException here, after both children were found.
      LinearLayout ptrWithListViewEmptyView = (LinearLayout) rootView;

      return new PtrWithListEmptyBinding((LinearLayout) rootView, ptrWithListViewEmptyIcon,
          ptrWithListViewEmptyText, ptrWithListViewEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PtrWithListEmptyBinding inflate(LayoutInflater inflater) {
    // Returns a detached view without layout params from any parent; the caller must add it
    // somewhere to show it.
    return inflate(inflater, null, false);
  }

  public static PtrWithListEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ptr_with_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PtrWithListEmptyBinding.bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
