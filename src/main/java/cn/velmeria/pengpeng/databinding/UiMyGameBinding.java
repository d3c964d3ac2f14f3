/*
 * Binds the ui_my_game layout: a LinearLayout root holding a PtrWithListView list and an included
 * header that gets its own CommonHeaderBinding. inflate builds the tree and defers to bind, which
 * finds each child by ID in order and throws a NullPointerException naming the first one absent.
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

public final class UiMyGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView list;

  /**
   * A nested binding for the included header rather than a raw view, so the header's children are
   * reached through this object.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiMyGameBinding(@NonNull LinearLayout rootView, @NonNull PtrWithListView list,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.list = list;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMyGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_my_game, parent, false);
    // Attaching happens after inflation, so bind receives the same root whether or not it was
    // added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMyGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      PtrWithListView list = rootView.findViewById(R.id.list);
      if (list == null) {
        id = R.id.list;
        break missingId;
      }
      View v5CommonHeader = rootView.findViewById(R.id.v5_common_header);
      if (v5CommonHeader == null) {
        id = R.id.v5_common_header;
        break missingId;
      }
      // The header is bound only after both lookups succeed, so a missing list is reported before
      // CommonHeaderBinding.bind is ever called.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      return new UiMyGameBinding((LinearLayout) rootView, list, binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
