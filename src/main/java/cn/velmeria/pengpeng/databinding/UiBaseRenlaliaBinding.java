/*
 * Inflates the ui_base_renlalia layout and hands back its root as a typed RelativeLayout; both
 * inflate overloads funnel into bind, which only checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

/**
 * Binding with no child views; it only wraps the RelativeLayout root of R.layout.ui_base_renlalia.
 */
public final class UiBaseRenlaliaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private UiBaseRenlaliaBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBaseRenlaliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBaseRenlaliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to the flag below, which needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.ui_base_renlalia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBaseRenlaliaBinding bind(@NonNull View rootView) {
    // With no child views there are no id lookups and no missing-view message; a null view fails
    // here with the message "rootView", and a root of any other type fails at the cast.
    Objects.requireNonNull(rootView, "rootView");
    return new UiBaseRenlaliaBinding((RelativeLayout) rootView);
  }
}
