/*
 * Binds the photo_view_video_player_controller layout, exposing its RelativeLayout root and three
 * children: a RecyclingImageView, an ImageView and a ProgressBar. Both inflate overloads end in
 * bind. bind checks the three IDs in order and, rather than return a partial binding, throws a
 * NullPointerException naming the first absent one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class PhotoViewVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclingImageView dynamicVideoImage;

  @NonNull
  public final ImageView dynamicVideoPlay;

  @NonNull
  public final ProgressBar dynamicVideoProgressbar;

  /**
   * Only bind calls this constructor, so a binding never holds a null child.
   */
  private PhotoViewVideoPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclingImageView dynamicVideoImage, @NonNull ImageView dynamicVideoPlay,
      @NonNull ProgressBar dynamicVideoProgressbar) {
    this.rootView = rootView;
    this.dynamicVideoImage = dynamicVideoImage;
    this.dynamicVideoPlay = dynamicVideoPlay;
    this.dynamicVideoProgressbar = dynamicVideoProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root. A requested attach is done
    // afterwards with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_view_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewVideoPlayerControllerBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    // The check order is image, play, progressbar. If dynamic_video_play and
    // dynamic_video_progressbar are both absent, the message names dynamic_video_play.
    missingId: {
      id = R.id.dynamic_video_image;
      RecyclingImageView dynamicVideoImage = rootView.findViewById(id);
      if (dynamicVideoImage == null) {
        break missingId;
      }

      id = R.id.dynamic_video_play;
      ImageView dynamicVideoPlay = rootView.findViewById(id);
      if (dynamicVideoPlay == null) {
        break missingId;
      }

      id = R.id.dynamic_video_progressbar;
      ProgressBar dynamicVideoProgressbar = rootView.findViewById(id);
      if (dynamicVideoProgressbar == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout throws ClassCastException at this cast.
      return new PhotoViewVideoPlayerControllerBinding((RelativeLayout) rootView, dynamicVideoImage,
          dynamicVideoPlay, dynamicVideoProgressbar);
    }
    // Names the ID in full resource form, ending in, for example, id/dynamic_video_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
