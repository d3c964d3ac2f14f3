/*
 * Gives typed access to the item_group_chat_message_custom_emoji_right layout: a LinearLayout root
 * with nine required children. These include an ImageBubbleView, an avatar, a date label, three
 * WebImageProxyView images, a RelativeLayout container, a ProgressBar and a state ImageView.
 * inflate creates the tree and passes it to bind. bind looks the children up in field order and
 * throws a NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class ItemGroupChatMessageCustomEmojiRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageBubbleView bubbleView;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatRightAvatar;

  @NonNull
  public final TextView itemChatRoomGroupChatRightDate;

  @NonNull
  public final WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon;

  @NonNull
  public final WebImageProxyView ivCustomEmoji;

  @NonNull
  public final WebImageProxyView nobleIcon;

  /**
   * In a successful bind this is a different view from the root, since the root must be a
   * LinearLayout while this one is a RelativeLayout found by ID.
   */
  @NonNull
  public final RelativeLayout rightIconAvatar;

  @NonNull
  public final ProgressBar rightTextProgress;

  @NonNull
  public final ImageView rightTextState;

  /**
   * Private, so instances come only from bind after all nine lookups succeed.
   */
  private ItemGroupChatMessageCustomEmojiRightBinding(@NonNull LinearLayout rootView,
      @NonNull ImageBubbleView bubbleView,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
      @NonNull TextView itemChatRoomGroupChatRightDate,
      @NonNull WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon,
      @NonNull WebImageProxyView ivCustomEmoji, @NonNull WebImageProxyView nobleIcon,
      @NonNull RelativeLayout rightIconAvatar, @NonNull ProgressBar rightTextProgress,
      @NonNull ImageView rightTextState) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.itemChatRoomGroupChatRightSuperAccountIcon = itemChatRoomGroupChatRightSuperAccountIcon;
    this.ivCustomEmoji = ivCustomEmoji;
    this.nobleIcon = nobleIcon;
    this.rightIconAvatar = rightIconAvatar;
    this.rightTextProgress = rightTextProgress;
    this.rightTextState = rightTextState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatMessageCustomEmojiRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatMessageCustomEmojiRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only shapes the root's layout params at inflation time. Adding the
    // root to it happens in the branch below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_group_chat_message_custom_emoji_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatMessageCustomEmojiRightBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      // bubbleView, ivCustomEmoji and nobleIcon use the same IDs as
      // ItemGroupChatMessageCustomEmojiLeftBinding. This causes no clash because findViewById
      // searches only within rootView's own tree.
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

      id = R.id.right_icon_avatar;
      // This ID must resolve to a RelativeLayout; any other class under it throws
      // ClassCastException on assignment instead of being reported as missing.
      RelativeLayout rightIconAvatar = rootView.findViewById(id);
      if (rightIconAvatar == null) {
        break missingId;
      }

      id = R.id.right_text_progress;
      ProgressBar rightTextProgress = rootView.findViewById(id);
      if (rightTextProgress == null) {
        break missingId;
      }

      id = R.id.right_text_state;
      ImageView rightTextState = rootView.findViewById(id);
      if (rightTextState == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a LinearLayout fails here only after all
      // nine child lookups have passed.
      return new ItemGroupChatMessageCustomEmojiRightBinding((LinearLayout) rootView, bubbleView,
          itemChatRoomGroupChatRightAvatar, itemChatRoomGroupChatRightDate,
          itemChatRoomGroupChatRightSuperAccountIcon, ivCustomEmoji, nobleIcon, rightIconAvatar,
          rightTextProgress, rightTextState);
    }
    // Example: if right_text_progress is absent, the first seven views were found and id holds
    // R.id.right_text_progress. right_text_state is never checked, and the message carries the
    // full resource name of right_text_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
