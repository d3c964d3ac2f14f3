/*
 * Wraps a layout whose root is a FrameLayout, exposing that same root a second time as container.
 * bind needs no ID lookup; it only rejects a null view and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutFarmAnimBinding implements ViewBinding {

  private final FrameLayout rootView;


  public final FrameLayout container;

  private LayoutFarmAnimBinding(FrameLayout rootView, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutFarmAnimBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFarmAnimBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_farm_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFarmAnimBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView end up as the same object, so views added to container go straight
    // into the root; the cast throws ClassCastException if the root is not a FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new LayoutFarmAnimBinding((FrameLayout) rootView, container);
  }
}
