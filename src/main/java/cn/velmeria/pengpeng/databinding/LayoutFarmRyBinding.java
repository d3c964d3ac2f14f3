/*
 * Binds the layout_farm_ry layout to typed references for its two id'd children: a
 * FarmBackpackBubble found by R.id.description and a RecyclerView found by R.id.ry. inflate
 * creates the tree and passes the root to bind, which needs both ids and a ConstraintLayout root
 * before it builds the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import farm.backpack.widget.FarmBackpackBubble;

public final class LayoutFarmRyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FarmBackpackBubble description;

  @NonNull
  public final RecyclerView ry;

  private LayoutFarmRyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FarmBackpackBubble description, @NonNull RecyclerView ry) {
    this.rootView = rootView;
    this.description = description;
    this.ry = ry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmRyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmRyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater's attach flag is false so the returned root stays the
    // inflated layout root; setting attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_farm_ry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmRyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.description;
      // If a view with this id exists but is not a FarmBackpackBubble, the inferred cast throws
      // ClassCastException here instead of taking the missing-id path.
      FarmBackpackBubble description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = rootView.findViewById(id);
      if (ry == null) {
        break missingId;
      }

      return new LayoutFarmRyBinding((ConstraintLayout) rootView, description, ry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
