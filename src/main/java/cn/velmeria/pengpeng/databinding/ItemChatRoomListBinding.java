/*
 * Gives typed references to the twenty-three views of the item_chat_room_list layout below its
 * LinearLayout root. They are an avatar view, text and image views, and several RelativeLayout and
 * LinearLayout containers. The inflate overloads create the tree and pass its root to bind. bind
 * finds each child by id in a fixed order and throws, naming the first one absent; otherwise it
 * passes all of them to the private constructor. bind's argument list must match the constructor's
 * parameter order, and the resulting instance never changes its references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Implements the androidx ViewBinding contract, whose only required method is getRoot.
 */
public final class ItemChatRoomListBinding implements ViewBinding {
  /**
   * Holds the root that bind received, cast to LinearLayout. It is the only view here that is not
   * found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the private constructor. Only bind calls that constructor,
   * after every lookup has returned a view, so none of these fields is null.
   */
  @NonNull
  public final WebImageProxyView chatRoomListItemAvatar;

  @NonNull
  public final TextView chatRoomListItemChargeText;

  @NonNull
  public final TextView chatRoomListItemCreateDt;

  @NonNull
  public final TextView chatRoomListItemDescription;

  /**
   * Container views are required just like the leaf views: a layout lacking this id makes bind
   * throw, as a missing text view would.
   */
  @NonNull
  public final RelativeLayout chatRoomListItemFirstLine;

  @NonNull
  public final ImageView chatRoomListItemGamingIcon;

  @NonNull
  public final TextView chatRoomListItemLikeNumber;

  @NonNull
  public final TextView chatRoomListItemLocation;

  @NonNull
  public final ImageView chatRoomListItemLockIcon;

  @NonNull
  public final TextView chatRoomListItemName;

  @NonNull
  public final ImageView chatRoomListItemOnlineIcon;

  @NonNull
  public final TextView chatRoomListItemOnlineNumber;

  @NonNull
  public final TextView chatRoomListItemOrderData;

  /**
   * The ranking layout and the ranking number are separate required views, looked up independently
   * of each other.
   */
  @NonNull
  public final RelativeLayout chatRoomListItemRankingLayout;

  @NonNull
  public final TextView chatRoomListItemRankingNum;

  @NonNull
  public final LinearLayout chatRoomListItemRightTop;

  @NonNull
  public final ImageView chatRoomListItemRookie;

  @NonNull
  public final RelativeLayout chatRoomListItemSecondLine;

  @NonNull
  public final RelativeLayout chatRoomListItemSubscribe;

  @NonNull
  public final ImageView chatRoomListItemSubscribeClock;

  @NonNull
  public final TextView chatRoomListItemTag;

  @NonNull
  public final TextView chatRoomListItemTopicLabel;

  @NonNull
  public final RelativeLayout chatRoomListItemWithoutInfoLayout;

  /**
   * Eleven parameters are TextView and five are ImageView, so two same-typed arguments passed in
   * swapped positions would still compile and bind the wrong views. Keep bind's call in exactly
   * this order.
   */
  private ItemChatRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView chatRoomListItemAvatar,
      @NonNull TextView chatRoomListItemChargeText, @NonNull TextView chatRoomListItemCreateDt,
      @NonNull TextView chatRoomListItemDescription,
      @NonNull RelativeLayout chatRoomListItemFirstLine,
      @NonNull ImageView chatRoomListItemGamingIcon,
      @NonNull TextView chatRoomListItemLikeNumber, @NonNull TextView chatRoomListItemLocation,
      @NonNull ImageView chatRoomListItemLockIcon, @NonNull TextView chatRoomListItemName,
      @NonNull ImageView chatRoomListItemOnlineIcon,
      @NonNull TextView chatRoomListItemOnlineNumber, @NonNull TextView chatRoomListItemOrderData,
      @NonNull RelativeLayout chatRoomListItemRankingLayout,
      @NonNull TextView chatRoomListItemRankingNum,
      @NonNull LinearLayout chatRoomListItemRightTop, @NonNull ImageView chatRoomListItemRookie,
      @NonNull RelativeLayout chatRoomListItemSecondLine,
      @NonNull RelativeLayout chatRoomListItemSubscribe,
      @NonNull ImageView chatRoomListItemSubscribeClock, @NonNull TextView chatRoomListItemTag,
      @NonNull TextView chatRoomListItemTopicLabel,
      @NonNull RelativeLayout chatRoomListItemWithoutInfoLayout) {
    // These are plain assignments with no checks; the non-null values are guaranteed by bind, not
    // by this constructor.
    this.rootView = rootView;
    this.chatRoomListItemAvatar = chatRoomListItemAvatar;
    this.chatRoomListItemChargeText = chatRoomListItemChargeText;
    this.chatRoomListItemCreateDt = chatRoomListItemCreateDt;
    this.chatRoomListItemDescription = chatRoomListItemDescription;
    this.chatRoomListItemFirstLine = chatRoomListItemFirstLine;
    this.chatRoomListItemGamingIcon = chatRoomListItemGamingIcon;
    this.chatRoomListItemLikeNumber = chatRoomListItemLikeNumber;
    this.chatRoomListItemLocation = chatRoomListItemLocation;
    this.chatRoomListItemLockIcon = chatRoomListItemLockIcon;
    this.chatRoomListItemName = chatRoomListItemName;
    this.chatRoomListItemOnlineIcon = chatRoomListItemOnlineIcon;
    this.chatRoomListItemOnlineNumber = chatRoomListItemOnlineNumber;
    this.chatRoomListItemOrderData = chatRoomListItemOrderData;
    this.chatRoomListItemRankingLayout = chatRoomListItemRankingLayout;
    this.chatRoomListItemRankingNum = chatRoomListItemRankingNum;
    this.chatRoomListItemRightTop = chatRoomListItemRightTop;
    this.chatRoomListItemRookie = chatRoomListItemRookie;
    this.chatRoomListItemSecondLine = chatRoomListItemSecondLine;
    this.chatRoomListItemSubscribe = chatRoomListItemSubscribe;
    this.chatRoomListItemSubscribeClock = chatRoomListItemSubscribeClock;
    this.chatRoomListItemTag = chatRoomListItemTag;
    this.chatRoomListItemTopicLabel = chatRoomListItemTopicLabel;
    this.chatRoomListItemWithoutInfoLayout = chatRoomListItemWithoutInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, with all the bound views beneath it.
    return rootView;
  }

  @NonNull
  public static ItemChatRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated unattached and without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root instead of the parent. The parent, if any,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.item_chat_room_list, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so when a check breaks out of this block, id still
    // names the view that was missing.
    missingId: {
      id = R.id.chat_room_list_item_avatar;
      // findViewById is generic, so its result is cast to the declared type on assignment. An id
      // found on a view of another class throws ClassCastException instead of reaching the
      // missing-view path.
      WebImageProxyView chatRoomListItemAvatar = rootView.findViewById(id);
      if (chatRoomListItemAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_charge_text;
      TextView chatRoomListItemChargeText = rootView.findViewById(id);
      if (chatRoomListItemChargeText == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_create_dt;
      TextView chatRoomListItemCreateDt = rootView.findViewById(id);
      if (chatRoomListItemCreateDt == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_description;
      TextView chatRoomListItemDescription = rootView.findViewById(id);
      if (chatRoomListItemDescription == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_first_line;
      RelativeLayout chatRoomListItemFirstLine = rootView.findViewById(id);
      if (chatRoomListItemFirstLine == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_gaming_icon;
      ImageView chatRoomListItemGamingIcon = rootView.findViewById(id);
      if (chatRoomListItemGamingIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_like_number;
      TextView chatRoomListItemLikeNumber = rootView.findViewById(id);
      if (chatRoomListItemLikeNumber == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_location;
      TextView chatRoomListItemLocation = rootView.findViewById(id);
      if (chatRoomListItemLocation == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_lock_icon;
      ImageView chatRoomListItemLockIcon = rootView.findViewById(id);
      if (chatRoomListItemLockIcon == null) {
        break missingId;
      }

      // Checks run in alphabetical order of id name, numbered one to twenty-three. This name
      // lookup is the tenth, so it is reached only after the nine before it succeeded.
      id = R.id.chat_room_list_item_name;
      TextView chatRoomListItemName = rootView.findViewById(id);
      if (chatRoomListItemName == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_online_icon;
      ImageView chatRoomListItemOnlineIcon = rootView.findViewById(id);
      if (chatRoomListItemOnlineIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_online_number;
      TextView chatRoomListItemOnlineNumber = rootView.findViewById(id);
      if (chatRoomListItemOnlineNumber == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_order_data;
      TextView chatRoomListItemOrderData = rootView.findViewById(id);
      if (chatRoomListItemOrderData == null) {
        break missingId;
      }

      // If only the ranking layout were missing, the exception would name it, and the remaining
      // nine lookups would not run.
      id = R.id.chat_room_list_item_ranking_layout;
      RelativeLayout chatRoomListItemRankingLayout = rootView.findViewById(id);
      if (chatRoomListItemRankingLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_ranking_num;
      TextView chatRoomListItemRankingNum = rootView.findViewById(id);
      if (chatRoomListItemRankingNum == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_right_top;
      LinearLayout chatRoomListItemRightTop = rootView.findViewById(id);
      if (chatRoomListItemRightTop == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_rookie;
      ImageView chatRoomListItemRookie = rootView.findViewById(id);
      if (chatRoomListItemRookie == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_second_line;
      RelativeLayout chatRoomListItemSecondLine = rootView.findViewById(id);
      if (chatRoomListItemSecondLine == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_subscribe;
      RelativeLayout chatRoomListItemSubscribe = rootView.findViewById(id);
      if (chatRoomListItemSubscribe == null) {
        break missingId;
      }

      // subscribe_clock is checked right after subscribe, so a layout missing both reports
      // subscribe.
      id = R.id.chat_room_list_item_subscribe_clock;
      ImageView chatRoomListItemSubscribeClock = rootView.findViewById(id);
      if (chatRoomListItemSubscribeClock == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_tag;
      TextView chatRoomListItemTag = rootView.findViewById(id);
      if (chatRoomListItemTag == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_topic_label;
      TextView chatRoomListItemTopicLabel = rootView.findViewById(id);
      if (chatRoomListItemTopicLabel == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every child is known to exist, and only the root
      // cast below can still fail.
      id = R.id.chat_room_list_item_without_info_layout;
      RelativeLayout chatRoomListItemWithoutInfoLayout = rootView.findViewById(id);
      if (chatRoomListItemWithoutInfoLayout == null) {
        break missingId;
      }

      // The root cast is unchecked, so it throws ClassCastException if the root is not a
      // LinearLayout, even after all twenty-three lookups have succeeded.
      return new ItemChatRoomListBinding((LinearLayout) rootView, chatRoomListItemAvatar,
          chatRoomListItemChargeText, chatRoomListItemCreateDt, chatRoomListItemDescription,
          chatRoomListItemFirstLine, chatRoomListItemGamingIcon, chatRoomListItemLikeNumber,
          chatRoomListItemLocation, chatRoomListItemLockIcon, chatRoomListItemName,
          chatRoomListItemOnlineIcon, chatRoomListItemOnlineNumber, chatRoomListItemOrderData,
          chatRoomListItemRankingLayout, chatRoomListItemRankingNum, chatRoomListItemRightTop,
          chatRoomListItemRookie, chatRoomListItemSecondLine, chatRoomListItemSubscribe,
          chatRoomListItemSubscribeClock, chatRoomListItemTag, chatRoomListItemTopicLabel,
          chatRoomListItemWithoutInfoLayout);
    }
    // Example: with lock_icon and tag both absent, the ninth check breaks first. id then holds the
    // lock_icon id, the message ends with chat_room_list_item_lock_icon, and tag is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
