/*
 * Wraps the item_preview_photo layout: a FrameLayout root holding a ProgressBar and a
 * PhotoDraweeView. The inflate overloads create the tree and call bind. bind fetches both children
 * by id and throws a NullPointerException naming the first one absent. The returned instance keeps
 * final references, so the same views are reused for as long as the binding lives.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.pengpeng.R;

public final class ItemPreviewPhotoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar loadingProgressbar;

  public final PhotoDraweeView picture;

  private ItemPreviewPhotoBinding(FrameLayout rootView, ProgressBar loadingProgressbar,
      PhotoDraweeView picture) {
    this.rootView = rootView;
    this.loadingProgressbar = loadingProgressbar;
    this.picture = picture;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The result has no parent; the caller attaches getRoot wherever it is shown.
   */
  public static @NonNull ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout params. A true attachToParent with a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemPreviewPhotoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The progress bar is resolved first. If both ids are missing, the error names
      // loading_progressbar rather than picture.
      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = rootView.findViewById(id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.picture;
      PhotoDraweeView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      // The cast to FrameLayout happens after both lookups. A root of another type passes the id
      // checks and then throws ClassCastException.
      return new ItemPreviewPhotoBinding((FrameLayout) rootView, loadingProgressbar, picture);
    }
    // id keeps the value of the lookup that broke out, which the resource name lookup turns into
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
