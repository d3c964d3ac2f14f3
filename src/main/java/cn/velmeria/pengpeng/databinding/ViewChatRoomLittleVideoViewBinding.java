/*
 * Binds a small chat-room video layout of a circular avatar image and a video surface view.
 * inflate places the layout's views directly inside a required parent and then binds from it, so
 * the parent becomes the root. bind resolves the avatar, then the surface, and throws naming
 * whichever ID it first fails to find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.velmeria.video.display.LMVGLSurfaceView;

import image.view.CircleWebImageProxyView;

import java.util.Objects;

public final class ViewChatRoomLittleVideoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleWebImageProxyView littleVideoAvatar;

  @NonNull
  public final LMVGLSurfaceView littleVideoView;

  private ViewChatRoomLittleVideoViewBinding(@NonNull View rootView,
      @NonNull CircleWebImageProxyView littleVideoAvatar,
      @NonNull LMVGLSurfaceView littleVideoView) {
    this.rootView = rootView;
    this.littleVideoAvatar = littleVideoAvatar;
    this.littleVideoView = littleVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatRoomLittleVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent immediately; the returned parent is not used because
    // bind searches parent itself.
    inflater.inflate(R.layout.view_chat_room_little_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatRoomLittleVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same R.id.little_video_avatar is expected here as a CircleWebImageProxyView. If bind
      // is given a tree where that ID belongs to another view class, the assignment can throw
      // ClassCastException instead of the missing-ID exception.
      id = R.id.little_video_avatar;
      CircleWebImageProxyView littleVideoAvatar = rootView.findViewById(id);
      if (littleVideoAvatar == null) {
        break missingId;
      }

      id = R.id.little_video_view;
      LMVGLSurfaceView littleVideoView = rootView.findViewById(id);
      if (littleVideoView == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new ViewChatRoomLittleVideoViewBinding(rootView, littleVideoAvatar, littleVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
