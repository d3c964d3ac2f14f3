/*
 * Holds a LinearLayout root and three child views, a ProgressBar, a WebImageProxyView and a
 * TextView, as typed final fields. Both inflate overloads end in bind, and bind can also be called
 * directly on an existing view tree. Each child is found by ID once in bind, so later field reads
 * cost no lookup. Bind throws before construction if any child is absent, which keeps every field
 * non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class MomentUploadProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogOnlineMusicProgressBar;

  @NonNull
  public final WebImageProxyView momentUpdateViewImageview;

  @NonNull
  public final TextView momentUpdateViewTitle;

  /**
   * Private, so only bind creates instances, and only after all three lookups have succeeded.
   */
  private MomentUploadProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogOnlineMusicProgressBar,
      @NonNull WebImageProxyView momentUpdateViewImageview,
      @NonNull TextView momentUpdateViewTitle) {
    this.rootView = rootView;
    this.dialogOnlineMusicProgressBar = dialogOnlineMusicProgressBar;
    this.momentUpdateViewImageview = momentUpdateViewImageview;
    this.momentUpdateViewTitle = momentUpdateViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentUploadProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentUploadProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach set to false; addView below does
    // the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.moment_upload_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentUploadProgressViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.dialog_online_music_progressBar;
      ProgressBar dialogOnlineMusicProgressBar = rootView.findViewById(id);
      if (dialogOnlineMusicProgressBar == null) {
        break missingId;
      }

      id = R.id.moment_update_view_imageview;
      WebImageProxyView momentUpdateViewImageview = rootView.findViewById(id);
      if (momentUpdateViewImageview == null) {
        break missingId;
      }

      id = R.id.moment_update_view_title;
      TextView momentUpdateViewTitle = rootView.findViewById(id);
      if (momentUpdateViewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new MomentUploadProgressViewBinding((LinearLayout) rootView,
          dialogOnlineMusicProgressBar, momentUpdateViewImageview, momentUpdateViewTitle);
    }
    // Reached only by a break, with id holding the failed lookup, for example
    // R.id.moment_update_view_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
