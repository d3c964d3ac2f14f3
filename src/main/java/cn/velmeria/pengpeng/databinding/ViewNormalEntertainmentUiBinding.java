/*
 * Binds a layout that is inflated into a caller-supplied parent: an emoji WrapHeightGridView, a
 * StateButton, a hint TextView and a FrameLayout. The parent itself serves as the root, so getRoot
 * returns the caller's container. bind checks the four ids in order and throws
 * NullPointerException naming the first one not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ViewNormalEntertainmentUiBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, because it is whatever parent inflate was given or whatever
   * view bind was called with.
   */
  private final View rootView;

  public final WrapHeightGridView emojiGridView;

  public final StateButton morePower;

  public final TextView morePowerHint;

  public final FrameLayout morePowerLayout;

  private ViewNormalEntertainmentUiBinding(View rootView,
      WrapHeightGridView emojiGridView, StateButton morePower,
      TextView morePowerHint, FrameLayout morePowerLayout) {
    this.rootView = rootView;
    this.emojiGridView = emojiGridView;
    this.morePower = morePower;
    this.morePowerHint = morePowerHint;
    this.morePowerLayout = morePowerLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewNormalEntertainmentUiBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored,
    // and bind starts from parent.
    inflater.inflate(R.layout.view_normal_entertainment_ui, parent);
    return bind(parent);
  }

  public static ViewNormalEntertainmentUiBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: with emojiGridView and more_power present but more_power_hint absent, id holds
    // R.id.more_power_hint at the break and more_power_layout is never looked up.
    missingId: {
      id = R.id.emojiGridView;
      WrapHeightGridView emojiGridView = rootView.findViewById(id);
      if (emojiGridView == null) {
        break missingId;
      }

      id = R.id.more_power;
      StateButton morePower = rootView.findViewById(id);
      if (morePower == null) {
        break missingId;
      }

      id = R.id.more_power_hint;
      TextView morePowerHint = rootView.findViewById(id);
      if (morePowerHint == null) {
        break missingId;
      }

      id = R.id.more_power_layout;
      FrameLayout morePowerLayout = rootView.findViewById(id);
      if (morePowerLayout == null) {
        break missingId;
      }

      return new ViewNormalEntertainmentUiBinding(rootView, emojiGridView, morePower, morePowerHint,
          morePowerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
