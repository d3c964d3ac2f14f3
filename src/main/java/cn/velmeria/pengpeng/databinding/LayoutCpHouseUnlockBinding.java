/*
 * Binds the unlock layout, whose only required child is the mask image; the root must be a
 * ConstraintLayout, and the single lookup either succeeds or causes a NullPointerException naming
 * ivUnlockMaskLayer.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutCpHouseUnlockBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivUnlockMaskLayer;

  private LayoutCpHouseUnlockBinding(ConstraintLayout rootView,
      AppCompatImageView ivUnlockMaskLayer) {
    this.rootView = rootView;
    this.ivUnlockMaskLayer = ivUnlockMaskLayer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflated root gets no layout parameters from a container, so the caller
   * attaches it and supplies any it needs.
   */
  public static LayoutCpHouseUnlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCpHouseUnlockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cp_house_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCpHouseUnlockBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivUnlockMaskLayer;
      // findViewById searches the root and all its descendants, so the mask image may sit at any
      // depth in the layout.
      AppCompatImageView ivUnlockMaskLayer = rootView.findViewById(id);
      if (ivUnlockMaskLayer == null) {
        break missingId;
      }

      return new LayoutCpHouseUnlockBinding((ConstraintLayout) rootView, ivUnlockMaskLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
