/*
 * Wraps R.layout.layout_moment_viewer as a binding that holds only a root view, with no children
 * bound by ID. inflate adds the layout into a required parent and binds that parent as the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutMomentViewerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutMomentViewerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views under parent, so parent is the root
    // that bind keeps.
    inflater.inflate(R.layout.layout_moment_viewer, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMomentViewerBinding bind(@NonNull View rootView) {
    // This check covers callers that ignore @NonNull, since the annotation is not enforced at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMomentViewerBinding(rootView);
  }
}
