/*
 * Wraps the common_header_tab_layout layout, whose root is a SmartTabLayout exposed both through
 * getRoot and as tabLayout, so the two always refer to one object. The inflate overloads build the
 * view and pass it to bind, which checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import androidx.viewbinding.ViewBinding;

public final class CommonHeaderTabLayoutBinding implements ViewBinding {
  @NonNull
  private final SmartTabLayout rootView;

  @NonNull
  public final SmartTabLayout tabLayout;

  private CommonHeaderTabLayoutBinding(@NonNull SmartTabLayout rootView,
      @NonNull SmartTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public SmartTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHeaderTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHeaderTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_header_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHeaderTabLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding holding null fields would be
    // returned instead of failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    SmartTabLayout tabLayout = (SmartTabLayout) rootView;

    return new CommonHeaderTabLayoutBinding((SmartTabLayout) rootView, tabLayout);
  }
}
