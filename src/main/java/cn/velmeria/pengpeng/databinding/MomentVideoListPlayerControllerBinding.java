/*
 * Binds a layout rooted in a RelativeLayout and exposes five children as final fields: two
 * ImageViews, a plain View, a WebImageProxyView and a ProgressBar. The inflate overloads build the
 * tree and hand it to bind, and bind can also wrap a tree inflated elsewhere. Bind checks the five
 * IDs in declaration order and throws on the first absent one, so a returned instance has all five
 * fields set.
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

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class MomentVideoListPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dynamicVideoDelete;

  @NonNull
  public final View dynamicVideoFilletBg;

  @NonNull
  public final WebImageProxyView dynamicVideoImage;

  @NonNull
  public final ImageView dynamicVideoPlay;

  @NonNull
  public final ProgressBar dynamicVideoProgressbar;

  /**
   * Private; bind passes the views in the same order it looks them up.
   */
  private MomentVideoListPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dynamicVideoDelete, @NonNull View dynamicVideoFilletBg,
      @NonNull WebImageProxyView dynamicVideoImage, @NonNull ImageView dynamicVideoPlay,
      @NonNull ProgressBar dynamicVideoProgressbar) {
    this.rootView = rootView;
    this.dynamicVideoDelete = dynamicVideoDelete;
    this.dynamicVideoFilletBg = dynamicVideoFilletBg;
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
  public static MomentVideoListPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentVideoListPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params. The root is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.moment_video_list_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentVideoListPlayerControllerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.dynamic_video_delete;
      ImageView dynamicVideoDelete = rootView.findViewById(id);
      if (dynamicVideoDelete == null) {
        break missingId;
      }

      id = R.id.dynamic_video_fillet_bg;
      // Typed as plain View, so any widget under this ID passes. The narrower lookups around it
      // throw ClassCastException when their ID names a view of another class, rather than taking
      // the missing-view path.
      View dynamicVideoFilletBg = rootView.findViewById(id);
      if (dynamicVideoFilletBg == null) {
        break missingId;
      }

      id = R.id.dynamic_video_image;
      WebImageProxyView dynamicVideoImage = rootView.findViewById(id);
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

      return new MomentVideoListPlayerControllerBinding((RelativeLayout) rootView,
          dynamicVideoDelete, dynamicVideoFilletBg, dynamicVideoImage, dynamicVideoPlay,
          dynamicVideoProgressbar);
    }
    // Only reached through a break, and id still holds the last ID tried. If the play button is
    // absent, the message names dynamic_video_play even though the three earlier lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
