/*
 * Binds the ui_base layout, a FrameLayout root holding a ViewStub for content and a TextView under
 * R.id.debug_info_memory. Lookups in bind run in order, and the first absent id is reported by
 * resource name. The root is exposed twice, through getRoot and through the public rootView field,
 * both pointing at the same FrameLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Holds the stub itself; after ViewStub.inflate replaces it in the hierarchy, this field still
   * refers to the stub, not to the inflated content.
   */
  @NonNull
  public final ViewStub contentView;

  @NonNull
  public final TextView debugInfoMemory;

  /**
   * Same FrameLayout as the private root field that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  private UiBaseBinding(@NonNull FrameLayout root, @NonNull ViewStub contentView,
      @NonNull TextView debugInfoMemory, @NonNull FrameLayout rootView) {
    this.root = root;
    this.contentView = contentView;
    this.debugInfoMemory = debugInfoMemory;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UiBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_view;
      ViewStub contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.debug_info_memory;
      TextView debugInfoMemory = rootView.findViewById(id);
      if (debugInfoMemory == null) {
        break missingId;
      }

      // The trailing underscore keeps this local apart from the rootView parameter; the cast
      // throws ClassCastException if the bound view is not a FrameLayout.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new UiBaseBinding((FrameLayout) rootView, contentView, debugInfoMemory, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
