/*
 * Gives typed access to the image_preview_show_indicator layout: a FrameLayout root and the
 * LinearLayoutCompat with id layout. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor. Every instance therefore holds a non-null view for each
 * field, all taken from one root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ImagePreviewShowIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat layout;

  private ImagePreviewShowIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewShowIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewShowIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout parameters.
    // Attaching happens below, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.image_preview_show_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewShowIndicatorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The only way out of this block is to break on a missing view or to return once the view is
    // found, so the throw below runs only on a failed lookup.
    missingId: {
      id = R.id.layout;
      LinearLayoutCompat layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when the
      // child lookup succeeded.
      return new ImagePreviewShowIndicatorBinding((FrameLayout) rootView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
