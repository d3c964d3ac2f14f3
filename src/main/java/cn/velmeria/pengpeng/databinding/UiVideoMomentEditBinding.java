/*
 * Binds ui_video_moment_edit, whose LinearLayout root must contain a YwVideoPlayer with id
 * moment_edit_video; bind returns the holder or throws naming that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayer;

public final class UiVideoMomentEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The one required child; bind fails rather than leave it null.
   */
  @NonNull
  public final YwVideoPlayer momentEditVideo;

  private UiVideoMomentEditBinding(@NonNull LinearLayout rootView,
      @NonNull YwVideoPlayer momentEditVideo) {
    this.rootView = rootView;
    this.momentEditVideo = momentEditVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVideoMomentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVideoMomentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the tree without attaching, then adds it to parent only on request, which requires
    // parent to be non-null in that case.
    View root = inflater.inflate(R.layout.ui_video_moment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVideoMomentEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // With only one lookup the labeled block has a single exit path, so a failure here always
    // reports R.id.moment_edit_video.
    missingId: {
      id = R.id.moment_edit_video;
      YwVideoPlayer momentEditVideo = rootView.findViewById(id);
      if (momentEditVideo == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new UiVideoMomentEditBinding((LinearLayout) rootView, momentEditVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
