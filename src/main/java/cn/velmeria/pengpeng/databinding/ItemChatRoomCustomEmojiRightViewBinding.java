/*
 * Binds the item_chat_room_custom_emoji_right_view layout, rooted in a RelativeLayout, to typed
 * references for nine named children, one of which, avatarContent, is itself a nested
 * RelativeLayout. Compared with the left-hand emoji binding it has a state text view and the
 * avatar container but none of the name, charm, wealth, online or owner-tag views. All
 * construction goes through bind, reached directly or from either inflate overload, and bind
 * yields a binding only when all nine lookups return a view.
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

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class ItemChatRoomCustomEmojiRightViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child container distinct from rootView; both are RelativeLayout, but only rootView is
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout avatarContent;

  @NonNull
  public final ImageBubbleView bubbleView;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatRightAvatar;

  @NonNull
  public final TextView itemChatRoomGroupChatRightDate;

  @NonNull
  public final ImageView itemChatRoomGroupChatRightMagicAnimation;

  @NonNull
  public final TextView itemChatRoomGroupChatRightState;

  @NonNull
  public final WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon;

  @NonNull
  public final WebImageProxyView ivCustomEmoji;

  @NonNull
  public final WebImageProxyView nobleIcon;

  /**
   * Private, so no binding exists with a null view: bind is the only caller and checks each
   * argument first.
   */
  private ItemChatRoomCustomEmojiRightViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avatarContent, @NonNull ImageBubbleView bubbleView,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
      @NonNull TextView itemChatRoomGroupChatRightDate,
      @NonNull ImageView itemChatRoomGroupChatRightMagicAnimation,
      @NonNull TextView itemChatRoomGroupChatRightState,
      @NonNull WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon,
      @NonNull WebImageProxyView ivCustomEmoji, @NonNull WebImageProxyView nobleIcon) {
    this.rootView = rootView;
    this.avatarContent = avatarContent;
    this.bubbleView = bubbleView;
    this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.itemChatRoomGroupChatRightMagicAnimation = itemChatRoomGroupChatRightMagicAnimation;
    this.itemChatRoomGroupChatRightState = itemChatRoomGroupChatRightState;
    this.itemChatRoomGroupChatRightSuperAccountIcon = itemChatRoomGroupChatRightSuperAccountIcon;
    this.ivCustomEmoji = ivCustomEmoji;
    this.nobleIcon = nobleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomCustomEmojiRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no container supplies
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomCustomEmojiRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent; the optional addView below then
    // attaches the inflated root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_room_custom_emoji_right_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomCustomEmojiRightViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this fixed order and the first null breaks out with id set to the failing id;
    // if avatar_content and nobleIcon were both missing, only avatar_content would be reported
    // because it is checked first.
    missingId: {
      // Uses the snake_case id avatar_content for the avatarContent field.
      id = R.id.avatar_content;
      RelativeLayout avatarContent = rootView.findViewById(id);
      if (avatarContent == null) {
        break missingId;
      }

      id = R.id.bubbleView;
      ImageBubbleView bubbleView = rootView.findViewById(id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_avatar;
      CircleWebImageProxyView itemChatRoomGroupChatRightAvatar = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightAvatar == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_date;
      TextView itemChatRoomGroupChatRightDate = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightDate == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_magic_animation;
      ImageView itemChatRoomGroupChatRightMagicAnimation = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightMagicAnimation == null) {
        break missingId;
      }

      // Typed TextView; a view of another type under this id would fail the cast from
      // findViewById.
      id = R.id.item_chat_room_group_chat_right_state;
      TextView itemChatRoomGroupChatRightState = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightState == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_super_account_icon;
      WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.ivCustomEmoji;
      WebImageProxyView ivCustomEmoji = rootView.findViewById(id);
      if (ivCustomEmoji == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemChatRoomCustomEmojiRightViewBinding((RelativeLayout) rootView, avatarContent,
          bubbleView, itemChatRoomGroupChatRightAvatar, itemChatRoomGroupChatRightDate,
          itemChatRoomGroupChatRightMagicAnimation, itemChatRoomGroupChatRightState,
          itemChatRoomGroupChatRightSuperAccountIcon, ivCustomEmoji, nobleIcon);
    }
    // id here is always one of the ids assigned just before a lookup, so getResourceName receives
    // an id that was searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
