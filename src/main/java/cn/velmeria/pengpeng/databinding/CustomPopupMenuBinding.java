/*
 * Binds the popup menu layout, a ConstraintLayout whose only bound child is a RecyclerView, to
 * typed fields. inflate creates the layout from its resource and passes the root to bind. bind
 * finds the RecyclerView by id and throws a NullPointerException naming that id if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomPopupMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView popupMenuRecyclerView;

  private CustomPopupMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView popupMenuRecyclerView) {
    this.rootView = rootView;
    this.popupMenuRecyclerView = popupMenuRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching, which leaves the
    // root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPopupMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With a single child there is one way to fail, so any exception names
    // R.id.popup_menu_recycler_view.
    missingId: {
      id = R.id.popup_menu_recycler_view;
      RecyclerView popupMenuRecyclerView = rootView.findViewById(id);
      if (popupMenuRecyclerView == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root, so any other root type throws ClassCastException
      // after the RecyclerView lookup succeeds.
      return new CustomPopupMenuBinding((ConstraintLayout) rootView, popupMenuRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
