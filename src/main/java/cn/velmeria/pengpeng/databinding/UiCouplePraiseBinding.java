/*
 * Wraps ui_couple_praise, a LinearLayout root whose only bound child is a PtrWithListView kept in
 * ptrListView. inflate delegates to bind, and bind fails with a NullPointerException naming
 * ptr_listView if that id is not found under the root.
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

public final class UiCouplePraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView ptrListView;

  private UiCouplePraiseBinding(@NonNull LinearLayout rootView,
      @NonNull PtrWithListView ptrListView) {
    this.rootView = rootView;
    this.ptrListView = ptrListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCouplePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCouplePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_couple_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCouplePraiseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The resource id keeps its mixed-case name ptr_listView, while the field is ptrListView.
      id = R.id.ptr_listView;
      PtrWithListView ptrListView = rootView.findViewById(id);
      if (ptrListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException even though
      // the list was found.
      return new UiCouplePraiseBinding((LinearLayout) rootView, ptrListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix with the full resource name appended, so a missing
    // ptr_listView yields a message ending in that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
