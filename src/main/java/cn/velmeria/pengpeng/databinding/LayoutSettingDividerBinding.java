/*
 * Binds a layout whose views are merged straight into a caller-given parent, so the binding's root
 * is that parent and the binding holds no child fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class LayoutSettingDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutSettingDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingDividerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent and returns parent, which is
    // why bind receives parent rather than a new root.
    inflater.inflate(R.layout.layout_setting_divider, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSettingDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    return new LayoutSettingDividerBinding(rootView);
  }
}
