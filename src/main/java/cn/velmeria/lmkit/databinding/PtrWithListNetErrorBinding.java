/*
 * Binds the ptr_with_list_net_error layout, a LinearLayout root that is itself the network-error
 * view and holds an icon, a reload text and an error text. It can be inflated detached or attached
 * to a given parent, and bind resolves the three children by id before reusing the root as the
 * error view.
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

public final class PtrWithListNetErrorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ptrWithListViewNetworkErrorIcon;

  public final TextView ptrWithListViewNetworkErrorReload;

  public final TextView ptrWithListViewNetworkErrorText;

  /**
   * Same instance as rootView, set by bind without a separate lookup.
   */
  public final LinearLayout ptrWithListViewNetworkErrorView;

  private PtrWithListNetErrorBinding(LinearLayout rootView,
      ImageView ptrWithListViewNetworkErrorIcon, TextView ptrWithListViewNetworkErrorReload,
      TextView ptrWithListViewNetworkErrorText, LinearLayout ptrWithListViewNetworkErrorView) {
    this.rootView = rootView;
    this.ptrWithListViewNetworkErrorIcon = ptrWithListViewNetworkErrorIcon;
    this.ptrWithListViewNetworkErrorReload = ptrWithListViewNetworkErrorReload;
    this.ptrWithListViewNetworkErrorText = ptrWithListViewNetworkErrorText;
    this.ptrWithListViewNetworkErrorView = ptrWithListViewNetworkErrorView;
  }

  public static PtrWithListNetErrorBinding bind(View rootView) {
    int id;
    // The three children are checked in the order icon, reload, text; a missing one stops binding
    // and its id is reported.
    missingId: {
      id = R.id.ptr_with_list_view_network_error_icon;
      ImageView ptrWithListViewNetworkErrorIcon = rootView.findViewById(id);
      if (ptrWithListViewNetworkErrorIcon == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_network_error_reload;
      TextView ptrWithListViewNetworkErrorReload = rootView.findViewById(id);
      if (ptrWithListViewNetworkErrorReload == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_network_error_text;
      TextView ptrWithListViewNetworkErrorText = rootView.findViewById(id);
      if (ptrWithListViewNetworkErrorText == null) {
        break missingId;
      }

      // Casting instead of searching means the root needs no id match; a root of another type
      // fails with ClassCastException instead of the missing-id message.
      LinearLayout ptrWithListViewNetworkErrorView = (LinearLayout) rootView;

      return new PtrWithListNetErrorBinding((LinearLayout) rootView,
          ptrWithListViewNetworkErrorIcon, ptrWithListViewNetworkErrorReload,
          ptrWithListViewNetworkErrorText, ptrWithListViewNetworkErrorView);
    }
    // The numeric id is mapped back to its resource name so the message identifies the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PtrWithListNetErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PtrWithListNetErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it; adding
    // afterwards keeps attaching and binding on the same inflated root.
    View root = inflater.inflate(R.layout.ptr_with_list_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PtrWithListNetErrorBinding.bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
