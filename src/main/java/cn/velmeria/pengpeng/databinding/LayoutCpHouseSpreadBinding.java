/*
 * Binds the spread layout: inflate or bind locates the arrow image and the spread text by id,
 * throws naming the first one missing, and otherwise wraps them with the FrameLayout root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutCpHouseSpreadBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatImageView ivTopArrow;

  public final AppCompatTextView tvSpread;

  private LayoutCpHouseSpreadBinding(FrameLayout rootView,
      AppCompatImageView ivTopArrow, AppCompatTextView tvSpread) {
    this.rootView = rootView;
    this.ivTopArrow = ivTopArrow;
    this.tvSpread = tvSpread;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutCpHouseSpreadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCpHouseSpreadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, so inflate returns the layout's root;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cp_house_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCpHouseSpreadBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are absent only ivTopArrow is named in the
      // exception.
      id = R.id.ivTopArrow;
      AppCompatImageView ivTopArrow = rootView.findViewById(id);
      if (ivTopArrow == null) {
        break missingId;
      }

      id = R.id.tvSpread;
      AppCompatTextView tvSpread = rootView.findViewById(id);
      if (tvSpread == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, otherwise
      // ClassCastException.
      return new LayoutCpHouseSpreadBinding((FrameLayout) rootView, ivTopArrow, tvSpread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
