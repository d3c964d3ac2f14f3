/*
 * Holds typed references to the views of the item_werewolf_message_right layout: a RelativeLayout
 * root with three text views, a StateButton, a LinearLayout and a WerewolfMessageRightLayout.
 * Callers either inflate the layout through one of the inflate overloads, which both end in bind,
 * or pass an existing root straight to bind. bind resolves every child by id before the private
 * constructor runs, so a returned binding has all six references set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import werewolf.widget.WerewolfMessageRightLayout;

public final class ItemWerewolfMessageRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemChatRoomGroupChatRightDate;

  @NonNull
  public final TextView itemChatRoomGroupChatRightName;

  @NonNull
  public final TextView itemChatRoomGroupChatRightState;

  @NonNull
  public final StateButton itemRightSeat;

  @NonNull
  public final LinearLayout itemSeatNameLayout;

  @NonNull
  public final WerewolfMessageRightLayout rightMessageLayout;

  /**
   * Private, so bind is the only path to an instance, and each argument has already been checked
   * non-null there.
   */
  private ItemWerewolfMessageRightBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemChatRoomGroupChatRightDate,
      @NonNull TextView itemChatRoomGroupChatRightName,
      @NonNull TextView itemChatRoomGroupChatRightState, @NonNull StateButton itemRightSeat,
      @NonNull LinearLayout itemSeatNameLayout,
      @NonNull WerewolfMessageRightLayout rightMessageLayout) {
    this.rootView = rootView;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.itemChatRoomGroupChatRightName = itemChatRoomGroupChatRightName;
    this.itemChatRoomGroupChatRightState = itemChatRoomGroupChatRightState;
    this.itemRightSeat = itemRightSeat;
    this.itemSeatNameLayout = itemSeatNameLayout;
    this.rightMessageLayout = rightMessageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWerewolfMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWerewolfMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the new root rather than parent, which is
    // what bind needs; parent, when given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_werewolf_message_right, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since parent is dereferenced here without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWerewolfMessageRightBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with id still
    // holding the id that failed; for example, if item_right_seat is absent, the first three
    // lookups succeed and id ends as R.id.item_right_seat.
    missingId: {
      id = R.id.item_chat_room_group_chat_right_date;
      TextView itemChatRoomGroupChatRightDate = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightDate == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_name;
      TextView itemChatRoomGroupChatRightName = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightName == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_state;
      TextView itemChatRoomGroupChatRightState = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightState == null) {
        break missingId;
      }

      id = R.id.item_right_seat;
      StateButton itemRightSeat = rootView.findViewById(id);
      if (itemRightSeat == null) {
        break missingId;
      }

      id = R.id.item_seat_name_layout;
      LinearLayout itemSeatNameLayout = rootView.findViewById(id);
      if (itemSeatNameLayout == null) {
        break missingId;
      }

      id = R.id.right_message_layout;
      WerewolfMessageRightLayout rightMessageLayout = rootView.findViewById(id);
      if (rightMessageLayout == null) {
        break missingId;
      }

      // The cast assumes the given view is a RelativeLayout; any other root type throws
      // ClassCastException even when every child is found.
      return new ItemWerewolfMessageRightBinding((RelativeLayout) rootView,
          itemChatRoomGroupChatRightDate, itemChatRoomGroupChatRightName,
          itemChatRoomGroupChatRightState, itemRightSeat, itemSeatNameLayout, rightMessageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
