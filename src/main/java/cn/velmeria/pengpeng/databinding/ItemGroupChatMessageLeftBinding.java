/*
 * Holds typed references to the views of the item_group_chat_message_left layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated view to bind. Both paths end in bind, which
 * resolves twelve child views by id in a fixed order and only then calls the private constructor.
 * If any id is not found, no object is built and bind throws, so every instance holds a full set
 * of non-null views.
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

import message.widget.MessageLeftLayout;
import message.widget.MessageShareLinkView;

public final class ItemGroupChatMessageLeftBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot; bind casts the view it receives to
   * LinearLayout, so this is that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor and names a child that bind found under
   * the root; callers set content on these views directly.
   */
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
  public final MessageLeftLayout leftMessageLayout;

  @NonNull
  public final MessageShareLinkView leftMessageShare;

  @NonNull
  public final ImageView leftNewIcon;

  @NonNull
  public final WebImageProxyView nobleIcon;

  /**
   * Private so that bind is the only way to build an instance, which ensures every null check has
   * run before any field is assigned.
   */
  private ItemGroupChatMessageLeftBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar,
      @NonNull ImageView itemChatRoomGroupChatLeftCharm,
      @NonNull TextView itemChatRoomGroupChatLeftDate,
      @NonNull TextView itemChatRoomGroupChatLeftName,
      @NonNull ImageView itemChatRoomGroupChatLeftOnline,
      @NonNull TextView itemChatRoomGroupChatLeftOwnerTag,
      @NonNull WebImageProxyView itemChatRoomGroupChatLeftSuperAccountIcon,
      @NonNull ImageView itemChatRoomGroupChatLeftWealth,
      @NonNull MessageLeftLayout leftMessageLayout, @NonNull MessageShareLinkView leftMessageShare,
      @NonNull ImageView leftNewIcon, @NonNull WebImageProxyView nobleIcon) {
    this.rootView = rootView;
    this.itemChatRoomGroupChatLeftAvatar = itemChatRoomGroupChatLeftAvatar;
    this.itemChatRoomGroupChatLeftCharm = itemChatRoomGroupChatLeftCharm;
    this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
    this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
    this.itemChatRoomGroupChatLeftOnline = itemChatRoomGroupChatLeftOnline;
    this.itemChatRoomGroupChatLeftOwnerTag = itemChatRoomGroupChatLeftOwnerTag;
    this.itemChatRoomGroupChatLeftSuperAccountIcon = itemChatRoomGroupChatLeftSuperAccountIcon;
    this.itemChatRoomGroupChatLeftWealth = itemChatRoomGroupChatLeftWealth;
    this.leftMessageLayout = leftMessageLayout;
    this.leftMessageShare = leftMessageShare;
    this.leftNewIcon = leftNewIcon;
    this.nobleIcon = nobleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, so adding it to a container or list row uses the
    // same object the fields live under.
    return rootView;
  }

  @NonNull
  public static ItemGroupChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with no parent and no attach; the root then gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // keeps it from attaching the view itself; with true the inflater would return the parent, and
    // bind needs the layout root instead.
    View root = inflater.inflate(R.layout.item_group_chat_message_left, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so a layout that lacks one of the expected ids fails at
    // inflate time with the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatMessageLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in the field order of this class, and only the first absent id is reported;
      // for example, with both charm and date missing, the message names the charm id.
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

      id = R.id.left_message_share;
      MessageShareLinkView leftMessageShare = rootView.findViewById(id);
      if (leftMessageShare == null) {
        break missingId;
      }

      id = R.id.left_new_icon;
      ImageView leftNewIcon = rootView.findViewById(id);
      if (leftNewIcon == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast still throws
      // ClassCastException if the view given to bind is not a LinearLayout.
      return new ItemGroupChatMessageLeftBinding((LinearLayout) rootView,
          itemChatRoomGroupChatLeftAvatar, itemChatRoomGroupChatLeftCharm,
          itemChatRoomGroupChatLeftDate, itemChatRoomGroupChatLeftName,
          itemChatRoomGroupChatLeftOnline, itemChatRoomGroupChatLeftOwnerTag,
          itemChatRoomGroupChatLeftSuperAccountIcon, itemChatRoomGroupChatLeftWealth,
          leftMessageLayout, leftMessageShare, leftNewIcon, nobleIcon);
    }
    // id still holds the value assigned just before the failing break, and getResourceName turns
    // that number into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the id name points at the layout entry, rather than leaving a null field
    // to fail later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
