/*
 * Binds the ui_common_header_list layout, whose LinearLayout root contains a single
 * PtrWithListView stored in list. The one-argument inflate creates the tree detached, the
 * three-argument form can add it to a parent, and both end in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiCommonHeaderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView list;

  private UiCommonHeaderListBinding(@NonNull LinearLayout rootView,
      @NonNull PtrWithListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCommonHeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCommonHeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_common_header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCommonHeaderListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.list;
      // findViewById searches rootView and its descendants. The result is cast to PtrWithListView
      // on assignment, so a view under this id of another type throws ClassCastException instead
      // of being reported as missing.
      PtrWithListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new UiCommonHeaderListBinding((LinearLayout) rootView, list);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
