/*
 * Binds a RelativeLayout-rooted layout and exposes a WebImageProxyView, a ProgressBar and a
 * SeekBar as final fields. Either inflate overload leads to bind, which resolves the three IDs in
 * order and builds the instance only when all are found. The first absent ID aborts with a
 * NullPointerException carrying its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class MomentVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView dynamicVideoImage;

  @NonNull
  public final ProgressBar dynamicVideoProgressbar;

  @NonNull
  public final SeekBar dynamicVideoSeekbar;

  private MomentVideoPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView dynamicVideoImage, @NonNull ProgressBar dynamicVideoProgressbar,
      @NonNull SeekBar dynamicVideoSeekbar) {
    this.rootView = rootView;
    this.dynamicVideoImage = dynamicVideoImage;
    this.dynamicVideoProgressbar = dynamicVideoProgressbar;
    this.dynamicVideoSeekbar = dynamicVideoSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call. When attachToParent is set the code adds the
    // root itself, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.moment_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentVideoPlayerControllerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.dynamic_video_image;
      WebImageProxyView dynamicVideoImage = rootView.findViewById(id);
      if (dynamicVideoImage == null) {
        break missingId;
      }

      id = R.id.dynamic_video_progressbar;
      ProgressBar dynamicVideoProgressbar = rootView.findViewById(id);
      if (dynamicVideoProgressbar == null) {
        break missingId;
      }

      // Checked last, so if both the progress bar and the seek bar were absent, the error would
      // name only the progress bar.
      id = R.id.dynamic_video_seekbar;
      SeekBar dynamicVideoSeekbar = rootView.findViewById(id);
      if (dynamicVideoSeekbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new MomentVideoPlayerControllerBinding((RelativeLayout) rootView, dynamicVideoImage,
          dynamicVideoProgressbar, dynamicVideoSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
