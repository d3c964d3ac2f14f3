/*
 * Binds ui_video_record, a RelativeLayout root holding nine controls: six ImageViews, a
 * VideoRecordProgress, a VideoRecordTakeView and a RelativeLayout container. bind checks the nine
 * ids one after another and constructs the holder only after all are found. The first missing id
 * is reported and the rest are not looked up.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.widget.VideoRecordProgress;
import moment.widget.VideoRecordTakeView;

public final class UiVideoRecordBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to RelativeLayout, not LinearLayout as in
   * several sibling bindings.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView videoBack;

  @NonNull
  public final ImageView videoBackDelete;

  @NonNull
  public final ImageView videoFlash;

  @NonNull
  public final ImageView videoNextStep;

  /**
   * Custom VideoRecordProgress type; the assignment in bind fails with ClassCastException if the
   * view under video_progress_view is of another class.
   */
  @NonNull
  public final VideoRecordProgress videoProgressView;

  @NonNull
  public final VideoRecordTakeView videoShutter;

  @NonNull
  public final ImageView videoStickers;

  /**
   * A RelativeLayout child, distinct from the root even though both share the type.
   */
  @NonNull
  public final RelativeLayout videoSurfaceViewContainer;

  @NonNull
  public final ImageView videoSwitch;

  private UiVideoRecordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView videoBack,
      @NonNull ImageView videoBackDelete, @NonNull ImageView videoFlash,
      @NonNull ImageView videoNextStep, @NonNull VideoRecordProgress videoProgressView,
      @NonNull VideoRecordTakeView videoShutter, @NonNull ImageView videoStickers,
      @NonNull RelativeLayout videoSurfaceViewContainer, @NonNull ImageView videoSwitch) {
    this.rootView = rootView;
    this.videoBack = videoBack;
    this.videoBackDelete = videoBackDelete;
    this.videoFlash = videoFlash;
    this.videoNextStep = videoNextStep;
    this.videoProgressView = videoProgressView;
    this.videoShutter = videoShutter;
    this.videoStickers = videoStickers;
    this.videoSurfaceViewContainer = videoSurfaceViewContainer;
    this.videoSwitch = videoSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is this layout's own top view; adding it is left to the check
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVideoRecordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // The ids are checked in alphabetical order as declared, and the first absent one wins.
    // Example: if video_back through video_shutter resolve but video_stickers does not, id is
    // R.id.video_stickers at the break, and video_surface_view_container and video_switch are
    // never searched.
    missingId: {
      id = R.id.video_back;
      ImageView videoBack = rootView.findViewById(id);
      if (videoBack == null) {
        break missingId;
      }

      id = R.id.video_back_delete;
      ImageView videoBackDelete = rootView.findViewById(id);
      if (videoBackDelete == null) {
        break missingId;
      }

      id = R.id.video_flash;
      ImageView videoFlash = rootView.findViewById(id);
      if (videoFlash == null) {
        break missingId;
      }

      id = R.id.video_next_step;
      ImageView videoNextStep = rootView.findViewById(id);
      if (videoNextStep == null) {
        break missingId;
      }

      id = R.id.video_progress_view;
      VideoRecordProgress videoProgressView = rootView.findViewById(id);
      if (videoProgressView == null) {
        break missingId;
      }

      id = R.id.video_shutter;
      VideoRecordTakeView videoShutter = rootView.findViewById(id);
      if (videoShutter == null) {
        break missingId;
      }

      id = R.id.video_stickers;
      ImageView videoStickers = rootView.findViewById(id);
      if (videoStickers == null) {
        break missingId;
      }

      id = R.id.video_surface_view_container;
      RelativeLayout videoSurfaceViewContainer = rootView.findViewById(id);
      if (videoSurfaceViewContainer == null) {
        break missingId;
      }

      id = R.id.video_switch;
      ImageView videoSwitch = rootView.findViewById(id);
      if (videoSwitch == null) {
        break missingId;
      }

      return new UiVideoRecordBinding((RelativeLayout) rootView, videoBack, videoBackDelete,
          videoFlash, videoNextStep, videoProgressView, videoShutter, videoStickers,
          videoSurfaceViewContainer, videoSwitch);
    }
    // Reached only by a break, so id always holds a looked-up id; getResourceName throws
    // Resources.NotFoundException instead if that id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
