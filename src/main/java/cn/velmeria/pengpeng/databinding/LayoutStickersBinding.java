/*
 * Binds the stickers layout: a LinearLayout root containing one RecyclerView grid. inflate creates
 * the tree and optionally attaches it. bind fetches the grid by id and throws a
 * NullPointerException that names the id when it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutStickersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stickersGrid;

  private LayoutStickersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stickersGrid) {
    this.rootView = rootView;
    this.stickersGrid = stickersGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the LinearLayout itself; parent is then required only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stickers_grid;
      // Only one child is required, so a missing stickers_grid is the only case that reaches the
      // throw below.
      RecyclerView stickersGrid = rootView.findViewById(id);
      if (stickersGrid == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast fails.
      return new LayoutStickersBinding((LinearLayout) rootView, stickersGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
