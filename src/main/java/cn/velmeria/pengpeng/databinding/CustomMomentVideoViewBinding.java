/*
 * Binds the moment video views (a loading spinner, a play icon, a delete icon, a preview image and
 * a video texture surface) to typed fields. Unlike the other bindings here, inflate takes a
 * required parent, inflates the layout straight into it and then binds against that parent, so the
 * parent itself becomes the root. bind may also be called on any view that already holds these
 * children. It looks up each id in a fixed order and throws if any is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

import java.util.Objects;

import moment.widget.VideoTextureView;

public final class CustomMomentVideoViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which after inflate is the caller's parent, not a newly
   * inflated layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView videoDelete;

  @NonNull
  public final WebImageProxyView videoImage;

  @NonNull
  public final VideoTextureView videoPlay;

  private CustomMomentVideoViewBinding(@NonNull View rootView, @NonNull ProgressBar loading,
      @NonNull ImageView play, @NonNull ImageView videoDelete,
      @NonNull WebImageProxyView videoImage, @NonNull VideoTextureView videoPlay) {
    this.rootView = rootView;
    this.loading = loading;
    this.play = play;
    this.videoDelete = videoDelete;
    this.videoImage = videoImage;
    this.videoPlay = videoPlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMomentVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and it serves as the lookup
    // root, so a null parent fails here with the message "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_moment_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomMomentVideoViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.video_delete;
      ImageView videoDelete = rootView.findViewById(id);
      if (videoDelete == null) {
        break missingId;
      }

      id = R.id.video_image;
      WebImageProxyView videoImage = rootView.findViewById(id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_play;
      VideoTextureView videoPlay = rootView.findViewById(id);
      if (videoPlay == null) {
        break missingId;
      }

      return new CustomMomentVideoViewBinding(rootView, loading, play, videoDelete, videoImage,
          videoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
