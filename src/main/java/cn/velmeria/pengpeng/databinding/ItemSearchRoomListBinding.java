/*
 * Gives typed access to the twelve child views of the item_search_room_list layout. These include
 * text and image views as well as three container layouts. Both inflate methods create the row and
 * hand its root to bind, and bind may also be called directly on a root that already exists. bind
 * looks up every child by id in field order, stops at the first missing one with a
 * NullPointerException that names its id, and otherwise passes all twelve views to the private
 * constructor. The fields are final, so an instance stays tied to the root it was built from.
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
 * The constructor is private, so bind, called directly or through inflate, is the only way to
 * create an instance.
 */
public final class ItemSearchRoomListBinding implements ViewBinding {

  /**
   * Returned by getRoot; it is the same view object that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatRoomListItemTopicLabel;

  @NonNull
  public final WebImageProxyView roomSearchItemAvatar;

  @NonNull
  public final TextView roomSearchItemCreateDt;

  @NonNull
  public final TextView roomSearchItemDescription;

  /**
   * The container fields are looked up by id like the other children. Their declared types,
   * RelativeLayout here and for the without-info layout and LinearLayout for the second line, must
   * match the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout roomSearchItemFirstLine;

  @NonNull
  public final TextView roomSearchItemGroupMode;

  @NonNull
  public final TextView roomSearchItemLocation;

  @NonNull
  public final ImageView roomSearchItemLockIcon;

  @NonNull
  public final TextView roomSearchItemName;

  @NonNull
  public final TextView roomSearchItemOnlineNumber;

  @NonNull
  public final LinearLayout roomSearchItemSecondLine;

  @NonNull
  public final RelativeLayout roomSearchItemWithoutInfoLayout;

  /**
   * Stores its arguments without checks; bind calls it only after all twelve lookups returned
   * views.
   */
  private ItemSearchRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatRoomListItemTopicLabel,
      @NonNull WebImageProxyView roomSearchItemAvatar, @NonNull TextView roomSearchItemCreateDt,
      @NonNull TextView roomSearchItemDescription, @NonNull RelativeLayout roomSearchItemFirstLine,
      @NonNull TextView roomSearchItemGroupMode, @NonNull TextView roomSearchItemLocation,
      @NonNull ImageView roomSearchItemLockIcon, @NonNull TextView roomSearchItemName,
      @NonNull TextView roomSearchItemOnlineNumber, @NonNull LinearLayout roomSearchItemSecondLine,
      @NonNull RelativeLayout roomSearchItemWithoutInfoLayout) {
    this.rootView = rootView;
    this.chatRoomListItemTopicLabel = chatRoomListItemTopicLabel;
    this.roomSearchItemAvatar = roomSearchItemAvatar;
    this.roomSearchItemCreateDt = roomSearchItemCreateDt;
    this.roomSearchItemDescription = roomSearchItemDescription;
    this.roomSearchItemFirstLine = roomSearchItemFirstLine;
    this.roomSearchItemGroupMode = roomSearchItemGroupMode;
    this.roomSearchItemLocation = roomSearchItemLocation;
    this.roomSearchItemLockIcon = roomSearchItemLockIcon;
    this.roomSearchItemName = roomSearchItemName;
    this.roomSearchItemOnlineNumber = roomSearchItemOnlineNumber;
    this.roomSearchItemSecondLine = roomSearchItemSecondLine;
    this.roomSearchItemWithoutInfoLayout = roomSearchItemWithoutInfoLayout;
  }

  /**
   * Returns the root typed as LinearLayout, the same type bind cast it to, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root element's layout attributes are not applied, because
   * the inflater has no container to build layout params from.
   */
  @NonNull
  public static ItemSearchRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from the parent without attaching it;
    // whether the row is attached is decided by the flag below.
    View root = inflater.inflate(R.layout.item_search_room_list, parent, false);
    // A true attachToParent with a null parent would fail here, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws while the row is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemSearchRoomListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out of this labeled block and skips the return. id then holds the
    // failing id for the throw below.
    missingId: {
      // The lookup order sets which id is reported. For example, if both the topic label and the
      // name view are missing, the message names chat_room_list_item_topic_label, because it is
      // checked first.
      id = R.id.chat_room_list_item_topic_label;
      TextView chatRoomListItemTopicLabel = rootView.findViewById(id);
      if (chatRoomListItemTopicLabel == null) {
        break missingId;
      }

      id = R.id.room_search_item_avatar;
      WebImageProxyView roomSearchItemAvatar = rootView.findViewById(id);
      if (roomSearchItemAvatar == null) {
        break missingId;
      }

      id = R.id.room_search_item_create_dt;
      TextView roomSearchItemCreateDt = rootView.findViewById(id);
      if (roomSearchItemCreateDt == null) {
        break missingId;
      }

      id = R.id.room_search_item_description;
      TextView roomSearchItemDescription = rootView.findViewById(id);
      if (roomSearchItemDescription == null) {
        break missingId;
      }

      id = R.id.room_search_item_first_line;
      RelativeLayout roomSearchItemFirstLine = rootView.findViewById(id);
      if (roomSearchItemFirstLine == null) {
        break missingId;
      }

      id = R.id.room_search_item_group_mode;
      TextView roomSearchItemGroupMode = rootView.findViewById(id);
      if (roomSearchItemGroupMode == null) {
        break missingId;
      }

      id = R.id.room_search_item_location;
      TextView roomSearchItemLocation = rootView.findViewById(id);
      if (roomSearchItemLocation == null) {
        break missingId;
      }

      id = R.id.room_search_item_lock_icon;
      ImageView roomSearchItemLockIcon = rootView.findViewById(id);
      if (roomSearchItemLockIcon == null) {
        break missingId;
      }

      id = R.id.room_search_item_name;
      TextView roomSearchItemName = rootView.findViewById(id);
      if (roomSearchItemName == null) {
        break missingId;
      }

      id = R.id.room_search_item_online_number;
      TextView roomSearchItemOnlineNumber = rootView.findViewById(id);
      if (roomSearchItemOnlineNumber == null) {
        break missingId;
      }

      id = R.id.room_search_item_second_line;
      LinearLayout roomSearchItemSecondLine = rootView.findViewById(id);
      if (roomSearchItemSecondLine == null) {
        break missingId;
      }

      // This is the last lookup; after it succeeds, all twelve views are known to be non-null.
      id = R.id.room_search_item_without_info_layout;
      RelativeLayout roomSearchItemWithoutInfoLayout = rootView.findViewById(id);
      if (roomSearchItemWithoutInfoLayout == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout; another root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ItemSearchRoomListBinding((LinearLayout) rootView, chatRoomListItemTopicLabel,
          roomSearchItemAvatar, roomSearchItemCreateDt, roomSearchItemDescription,
          roomSearchItemFirstLine, roomSearchItemGroupMode, roomSearchItemLocation,
          roomSearchItemLockIcon, roomSearchItemName, roomSearchItemOnlineNumber,
          roomSearchItemSecondLine, roomSearchItemWithoutInfoLayout);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message; an id
    // these resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
