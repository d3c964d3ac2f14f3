/*
 * Binds a chat-room video layout made of an image view and a video surface view. inflate adds the
 * layout's views directly into a required parent and then binds from that parent, so getRoot
 * returns the parent. bind finds the avatar first, then the surface, and throws naming the first
 * ID it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.velmeria.video.display.LMVGLSurfaceView;

import image.view.WebImageProxyView;

import java.util.Objects;

public final class ViewChatRoomFullVideoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView littleVideoAvatar;

  @NonNull
  public final LMVGLSurfaceView littleVideoView;

  private ViewChatRoomFullVideoViewBinding(@NonNull View rootView,
      @NonNull WebImageProxyView littleVideoAvatar, @NonNull LMVGLSurfaceView littleVideoView) {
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
  public static ViewChatRoomFullVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // LayoutInflater attaches the inflated views to parent here and returns parent, so parent is
    // what bind searches.
    inflater.inflate(R.layout.view_chat_room_full_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatRoomFullVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because the search starts at the root and covers all its descendants, a view with this ID
      // elsewhere under the same parent could be matched.
      id = R.id.little_video_avatar;
      WebImageProxyView littleVideoAvatar = rootView.findViewById(id);
      if (littleVideoAvatar == null) {
        break missingId;
      }

      id = R.id.little_video_view;
      LMVGLSurfaceView littleVideoView = rootView.findViewById(id);
      if (littleVideoView == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views.
      return new ViewChatRoomFullVideoViewBinding(rootView, littleVideoAvatar, littleVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
