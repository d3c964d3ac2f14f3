/*
 * Binds the right-side chat message item, a RelativeLayout root, to nine child views. They are an
 * avatar container and avatar, a content frame, date and state text, a magic animation image,
 * super account and noble icons, and a MessageRightLayout. The inflate overloads create the view
 * without attaching it, add it to the parent only on request, then call bind. bind looks up the
 * children in field declaration order. It either passes all nine to the private constructor or
 * throws a NullPointerException naming the first id absent from the tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightLayout;

public final class ItemDaodaoChatMessageRightBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * findViewById searches the whole subtree from the root, so this container and the avatar are
   * each found directly from the root, whatever their nesting.
   */
  @NonNull
  public final RelativeLayout avatarContent;

  @NonNull
  public final FrameLayout content;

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
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final MessageRightLayout rightMessageLayout;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked for null.
   */
  private ItemDaodaoChatMessageRightBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avatarContent, @NonNull FrameLayout content,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
      @NonNull TextView itemChatRoomGroupChatRightDate,
      @NonNull ImageView itemChatRoomGroupChatRightMagicAnimation,
      @NonNull TextView itemChatRoomGroupChatRightState,
      @NonNull WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon,
      @NonNull WebImageProxyView nobleIcon, @NonNull MessageRightLayout rightMessageLayout) {
    this.rootView = rootView;
    this.avatarContent = avatarContent;
    this.content = content;
    this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.itemChatRoomGroupChatRightMagicAnimation = itemChatRoomGroupChatRightMagicAnimation;
    this.itemChatRoomGroupChatRightState = itemChatRoomGroupChatRightState;
    this.itemChatRoomGroupChatRightSuperAccountIcon = itemChatRoomGroupChatRightSuperAccountIcon;
    this.nobleIcon = nobleIcon;
    this.rightMessageLayout = rightMessageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaodaoChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaodaoChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout parameters. The explicit addView
    // below runs only when attachToParent is true, and then a null parent throws.
    View root = inflater.inflate(R.layout.item_daodao_chat_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaodaoChatMessageRightBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so the break leaves it at the first view not found. For
    // example, with avatar_content present but content absent, the message names content and no
    // later ids are searched.
    missingId: {
      id = R.id.avatar_content;
      RelativeLayout avatarContent = rootView.findViewById(id);
      if (avatarContent == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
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

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.right_message_layout;
      MessageRightLayout rightMessageLayout = rootView.findViewById(id);
      if (rightMessageLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The RelativeLayout cast throws
      // ClassCastException if the inflated root has another type.
      return new ItemDaodaoChatMessageRightBinding((RelativeLayout) rootView, avatarContent,
          content, itemChatRoomGroupChatRightAvatar, itemChatRoomGroupChatRightDate,
          itemChatRoomGroupChatRightMagicAnimation, itemChatRoomGroupChatRightState,
          itemChatRoomGroupChatRightSuperAccountIcon, nobleIcon, rightMessageLayout);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
