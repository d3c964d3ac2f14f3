/*
 * Holds the single list view of the ui_fragment_moment_details_base layout, whose root is a
 * RelativeLayout. The inflate overloads create the tree and pass it to bind. bind looks up the
 * list by id and throws with the id's resource name if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiFragmentMomentDetailsBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PtrWithListView list;

  private UiFragmentMomentDetailsBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull PtrWithListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFragmentMomentDetailsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentMomentDetailsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the parent to layout parameters only, and addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ui_fragment_moment_details_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFragmentMomentDetailsBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.list;
      PtrWithListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new UiFragmentMomentDetailsBaseBinding((RelativeLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
