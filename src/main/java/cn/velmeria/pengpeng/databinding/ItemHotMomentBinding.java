/*
 * Collects the views of the item_hot_moment layout under a FrameLayout root: a ConstraintLayout, a
 * SquareLayout, a WebImageProxyView, two ImageViews (momentPictureType and tv1) and the TextView
 * tv2. The inflate overloads inflate that layout and delegate to bind. bind is the single place
 * the fields are resolved and the only caller of the private constructor. Consumers keep the
 * returned object and read its public final fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

import image.view.WebImageProxyView;

public final class ItemHotMomentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout layoutLayer1;

  public final SquareLayout layoutLayer2;

  public final WebImageProxyView momentPicture;

  public final ImageView momentPictureType;

  public final ImageView tv1;

  public final TextView tv2;

  private ItemHotMomentBinding(FrameLayout rootView, ConstraintLayout layoutLayer1,
      SquareLayout layoutLayer2, WebImageProxyView momentPicture, ImageView momentPictureType,
      ImageView tv1, TextView tv2) {
    this.rootView = rootView;
    this.layoutLayer1 = layoutLayer1;
    this.layoutLayer2 = layoutLayer2;
    this.momentPicture = momentPicture;
    this.momentPictureType = momentPictureType;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attach. The caller must add getRoot() to a
   * container itself.
   */
  public static ItemHotMomentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHotMomentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hot_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHotMomentBinding bind(View rootView) {
    int id;
    // Assigning each lookup result to a typed local casts the found view. An ID that exists but
    // belongs to a view of another class, such as tv1 not being an ImageView, therefore throws
    // ClassCastException here rather than the missing-view error.
    missingId: {
      id = R.id.layoutLayer1;
      ConstraintLayout layoutLayer1 = rootView.findViewById(id);
      if (layoutLayer1 == null) {
        break missingId;
      }

      id = R.id.layoutLayer2;
      SquareLayout layoutLayer2 = rootView.findViewById(id);
      if (layoutLayer2 == null) {
        break missingId;
      }

      id = R.id.momentPicture;
      WebImageProxyView momentPicture = rootView.findViewById(id);
      if (momentPicture == null) {
        break missingId;
      }

      id = R.id.momentPictureType;
      ImageView momentPictureType = rootView.findViewById(id);
      if (momentPictureType == null) {
        break missingId;
      }

      id = R.id.tv1;
      ImageView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // The root passed in is cast to FrameLayout, so bind expects the root of item_hot_moment or
      // a view of the same shape.
      return new ItemHotMomentBinding((FrameLayout) rootView, layoutLayer1, layoutLayer2,
          momentPicture, momentPictureType, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
