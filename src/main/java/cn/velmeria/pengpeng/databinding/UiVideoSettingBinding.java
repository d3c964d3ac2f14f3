/*
 * Binds ui_video_setting, a RelativeLayout root with a header row (an ImageButton, a Button and a
 * title TextView), a TextView with id video_choose_modes, two RelativeLayouts, an
 * UnspecifiedRelativeLayout container and an LMVGLSurfaceView2. inflate builds the tree without
 * attaching and hands it to bind. bind resolves the eight ids in order and constructs the holder
 * only if every one is found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.video.widget.LMVGLSurfaceView2;

import cn.velmeria.pengpeng.R;

import common.widget.UnspecifiedRelativeLayout;

public final class UiVideoSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ImageButton while the right-hand header view is a Button; the lookups in bind rely
   * on those exact classes.
   */
  @NonNull
  public final ImageButton commonHeaderLeftIconBtn;

  @NonNull
  public final Button commonHeaderRightTextBtn;

  @NonNull
  public final TextView commonHeaderTextTitle;

  @NonNull
  public final RelativeLayout videoAutoLayout;

  @NonNull
  public final TextView videoChooseModes;

  /**
   * Typed as UnspecifiedRelativeLayout, so the view under video_container must be that class or a
   * subclass or bind throws ClassCastException.
   */
  @NonNull
  public final UnspecifiedRelativeLayout videoContainer;

  /**
   * Same rule for LMVGLSurfaceView2: the view under video_surfaceview must be assignable to it.
   */
  @NonNull
  public final LMVGLSurfaceView2 videoSurfaceview;

  @NonNull
  public final RelativeLayout videoTitleLayout;

  private UiVideoSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton commonHeaderLeftIconBtn, @NonNull Button commonHeaderRightTextBtn,
      @NonNull TextView commonHeaderTextTitle, @NonNull RelativeLayout videoAutoLayout,
      @NonNull TextView videoChooseModes, @NonNull UnspecifiedRelativeLayout videoContainer,
      @NonNull LMVGLSurfaceView2 videoSurfaceview, @NonNull RelativeLayout videoTitleLayout) {
    this.rootView = rootView;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.commonHeaderRightTextBtn = commonHeaderRightTextBtn;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.videoAutoLayout = videoAutoLayout;
    this.videoChooseModes = videoChooseModes;
    this.videoContainer = videoContainer;
    this.videoSurfaceview = videoSurfaceview;
    this.videoTitleLayout = videoTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; addView below does, and only with a non-null
    // parent.
    View root = inflater.inflate(R.layout.ui_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVideoSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // The eight checks run in declaration order, and id is written before each findViewById, so a
    // break always leaves it at the id that just came back null. Example: if the three header
    // views and video_auto_layout resolve but video_choose_modes does not, the message names
    // video_choose_modes and no later id is searched.
    missingId: {
      id = R.id.common_header_left_icon_btn;
      ImageButton commonHeaderLeftIconBtn = rootView.findViewById(id);
      if (commonHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_right_text_btn;
      Button commonHeaderRightTextBtn = rootView.findViewById(id);
      if (commonHeaderRightTextBtn == null) {
        break missingId;
      }

      id = R.id.common_header_text_title;
      TextView commonHeaderTextTitle = rootView.findViewById(id);
      if (commonHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.video_auto_layout;
      RelativeLayout videoAutoLayout = rootView.findViewById(id);
      if (videoAutoLayout == null) {
        break missingId;
      }

      id = R.id.video_choose_modes;
      TextView videoChooseModes = rootView.findViewById(id);
      if (videoChooseModes == null) {
        break missingId;
      }

      id = R.id.video_container;
      UnspecifiedRelativeLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_surfaceview;
      LMVGLSurfaceView2 videoSurfaceview = rootView.findViewById(id);
      if (videoSurfaceview == null) {
        break missingId;
      }

      id = R.id.video_title_layout;
      RelativeLayout videoTitleLayout = rootView.findViewById(id);
      if (videoTitleLayout == null) {
        break missingId;
      }

      // Casting requires the root to be a RelativeLayout; the child views are passed in the
      // constructor's parameter order, which matches the field order.
      return new UiVideoSettingBinding((RelativeLayout) rootView, commonHeaderLeftIconBtn,
          commonHeaderRightTextBtn, commonHeaderTextTitle, videoAutoLayout, videoChooseModes,
          videoContainer, videoSurfaceview, videoTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
