/*
 * Binds the item_image_preview layout, whose FrameLayout root contains a FingerDragCloseHelper and
 * a BigImageView, into one holder. Both inflate overloads end in bind; the first passes no parent
 * and does not attach. bind requires both children, checking dragHelper and then imageView, and
 * throws a NullPointerException naming the resource of the first one not found.
 */
package cn.velmeria.imagepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.imagepreview.R;
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.component.dragclose.FingerDragCloseHelper;

public final class ItemImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FingerDragCloseHelper dragHelper;

  @NonNull
  public final BigImageView imageView;

  private ItemImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FingerDragCloseHelper dragHelper, @NonNull BigImageView imageView) {
    this.rootView = rootView;
    this.dragHelper = dragHelper;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means the returned view is the layout root even when a parent is given,
    // while the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_image_preview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.dragHelper;
      FingerDragCloseHelper dragHelper = rootView.findViewById(id);
      if (dragHelper == null) {
        break missingId;
      }

      id = R.id.imageView;
      BigImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a FrameLayout.
      return new ItemImagePreviewBinding((FrameLayout) rootView, dragHelper, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
