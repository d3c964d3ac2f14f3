/*
 * Holds typed references to the ten child views of the item_group_list layout, beneath a
 * LinearLayout root. Inflation through either inflate overload ends in bind, and bind may also be
 * called on a view inflated elsewhere. bind resolves each id in a fixed order and constructs the
 * binding only when all of them are present. Otherwise it throws with the name of the first absent
 * id, so a returned instance never has a null field.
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

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View divideLine;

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
   * The LinearLayout fields are containers found by id; their type must match the layout entry, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout groupRoomOnlineInfo;

  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ItemGroupListBinding(@NonNull LinearLayout rootView, @NonNull View divideLine,
      @NonNull WebImageProxyView groupIconAvatar, @NonNull TextView groupLabel,
      @NonNull ImageView groupMsgNotify, @NonNull TextView groupRoomDescription,
      @NonNull TextView groupRoomListItemOnlineNumber, @NonNull TextView groupRoomLocation,
      @NonNull TextView groupRoomName, @NonNull LinearLayout groupRoomOnlineInfo,
      @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.divideLine = divideLine;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller is responsible for placing getRoot()
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is left to the branch below,
    // so the inflater returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The first id tried; the lookup order decides which name appears in the message when more
      // than one view is absent.
      id = R.id.divideLine;
      View divideLine = rootView.findViewById(id);
      if (divideLine == null) {
        break missingId;
      }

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

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // Only reached with all ten views found; rootView must itself be a LinearLayout, or this
      // cast throws.
      return new ItemGroupListBinding((LinearLayout) rootView, divideLine, groupIconAvatar,
          groupLabel, groupMsgNotify, groupRoomDescription, groupRoomListItemOnlineNumber,
          groupRoomLocation, groupRoomName, groupRoomOnlineInfo, linearLayout1);
    }
    // id holds the value set just before the failed check, so the reported name is that of the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
