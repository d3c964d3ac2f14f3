/*
 * Gives typed access to the nine child views of the item_search_group_list layout. Both inflate
 * methods create the row and pass its root to bind, and bind can also be called directly on an
 * existing root. bind finds each child by id in field order and stops at the first null with a
 * NullPointerException that names that id. Otherwise it hands all nine views to the private
 * constructor, whose final references never change afterwards.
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

import image.view.WebImageProxyView;

public final class ItemSearchGroupListBinding implements ViewBinding {

  /**
   * Returned by getRoot; it is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView groupIconAvatar;

  @NonNull
  public final TextView groupLabel;

  @NonNull
  public final ImageView groupMsgNotify;

  @NonNull
  public final TextView groupRoomDescription;

  @NonNull
  public final TextView groupRoomListItemOnlineNumber;

  @NonNull
  public final TextView groupRoomLocation;

  @NonNull
  public final TextView groupRoomName;

  /**
   * Both LinearLayout fields are looked up by id like the other children. If the layout declares a
   * different view class under either id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout groupRoomOnlineInfo;

  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Only bind calls this, and only after all nine lookups returned non-null views, so it does no
   * checks of its own.
   */
  private ItemSearchGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView groupIconAvatar, @NonNull TextView groupLabel,
      @NonNull ImageView groupMsgNotify, @NonNull TextView groupRoomDescription,
      @NonNull TextView groupRoomListItemOnlineNumber, @NonNull TextView groupRoomLocation,
      @NonNull TextView groupRoomName, @NonNull LinearLayout groupRoomOnlineInfo,
      @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.groupIconAvatar = groupIconAvatar;
    this.groupLabel = groupLabel;
    this.groupMsgNotify = groupMsgNotify;
    this.groupRoomDescription = groupRoomDescription;
    this.groupRoomListItemOnlineNumber = groupRoomListItemOnlineNumber;
    this.groupRoomLocation = groupRoomLocation;
    this.groupRoomName = groupRoomName;
    this.groupRoomOnlineInfo = groupRoomOnlineInfo;
    this.linearLayout1 = linearLayout1;
  }

  /**
   * Returns the root as a LinearLayout rather than a plain View, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not applied, because the inflater has
    // no container to create layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and false keeps the inflater from attaching the view, so
    // attaching happens only through the flag below.
    View root = inflater.inflate(R.layout.item_search_group_list, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchGroupListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // Any null lookup breaks out here, skipping the return so that the throw below runs with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.group_icon_avatar;
      WebImageProxyView groupIconAvatar = rootView.findViewById(id);
      if (groupIconAvatar == null) {
        break missingId;
      }

      id = R.id.group_label;
      TextView groupLabel = rootView.findViewById(id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.group_msg_notify;
      ImageView groupMsgNotify = rootView.findViewById(id);
      if (groupMsgNotify == null) {
        break missingId;
      }

      id = R.id.group_room_description;
      TextView groupRoomDescription = rootView.findViewById(id);
      if (groupRoomDescription == null) {
        break missingId;
      }

      id = R.id.group_room_list_item_online_number;
      TextView groupRoomListItemOnlineNumber = rootView.findViewById(id);
      if (groupRoomListItemOnlineNumber == null) {
        break missingId;
      }

      id = R.id.group_room_location;
      TextView groupRoomLocation = rootView.findViewById(id);
      if (groupRoomLocation == null) {
        break missingId;
      }

      id = R.id.group_room_name;
      TextView groupRoomName = rootView.findViewById(id);
      if (groupRoomName == null) {
        break missingId;
      }

      id = R.id.group_room_online_info;
      LinearLayout groupRoomOnlineInfo = rootView.findViewById(id);
      if (groupRoomOnlineInfo == null) {
        break missingId;
      }

      // linearLayout1 is looked up last, so its id is reported only when all eight earlier ids
      // were found.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The root element must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSearchGroupListBinding((LinearLayout) rootView, groupIconAvatar, groupLabel,
          groupMsgNotify, groupRoomDescription, groupRoomListItemOnlineNumber, groupRoomLocation,
          groupRoomName, groupRoomOnlineInfo, linearLayout1);
    }
    // The message names only the first missing id, even if later ids would also be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
