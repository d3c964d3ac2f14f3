/*
 * Wraps an inflated item_seat_expression layout and exposes its icon and name views as typed
 * fields. inflate creates the tree and hands it to bind, which resolves both ids in order and
 * throws if either is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ItemSeatExpressionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final WebImageProxyView ivExpressionIcon;

  public final TextView tvExpressionName;

  private ItemSeatExpressionBinding(ConstraintLayout rootView,
      WebImageProxyView ivExpressionIcon, TextView tvExpressionName) {
    this.rootView = rootView;
    this.ivExpressionIcon = ivExpressionIcon;
    this.tvExpressionName = tvExpressionName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSeatExpressionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, because attaching would make it return the parent. bind
   * needs the item root, so the root is added to parent afterwards. parent must be non-null when
   * attachToParent is true.
   */
  public static ItemSeatExpressionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_seat_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSeatExpressionBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The icon is checked first, so if both views are absent the error names ivExpressionIcon.
      id = R.id.ivExpressionIcon;
      WebImageProxyView ivExpressionIcon = rootView.findViewById(id);
      if (ivExpressionIcon == null) {
        break missingId;
      }

      id = R.id.tvExpressionName;
      TextView tvExpressionName = rootView.findViewById(id);
      if (tvExpressionName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemSeatExpressionBinding((ConstraintLayout) rootView, ivExpressionIcon,
          tvExpressionName);
    }
    // Only the first missing id is reported, with its resource name appended to the fixed message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
