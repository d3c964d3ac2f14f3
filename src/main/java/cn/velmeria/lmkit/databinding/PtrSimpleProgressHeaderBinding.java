/*
 * Binds the single progress bar of the ptr_simple_progress_header layout, which is inflated
 * directly into a caller-supplied parent that becomes the binding's root.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class PtrSimpleProgressHeaderBinding implements ViewBinding {
  private final View rootView;

  public final ProgressBar ptrSimpleProgressHeaderView;

  private PtrSimpleProgressHeaderBinding(View rootView,
      ProgressBar ptrSimpleProgressHeaderView) {
    this.rootView = rootView;
    this.ptrSimpleProgressHeaderView = ptrSimpleProgressHeaderView;
  }

  public static PtrSimpleProgressHeaderBinding bind(View rootView) {
    int id;
    // If the progress bar is absent, the break skips construction and the exception names the
    // missing resource id.
    missingId: {
      id = R.id.ptr_simple_progress_header_view;
      ProgressBar ptrSimpleProgressHeaderView = rootView.findViewById(id);
      if (ptrSimpleProgressHeaderView == null) {
        break missingId;
      }

      return new PtrSimpleProgressHeaderBinding(rootView, ptrSimpleProgressHeaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PtrSimpleProgressHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no attach flag, inflate adds the layout's views to parent; bind
    // then searches parent, so the root is parent, not a separate inflated view.
    inflater.inflate(R.layout.ptr_simple_progress_header, parent);
    return PtrSimpleProgressHeaderBinding.bind(parent);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
