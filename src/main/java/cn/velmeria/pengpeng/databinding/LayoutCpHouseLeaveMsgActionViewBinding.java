/*
 * Wraps a NestedScrollView root holding three text views and exposes them as final fields once
 * bind confirms each is present. inflate creates the tree from its layout resource and delegates
 * to bind, which can also be handed a view inflated elsewhere. The lookups run tvAccuse, tvDelete,
 * then tvSetTop, and the first missing id is the one named in the thrown exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutCpHouseLeaveMsgActionViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView tvAccuse;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvSetTop;

  private LayoutCpHouseLeaveMsgActionViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView tvAccuse, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvSetTop) {
    this.rootView = rootView;
    this.tvAccuse = tvAccuse;
    this.tvDelete = tvDelete;
    this.tvSetTop = tvSetTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params here. The root joins it through addView below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_cp_house_leave_msg_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgActionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvAccuse;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth beneath the scroll view.
      AppCompatTextView tvAccuse = rootView.findViewById(id);
      if (tvAccuse == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSetTop;
      AppCompatTextView tvSetTop = rootView.findViewById(id);
      if (tvSetTop == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new LayoutCpHouseLeaveMsgActionViewBinding((NestedScrollView) rootView, tvAccuse,
          tvDelete, tvSetTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
