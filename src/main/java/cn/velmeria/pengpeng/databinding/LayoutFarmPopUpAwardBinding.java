/*
 * Binds the pop-up award layout, whose root must be a ConstraintLayout, to typed references for
 * its three id'd children. It follows the same inflate-then-bind path as the other bindings:
 * inflate builds the view tree, and bind finds amount, awardTitle and layer in that order,
 * throwing with the name of the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutFarmPopUpAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView awardTitle;

  /**
   * A ConstraintLayout Layer helper: rotation, scale or translation set on it is applied to the
   * views it references in the layout, so they can be moved or animated as one.
   */
  @NonNull
  public final Layer layer;

  private LayoutFarmPopUpAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amount, @NonNull AppCompatTextView awardTitle,
      @NonNull Layer layer) {
    this.rootView = rootView;
    this.amount = amount;
    this.awardTitle = awardTitle;
    this.layer = layer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmPopUpAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmPopUpAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_farm_pop_up_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmPopUpAwardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.amount;
      AppCompatTextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.awardTitle;
      AppCompatTextView awardTitle = rootView.findViewById(id);
      if (awardTitle == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = rootView.findViewById(id);
      if (layer == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new LayoutFarmPopUpAwardBinding((ConstraintLayout) rootView, amount, awardTitle,
          layer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
