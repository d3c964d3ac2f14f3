/*
 * Gives typed access to a share screen for a chat-room recording whose root is a RelativeLayout.
 * It holds a close button, an inner content layout, an image, an audio player, a share pager and a
 * video player. Either inflate overload builds the layout as its own tree, optionally adds it to a
 * parent, and passes the new root to bind. bind looks up the six views in a fixed order and either
 * returns a binding with all of them or throws naming the first absent ID.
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

import chatroom.core.widget.AudioPlayView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayer;

import share.ViewPagerShareView;

public final class ViewChatRoomShareRecordScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImg;

  /**
   * A separate RelativeLayout found under the root; it is distinct from rootView itself.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclingImageView recordPicture;

  @NonNull
  public final AudioPlayView recordViewNew;

  @NonNull
  public final ViewPagerShareView shareViewPager;

  @NonNull
  public final YwVideoPlayer videoTextureView;

  private ViewChatRoomShareRecordScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImg, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclingImageView recordPicture, @NonNull AudioPlayView recordViewNew,
      @NonNull ViewPagerShareView shareViewPager, @NonNull YwVideoPlayer videoTextureView) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.contentLayout = contentLayout;
    this.recordPicture = recordPicture;
    this.recordViewNew = recordViewNew;
    this.shareViewPager = shareViewPager;
    this.videoTextureView = videoTextureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatRoomShareRecordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved into LayoutParams, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatRoomShareRecordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.view_chat_room_share_record_screen, parent, false);
    if (attachToParent) {
      // Dereferences parent, so passing true together with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatRoomShareRecordScreenBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups is close_img, content_layout, record_picture, record_view_new,
    // share_view_pager, video_texture_view; the error reports the first one missing from that
    // sequence.
    missingId: {
      id = R.id.close_img;
      ImageView closeImg = rootView.findViewById(id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.record_picture;
      RecyclingImageView recordPicture = rootView.findViewById(id);
      if (recordPicture == null) {
        break missingId;
      }

      id = R.id.record_view_new;
      AudioPlayView recordViewNew = rootView.findViewById(id);
      if (recordViewNew == null) {
        break missingId;
      }

      id = R.id.share_view_pager;
      ViewPagerShareView shareViewPager = rootView.findViewById(id);
      if (shareViewPager == null) {
        break missingId;
      }

      id = R.id.video_texture_view;
      YwVideoPlayer videoTextureView = rootView.findViewById(id);
      if (videoTextureView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after all six
      // lookups have already succeeded.
      return new ViewChatRoomShareRecordScreenBinding((RelativeLayout) rootView, closeImg,
          contentLayout, recordPicture, recordViewNew, shareViewPager, videoTextureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing ID, for example one ending in
    // id/share_view_pager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
