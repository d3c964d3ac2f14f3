/*
 * Turns the ui_single_match_invite_video_dialog layout into a binding with typed handles on its
 * two image views and its title text. Callers either inflate the layout, optionally attaching it
 * to a parent, or hand an existing root to bind. bind fills the fields only when every required
 * child is present, so a returned instance never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiSingleMatchInviteVideoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewBlurVideo;

  @NonNull
  public final ImageView imageViewClearVideo;

  @NonNull
  public final TextView tvTitle;

  private UiSingleMatchInviteVideoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewBlurVideo, @NonNull ImageView imageViewClearVideo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageViewBlurVideo = imageViewBlurVideo;
    this.imageViewClearVideo = imageViewClearVideo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSingleMatchInviteVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSingleMatchInviteVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params. Attaching then
    // happens only through the following addView call.
    View root = inflater.inflate(R.layout.ui_single_match_invite_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSingleMatchInviteVideoDialogBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in a fixed order and the first miss ends the block. Later ids are not
    // checked, so only one missing view is reported per call.
    missingId: {
      id = R.id.image_view_blur_video;
      ImageView imageViewBlurVideo = rootView.findViewById(id);
      if (imageViewBlurVideo == null) {
        break missingId;
      }

      id = R.id.image_view_clear_video;
      ImageView imageViewClearVideo = rootView.findViewById(id);
      if (imageViewClearVideo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new UiSingleMatchInviteVideoDialogBinding((RelativeLayout) rootView,
          imageViewBlurVideo, imageViewClearVideo, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
