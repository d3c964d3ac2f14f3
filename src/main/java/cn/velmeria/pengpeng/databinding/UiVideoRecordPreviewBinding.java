/*
 * Binds ui_video_record_preview: a RelativeLayout root with two TextViews, ok and repeat, and a
 * YwVideoPlayer. inflate builds the tree unattached and defers to bind, which resolves the three
 * ids in order and throws on the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayer;

public final class UiVideoRecordPreviewBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView repeat;

  @NonNull
  public final YwVideoPlayer videoPlayView;

  private UiVideoRecordPreviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView ok,
      @NonNull TextView repeat, @NonNull YwVideoPlayer videoPlayView) {
    this.rootView = rootView;
    this.ok = ok;
    this.repeat = repeat;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVideoRecordPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVideoRecordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null; otherwise it may be null, and when
    // given it only shapes layout params.
    View root = inflater.inflate(R.layout.ui_video_record_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVideoRecordPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Example: if ok resolves but repeat does not, the break leaves id at R.id.repeat and
    // video_play_view is never looked up.
    missingId: {
      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.repeat;
      TextView repeat = rootView.findViewById(id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.video_play_view;
      YwVideoPlayer videoPlayView = rootView.findViewById(id);
      if (videoPlayView == null) {
        break missingId;
      }

      return new UiVideoRecordPreviewBinding((RelativeLayout) rootView, ok, repeat, videoPlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message carries the id's resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
