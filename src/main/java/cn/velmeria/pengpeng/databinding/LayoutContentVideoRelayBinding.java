/*
 * Binds the layout_content_video_relay layout's link text view, "more" TextView and YwVideoPlayer
 * to typed fields. inflate fills a required parent with the layout and binds against that parent,
 * which then acts as the root. bind resolves the three ids in a fixed order and only builds the
 * binding once all are found. Otherwise it throws, naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

import moment.video.YwVideoPlayer;
import moment.widget.MomentLinkTextView;

public final class LayoutContentVideoRelayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView videoText;

  @NonNull
  public final TextView videoTextMore;

  @NonNull
  public final YwVideoPlayer videoView;

  private LayoutContentVideoRelayBinding(@NonNull View rootView,
      @NonNull MomentLinkTextView videoText, @NonNull TextView videoTextMore,
      @NonNull YwVideoPlayer videoView) {
    this.rootView = rootView;
    this.videoText = videoText;
    this.videoTextMore = videoTextMore;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentVideoRelayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException carrying "parent", ahead of the inflation
    // that needs it.
    Objects.requireNonNull(parent, "parent");
    // Since parent is non-null, the content is attached to it, and bind then finds the three views
    // under parent.
    inflater.inflate(R.layout.layout_content_video_relay, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentVideoRelayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.video_text;
      MomentLinkTextView videoText = rootView.findViewById(id);
      if (videoText == null) {
        break missingId;
      }

      id = R.id.video_text_more;
      TextView videoTextMore = rootView.findViewById(id);
      if (videoTextMore == null) {
        break missingId;
      }

      id = R.id.video_view;
      YwVideoPlayer videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutContentVideoRelayBinding(rootView, videoText, videoTextMore, videoView);
    }
    // Example: if video_text and video_text_more resolve but video_view does not, id is
    // R.id.video_view here and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
