/*
 * Binds a layout whose only view is a FragmentContainerView, exposing that one view both as the
 * root and as fragmentContainer. The inflate overloads create it and optionally attach it. bind
 * checks that it is non-null and casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutUserInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private LayoutUserInfoHeaderBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the container itself because it is not asked to attach. Attaching is
    // done below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_user_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserInfoHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException for a root of any other type.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new LayoutUserInfoHeaderBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
