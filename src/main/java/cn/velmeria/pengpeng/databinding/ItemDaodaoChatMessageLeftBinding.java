/*
 * Binds the left-side chat message item, a RelativeLayout root, to eleven child views. They are an
 * avatar, charm, wealth and online images, date, name and owner-tag text, a magic animation image,
 * a super account icon, a noble icon and a MessageLeftLayout. The inflate overloads create the
 * view detached, attach it only when asked, and hand it to bind. bind resolves every child by id
 * in declaration order, then either builds the holder in one constructor call or throws naming the
 * first absent id. Each bind call searches the tree again.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageLeftLayout;

public final class ItemDaodaoChatMessageLeftBinding implements ViewBinding {

  /**
   * This is the view passed to bind or produced by inflate; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * bind assigns findViewById's generic result straight to this type. The view with id
   * left_message_layout must therefore be a MessageLeftLayout or a subclass, or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final MessageLeftLayout leftMessageLayout;

  @NonNull
  public final WebImageProxyView nobleIcon;

  /**
   * The constructor is private, so holders come only from bind, which has already checked every
   * argument for null. Fields are assigned one-to-one in parameter order.
   */
  private ItemDaodaoChatMessageLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar,
      @NonNull ImageView itemChatRoomGroupChatLeftCharm,
      @NonNull TextView itemChatRoomGroupChatLeftDate,
      @NonNull ImageView itemChatRoomGroupChatLeftMagicAnimation,
      @NonNull TextView itemChatRoomGroupChatLeftName,
      @NonNull ImageView itemChatRoomGroupChatLeftOnline,
      @NonNull TextView itemChatRoomGroupChatLeftOwnerTag,
      @NonNull WebImageProxyView itemChatRoomGroupChatLeftSuperAccountIcon,
      @NonNull ImageView itemChatRoomGroupChatLeftWealth,
      @NonNull MessageLeftLayout leftMessageLayout, @NonNull WebImageProxyView nobleIcon) {
    this.rootView = rootView;
    this.itemChatRoomGroupChatLeftAvatar = itemChatRoomGroupChatLeftAvatar;
    this.itemChatRoomGroupChatLeftCharm = itemChatRoomGroupChatLeftCharm;
    this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
    this.itemChatRoomGroupChatLeftMagicAnimation = itemChatRoomGroupChatLeftMagicAnimation;
    this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
    this.itemChatRoomGroupChatLeftOnline = itemChatRoomGroupChatLeftOnline;
    this.itemChatRoomGroupChatLeftOwnerTag = itemChatRoomGroupChatLeftOwnerTag;
    this.itemChatRoomGroupChatLeftSuperAccountIcon = itemChatRoomGroupChatLeftSuperAccountIcon;
    this.itemChatRoomGroupChatLeftWealth = itemChatRoomGroupChatLeftWealth;
    this.leftMessageLayout = leftMessageLayout;
    this.nobleIcon = nobleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaodaoChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and no attach, so no parent generates layout parameters
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaodaoChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching the view while still letting the parent
    // generate layout parameters. The attach happens next only for a true flag, and then a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_daodao_chat_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaodaoChatMessageLeftBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before calling findViewById, so breaking out leaves id at the view that
    // was not found. For example, if the name text view is absent, the avatar, charm, date and
    // magic animation lookups succeed first. The exception then reports
    // item_chat_room_group_chat_left_name, and the six later ids are never searched.
    missingId: {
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

      id = R.id.left_message_layout;
      MessageLeftLayout leftMessageLayout = rootView.findViewById(id);
      if (leftMessageLayout == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The RelativeLayout cast throws
      // ClassCastException if the root has another type.
      return new ItemDaodaoChatMessageLeftBinding((RelativeLayout) rootView,
          itemChatRoomGroupChatLeftAvatar, itemChatRoomGroupChatLeftCharm,
          itemChatRoomGroupChatLeftDate, itemChatRoomGroupChatLeftMagicAnimation,
          itemChatRoomGroupChatLeftName, itemChatRoomGroupChatLeftOnline,
          itemChatRoomGroupChatLeftOwnerTag, itemChatRoomGroupChatLeftSuperAccountIcon,
          itemChatRoomGroupChatLeftWealth, leftMessageLayout, nobleIcon);
    }
    // getResourceName turns the int id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
