/*
 * Wraps the views of the layout_user_moment layout: a ConstraintLayout root holding a RecyclerView
 * and a TextView. Both inflate methods end in bind. bind looks each child up by id and throws
 * NullPointerException naming the first one it cannot find. Otherwise it keeps final references,
 * so callers can use the fields instead of calling findViewById again.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutUserMomentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMomentList;

  @NonNull
  public final TextView tvHeader;

  private LayoutUserMomentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMomentList, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.rvMomentList = rvMomentList;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. Attaching is done
    // separately, so the returned root is always the inflated view and never parent. A true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserMomentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvMomentList;
      RecyclerView rvMomentList = rootView.findViewById(id);
      if (rvMomentList == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new LayoutUserMomentBinding((ConstraintLayout) rootView, rvMomentList, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
