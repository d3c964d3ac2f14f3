/*
 * Binds a layout whose root is itself an OrnamentFlyView, so bind does no child lookups and
 * rootView and ornamentFlyView refer to the same object. inflate reads the layout and calls bind,
 * which only checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import ornament.widget.OrnamentFlyView;

public final class LayoutProfileOrnamentFlyBinding implements ViewBinding {
  @NonNull
  private final OrnamentFlyView rootView;

  @NonNull
  public final OrnamentFlyView ornamentFlyView;

  private LayoutProfileOrnamentFlyBinding(@NonNull OrnamentFlyView rootView,
      @NonNull OrnamentFlyView ornamentFlyView) {
    this.rootView = rootView;
    this.ornamentFlyView = ornamentFlyView;
  }

  @Override
  @NonNull
  public OrnamentFlyView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileOrnamentFlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileOrnamentFlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_ornament_fly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileOrnamentFlyBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a message naming the parameter, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not an OrnamentFlyView.
    OrnamentFlyView ornamentFlyView = (OrnamentFlyView) rootView;

    return new LayoutProfileOrnamentFlyBinding((OrnamentFlyView) rootView, ornamentFlyView);
  }
}
