/*
 * Binds the item_chat_room_custom_emoji_left_view layout, rooted in a RelativeLayout, to typed
 * references for its twelve named children: one ImageBubbleView, one CircleWebImageProxyView,
 * three WebImageProxyView, four ImageView and three TextView fields. Each inflate overload ends in
 * bind, which resolves the children in declaration order and refuses to build a binding if any is
 * missing. The resulting object does not change, since every view reference is final and set once
 * in the private constructor.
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

public final class ItemChatRoomCustomEmojiLeftViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields all point at views found within this view's hierarchy.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageBubbleView bubbleView;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftCharm;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftDate;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftMagicAnimation;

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

  /**
   * Parameters arrive in the same order bind looks the views up, and the constructor only stores
   * them.
   */
  private ItemChatRoomCustomEmojiLeftViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageBubbleView bubbleView,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar,
      @NonNull ImageView itemChatRoomGroupChatLeftCharm,
      @NonNull TextView itemChatRoomGroupChatLeftDate,
      @NonNull ImageView itemChatRoomGroupChatLeftMagicAnimation,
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
    this.itemChatRoomGroupChatLeftMagicAnimation = itemChatRoomGroupChatLeftMagicAnimation;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomCustomEmojiLeftViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the view comes back unattached and without
    // layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomCustomEmojiLeftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is the inflated root; attaching afterwards
    // with addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_room_custom_emoji_left_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomCustomEmojiLeftViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a miss the break skips the constructor call and lands on the exception code, where id
    // still holds the value assigned just before the failed lookup; for example, if only nobleIcon
    // is absent, eleven lookups succeed and the message names the nobleIcon id.
    missingId: {
      // The bubbleView, ivCustomEmoji and nobleIcon ids also appear in the right-hand emoji
      // binding; each lookup is confined to this rootView's hierarchy, so the shared ids do not
      // clash between the two layouts.
      id = R.id.bubbleView;
      ImageBubbleView bubbleView = rootView.findViewById(id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_avatar;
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

      id = R.id.item_chat_room_group_chat_left_magic_animation;
      ImageView itemChatRoomGroupChatLeftMagicAnimation = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftMagicAnimation == null) {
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

      // Typed as WebImageProxyView, unlike the plain ImageView lookups around it; the view under
      // this id must be of a compatible type or the assignment from findViewById fails with
      // ClassCastException at run time.
      id = R.id.item_chat_room_group_chat_left_super_account_icon;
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

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root; with any other root this throws ClassCastException
      // even though every child was found.
      return new ItemChatRoomCustomEmojiLeftViewBinding((RelativeLayout) rootView, bubbleView,
          itemChatRoomGroupChatLeftAvatar, itemChatRoomGroupChatLeftCharm,
          itemChatRoomGroupChatLeftDate, itemChatRoomGroupChatLeftMagicAnimation,
          itemChatRoomGroupChatLeftName, itemChatRoomGroupChatLeftOnline,
          itemChatRoomGroupChatLeftOwnerTag, itemChatRoomGroupChatLeftSuperAccountIcon,
          itemChatRoomGroupChatLeftWealth, ivCustomEmoji, nobleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, so callers see which
    // required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
