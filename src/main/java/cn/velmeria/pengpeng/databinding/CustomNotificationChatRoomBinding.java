/*
 * Binds the chat-room notification layout, a RelativeLayout with an avatar image and a room name
 * text, to typed fields. The inflate overloads produce the view tree and pass it to bind. bind
 * finds both children by id and returns a binding only when both exist; otherwise it throws a
 * NullPointerException that names the missing one.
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

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomNotificationChatRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomNotificationAvatar;

  @NonNull
  public final TextView chatRoomNotificationRoomName;

  private CustomNotificationChatRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomNotificationAvatar,
      @NonNull TextView chatRoomNotificationRoomName) {
    this.rootView = rootView;
    this.chatRoomNotificationAvatar = chatRoomNotificationAvatar;
    this.chatRoomNotificationRoomName = chatRoomNotificationRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the returned root is the inflated
    // layout itself, never the parent, whichever attachToParent value is given.
    View root = inflater.inflate(R.layout.custom_notification_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationChatRoomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If the avatar is missing, the room name is never looked up, so the message names the avatar
    // id even when both views are absent.
    missingId: {
      id = R.id.chat_room_notification_avatar;
      ImageView chatRoomNotificationAvatar = rootView.findViewById(id);
      if (chatRoomNotificationAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_notification_room_name;
      TextView chatRoomNotificationRoomName = rootView.findViewById(id);
      if (chatRoomNotificationRoomName == null) {
        break missingId;
      }

      return new CustomNotificationChatRoomBinding((RelativeLayout) rootView,
          chatRoomNotificationAvatar, chatRoomNotificationRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
