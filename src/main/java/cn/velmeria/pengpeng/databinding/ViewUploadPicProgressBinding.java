/*
 * Binds the single text view of view_upload_pic_progress. inflate places the layout's views
 * straight into a caller-supplied parent and then binds that parent, so the binding's root is the
 * caller's own view group rather than a newly created view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewUploadPicProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView uploadPicTextView;

  private ViewUploadPicProgressBinding(@NonNull View rootView,
      @NonNull TextView uploadPicTextView) {
    this.rootView = rootView;
    this.uploadPicTextView = uploadPicTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No cast is applied to the root here, so any View that contains upload_pic_text_view at some
   * depth can be bound.
   */
  @NonNull
  public static ViewUploadPicProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.upload_pic_text_view;
      TextView uploadPicTextView = rootView.findViewById(id);
      if (uploadPicTextView == null) {
        break missingId;
      }

      return new ViewUploadPicProgressBinding(rootView, uploadPicTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewUploadPicProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent"; this binding has no parent-less inflate, because its
    // views can only be placed into an existing group.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no attach flag, the inflater attaches the inflated views to
    // parent. bind therefore receives parent, and getRoot later returns it.
    inflater.inflate(R.layout.view_upload_pic_progress, parent);
    return ViewUploadPicProgressBinding.bind(parent);
  }
}
