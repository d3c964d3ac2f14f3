/*
 * Binds a layout whose views are added straight into a parent the caller supplies, so that parent
 * becomes the binding's root. inflate puts the layout's children into the parent and then calls
 * bind on that same parent. bind looks up seven required child views by id in a fixed order. It
 * stops at the first one it cannot find and throws with that view's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

/**
 * View Binding 对象类。
 */
public final class ViewSingleMatchVideoViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent was given to inflate, not a view
   * defined by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView videoBg;

  @NonNull
  public final ImageView videoBlurMask;

  @NonNull
  public final ImageView videoCameraSwitch;

  @NonNull
  public final ImageView videoClaritySwitch;

  @NonNull
  public final ImageView videoClose;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final TextView videoNotOpenTips;

  private ViewSingleMatchVideoViewBinding(@NonNull View rootView, @NonNull ImageView videoBg,
      @NonNull ImageView videoBlurMask, @NonNull ImageView videoCameraSwitch,
      @NonNull ImageView videoClaritySwitch, @NonNull ImageView videoClose,
      @NonNull RelativeLayout videoLayout, @NonNull TextView videoNotOpenTips) {
    this.rootView = rootView;
    this.videoBg = videoBg;
    this.videoBlurMask = videoBlurMask;
    this.videoCameraSwitch = videoCameraSwitch;
    this.videoClaritySwitch = videoClaritySwitch;
    this.videoClose = videoClose;
    this.videoLayout = videoLayout;
    this.videoNotOpenTips = videoNotOpenTips;
  }

  /**
   * Returns the parent passed to inflate or the view passed to bind, not a view created by the
   * layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no variant without a parent: the layout's views always go into the given parent.
   */
  @NonNull
  public static ViewSingleMatchVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent. Its return value is ignored
    // because bind searches from the parent.
    inflater.inflate(R.layout.view_single_match_video_view, parent);
    // Lookups start at the parent, so if it already holds a view with one of these ids,
    // findViewById may return that earlier view instead of the one just added.
    return bind(parent);
  }

  @NonNull
  public static ViewSingleMatchVideoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the lookup that failed, skips the return and
    // reaches the throw. For example, if video_bg is found but video_blur_mask is not, the message
    // names video_blur_mask.
    missingId: {
      id = R.id.video_bg;
      ImageView videoBg = rootView.findViewById(id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_blur_mask;
      ImageView videoBlurMask = rootView.findViewById(id);
      if (videoBlurMask == null) {
        break missingId;
      }

      id = R.id.video_camera_switch;
      ImageView videoCameraSwitch = rootView.findViewById(id);
      if (videoCameraSwitch == null) {
        break missingId;
      }

      id = R.id.video_clarity_switch;
      ImageView videoClaritySwitch = rootView.findViewById(id);
      if (videoClaritySwitch == null) {
        break missingId;
      }

      id = R.id.video_close;
      ImageView videoClose = rootView.findViewById(id);
      if (videoClose == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_not_open_tips;
      TextView videoNotOpenTips = rootView.findViewById(id);
      if (videoNotOpenTips == null) {
        break missingId;
      }

      return new ViewSingleMatchVideoViewBinding(rootView, videoBg, videoBlurMask, videoCameraSwitch,
          videoClaritySwitch, videoClose, videoLayout, videoNotOpenTips);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
