/*
 * Binds three RelativeLayout slots for chat-room video: full, left and right. inflate adds the
 * layout's views directly into a required parent and then binds from that parent, so getRoot
 * returns the parent rather than a new view. bind resolves the slots in the order full, left,
 * right. It returns only when all three exist and otherwise throws naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class ViewChatRoomVideoContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout videoFullView;

  @NonNull
  public final RelativeLayout videoLeftView;

  @NonNull
  public final RelativeLayout videoRightView;

  private ViewChatRoomVideoContainerBinding(@NonNull View rootView,
      @NonNull RelativeLayout videoFullView, @NonNull RelativeLayout videoLeftView,
      @NonNull RelativeLayout videoRightView) {
    this.rootView = rootView;
    this.videoFullView = videoFullView;
    this.videoLeftView = videoLeftView;
    this.videoRightView = videoRightView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatRoomVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails immediately on a null parent with the message "parent", before any inflation takes
    // place.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent; its return value, parent itself,
    // is dropped.
    inflater.inflate(R.layout.view_chat_room_video_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatRoomVideoContainerBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return and goes to the throw, with id still holding the ID
    // that was not found.
    missingId: {
      id = R.id.video_full_view;
      RelativeLayout videoFullView = rootView.findViewById(id);
      if (videoFullView == null) {
        break missingId;
      }

      id = R.id.video_left_view;
      RelativeLayout videoLeftView = rootView.findViewById(id);
      if (videoLeftView == null) {
        break missingId;
      }

      id = R.id.video_right_view;
      RelativeLayout videoRightView = rootView.findViewById(id);
      if (videoRightView == null) {
        break missingId;
      }

      // The three slots share a type, so swapping these arguments would still compile but would
      // bind the wrong views to fields.
      return new ViewChatRoomVideoContainerBinding(rootView, videoFullView, videoLeftView,
          videoRightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
