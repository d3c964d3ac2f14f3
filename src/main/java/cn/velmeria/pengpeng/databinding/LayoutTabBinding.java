/*
 * Binds a layout made only of a YwTabLayout, exposing the same view both as the root and as
 * tabLayout. bind does no id lookup; it checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  private final YwTabLayout rootView;

  @NonNull
  public final YwTabLayout tabLayout;

  private LayoutTabBinding(@NonNull YwTabLayout rootView, @NonNull YwTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public YwTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the tab layout itself. A true attachToParent adds it by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the given view is not a YwTabLayout.
    YwTabLayout tabLayout = (YwTabLayout) rootView;

    return new LayoutTabBinding((YwTabLayout) rootView, tabLayout);
  }
}
