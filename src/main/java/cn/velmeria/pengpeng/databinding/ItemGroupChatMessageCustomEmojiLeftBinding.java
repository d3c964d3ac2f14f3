/*
 * Gives typed access to the views of the item_group_chat_message_custom_emoji_left layout: a
 * LinearLayout root with eleven required children. These include an ImageBubbleView, a
 * CircleWebImageProxyView avatar, text views for date, name and owner tag, and several image
 * views. inflate turns the layout into a view tree and hands its root to bind. bind resolves the
 * children one by one in the order the fields are declared, and its labeled block makes the
 * exception name the first ID that was not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class ItemGroupChatMessageCustomEmojiLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageBubbleView bubbleView;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftCharm;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftDate;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftName;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftOnline;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftOwnerTag;

  @NonNull
  public final WebImageProxyView itemChatRoomGroupChatLeftSuperAccountIcon;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftWealth;

  @NonNull
  public final WebImageProxyView ivCustomEmoji;

  @NonNull
  public final WebImageProxyView nobleIcon;

  private ItemGroupChatMessageCustomEmojiLeftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageBubbleView bubbleView,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar,
      @NonNull ImageView itemChatRoomGroupChatLeftCharm,
      @NonNull TextView itemChatRoomGroupChatLeftDate,
      @NonNull TextView itemChatRoomGroupChatLeftName,
      @NonNull ImageView itemChatRoomGroupChatLeftOnline,
      @NonNull TextView itemChatRoomGroupChatLeftOwnerTag,
      @NonNull WebImageProxyView itemChatRoomGroupChatLeftSuperAccountIcon,
      @NonNull ImageView itemChatRoomGroupChatLeftWealth, @NonNull WebImageProxyView ivCustomEmoji,
      @NonNull WebImageProxyView nobleIcon) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.itemChatRoomGroupChatLeftAvatar = itemChatRoomGroupChatLeftAvatar;
    this.itemChatRoomGroupChatLeftCharm = itemChatRoomGroupChatLeftCharm;
    this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
    this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
    this.itemChatRoomGroupChatLeftOnline = itemChatRoomGroupChatLeftOnline;
    this.itemChatRoomGroupChatLeftOwnerTag = itemChatRoomGroupChatLeftOwnerTag;
    this.itemChatRoomGroupChatLeftSuperAccountIcon = itemChatRoomGroupChatLeftSuperAccountIcon;
    this.itemChatRoomGroupChatLeftWealth = itemChatRoomGroupChatLeftWealth;
    this.ivCustomEmoji = ivCustomEmoji;
    this.nobleIcon = nobleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatMessageCustomEmojiLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not turned into params and the view stays unattached for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatMessageCustomEmojiLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is added with
    // addView afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_chat_message_custom_emoji_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatMessageCustomEmojiLeftBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are absent, only the first one is
      // reported.
      id = R.id.bubbleView;
      ImageBubbleView bubbleView = rootView.findViewById(id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_avatar;
      // The assignment casts the result to CircleWebImageProxyView, so a different view class
      // under this ID throws ClassCastException rather than taking the missing-view path.
      CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftAvatar == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_charm;
      ImageView itemChatRoomGroupChatLeftCharm = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftCharm == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_date;
      TextView itemChatRoomGroupChatLeftDate = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftDate == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_name;
      TextView itemChatRoomGroupChatLeftName = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftName == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_online;
      ImageView itemChatRoomGroupChatLeftOnline = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftOnline == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_owner_tag;
      TextView itemChatRoomGroupChatLeftOwnerTag = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftOwnerTag == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_super_account_icon;
      // The super account icon, ivCustomEmoji and nobleIcon share the WebImageProxyView type and
      // are told apart only by their IDs.
      WebImageProxyView itemChatRoomGroupChatLeftSuperAccountIcon = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_wealth;
      ImageView itemChatRoomGroupChatLeftWealth = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftWealth == null) {
        break missingId;
      }

      id = R.id.ivCustomEmoji;
      WebImageProxyView ivCustomEmoji = rootView.findViewById(id);
      if (ivCustomEmoji == null) {
        break missingId;
      }

      // nobleIcon is the last lookup, so reaching the constructor call below means all eleven
      // children were resolved.
      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a different root class throws
      // ClassCastException after the child lookups succeed.
      return new ItemGroupChatMessageCustomEmojiLeftBinding((LinearLayout) rootView, bubbleView,
          itemChatRoomGroupChatLeftAvatar, itemChatRoomGroupChatLeftCharm,
          itemChatRoomGroupChatLeftDate, itemChatRoomGroupChatLeftName,
          itemChatRoomGroupChatLeftOnline, itemChatRoomGroupChatLeftOwnerTag,
          itemChatRoomGroupChatLeftSuperAccountIcon, itemChatRoomGroupChatLeftWealth, ivCustomEmoji,
          nobleIcon);
    }
    // Example: if item_chat_room_group_chat_left_date is missing, the block exits after
    // bubbleView, the avatar and the charm view were found. id then holds
    // R.id.item_chat_room_group_chat_left_date, and the remaining seven IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
