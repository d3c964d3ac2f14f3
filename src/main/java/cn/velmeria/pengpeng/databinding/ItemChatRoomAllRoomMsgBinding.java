/*
 * Binds the item_chat_room_all_room_msg layout, whose root is a ConstraintLayout, to typed
 * references for its avatar, content container and three text views. Both inflate overloads lead
 * into bind, which looks up every child once and throws if one is absent, so the public fields can
 * then be read without further lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomAllRoomMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView imgAvatar;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private ItemChatRoomAllRoomMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView imgAvatar, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView tvContent, @NonNull TextView tvDatetime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.layoutContent = layoutContent;
    this.tvContent = tvContent;
    this.tvDatetime = tvDatetime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand so that bind always receives the
    // inflated root rather than the parent; attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.item_chat_room_all_room_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomAllRoomMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id before searching, so a break leaves the missing view's id in id;
    // if tvContent is absent, id holds that id and the message names it. Only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.imgAvatar;
      CircleWebImageProxyView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDatetime;
      TextView tvDatetime = rootView.findViewById(id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ItemChatRoomAllRoomMsgBinding((ConstraintLayout) rootView, imgAvatar,
          layoutContent, tvContent, tvDatetime, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
