/*
 * Binds the discover_group_header layout, a LinearLayout header with a search field and category
 * grid, a "my group" row of text, an avatar and dividers, and three slots for empty,
 * location-error and network-error states. inflate builds the tree, attaches it on request, and
 * calls bind. bind finds each child by ID in a fixed order. For the three state slots, it wraps
 * the found view in that slot's own binding class through its bind method, so those fields hold
 * binding objects rather than views. A missing ID ends binding with a NullPointerException naming
 * that resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.databinding.PtrWithListEmptyBinding;
import cn.velmeria.lmkit.databinding.PtrWithListNetErrorBinding;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class DiscoverGroupHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Views for a header row: the notification icon, the online-info row, the grid and the search
   * field; each is found by ID in bind.
   */
  public final ImageView groupMsgNotify;

  /**
   * A binding object, not a view: callers reach the slot's views through it, and its root is the
   * view found under group_result_empty_area_view.
   */
  public final PtrWithListLocationErrorBinding groupResultEmptyAreaView;

  /**
   * Like the field above, built by PtrWithListEmptyBinding.bind over the view found for
   * group_result_empty_view.
   */
  public final PtrWithListEmptyBinding groupResultEmptyView;

  /**
   * Built by PtrWithListNetErrorBinding.bind over the view found for group_result_net_error_view.
   */
  public final PtrWithListNetErrorBinding groupResultNetErrorView;

  public final LinearLayout groupRoomOnlineInfo;

  /**
   * Refers to the same object as rootView; bind assigns it by casting the root, not by an ID
   * lookup.
   */
  public final LinearLayout groupRootViewNew;

  public final WrapHeightGridView groupSearchCategory;

  public final TextView groupSearchEditText;

  public final View headerDivider;

  /**
   * Held as RecyclingImageView, so the view with ID header_group_icon_avatar must be of that class
   * or a subclass.
   */
  public final RecyclingImageView headerGroupIconAvatar;

  public final TextView headerGroupLabel;

  public final LinearLayout headerGroupMyGroupLayout;

  public final TextView headerGroupOnlineNumber;

  public final TextView headerGroupRoomDescription;

  public final TextView headerGroupRoomLocation;

  public final TextView headerGroupRoomName;

  public final TextView headerGroupState;

  public final LinearLayout headerMyQunLayout;

  public final View myGroupHeaderDivider;

  /**
   * The parameter order matches the argument order in bind; swapping two parameters of the same
   * type, such as the many TextViews, would still compile but bind the wrong views.
   */
  private DiscoverGroupHeaderBinding(LinearLayout rootView, ImageView groupMsgNotify,
      PtrWithListLocationErrorBinding groupResultEmptyAreaView,
      PtrWithListEmptyBinding groupResultEmptyView, PtrWithListNetErrorBinding groupResultNetErrorView,
      LinearLayout groupRoomOnlineInfo, LinearLayout groupRootViewNew,
      WrapHeightGridView groupSearchCategory, TextView groupSearchEditText, View headerDivider,
      RecyclingImageView headerGroupIconAvatar, TextView headerGroupLabel,
      LinearLayout headerGroupMyGroupLayout, TextView headerGroupOnlineNumber,
      TextView headerGroupRoomDescription, TextView headerGroupRoomLocation,
      TextView headerGroupRoomName, TextView headerGroupState, LinearLayout headerMyQunLayout,
      View myGroupHeaderDivider) {
    this.rootView = rootView;
    this.groupMsgNotify = groupMsgNotify;
    this.groupResultEmptyAreaView = groupResultEmptyAreaView;
    this.groupResultEmptyView = groupResultEmptyView;
    this.groupResultNetErrorView = groupResultNetErrorView;
    this.groupRoomOnlineInfo = groupRoomOnlineInfo;
    this.groupRootViewNew = groupRootViewNew;
    this.groupSearchCategory = groupSearchCategory;
    this.groupSearchEditText = groupSearchEditText;
    this.headerDivider = headerDivider;
    this.headerGroupIconAvatar = headerGroupIconAvatar;
    this.headerGroupLabel = headerGroupLabel;
    this.headerGroupMyGroupLayout = headerGroupMyGroupLayout;
    this.headerGroupOnlineNumber = headerGroupOnlineNumber;
    this.headerGroupRoomDescription = headerGroupRoomDescription;
    this.headerGroupRoomLocation = headerGroupRoomLocation;
    this.headerGroupRoomName = headerGroupRoomName;
    this.headerGroupState = headerGroupState;
    this.headerMyQunLayout = headerMyQunLayout;
    this.myGroupHeaderDivider = myGroupHeaderDivider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DiscoverGroupHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverGroupHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The header is inflated detached; when attachToParent is true, addView attaches it and parent
    // must not be null.
    View root = inflater.inflate(R.layout.discover_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverGroupHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // Each lookup sets id before searching, so the first null breaks out with the ID the
      // exception will name; later views are not checked after that.
      id = R.id.group_msg_notify;
      ImageView groupMsgNotify = rootView.findViewById(id);
      if (groupMsgNotify == null) {
        break missingId;
      }

      id = R.id.group_result_empty_area_view;
      // Looked up as a plain View; bind only checks that it exists before handing it to the nested
      // binding class.
      View groupResultEmptyAreaView = rootView.findViewById(id);
      if (groupResultEmptyAreaView == null) {
        break missingId;
      }
      // Runs only after the null check above passes, so the nested bind is never given a null view
      // from this method; what it does with that subtree is left to that class.
      PtrWithListLocationErrorBinding binding_groupResultEmptyAreaView = PtrWithListLocationErrorBinding.bind(groupResultEmptyAreaView);

      id = R.id.group_result_empty_view;
      View groupResultEmptyView = rootView.findViewById(id);
      if (groupResultEmptyView == null) {
        break missingId;
      }
      // Same pattern: null check first, then wrapping in PtrWithListEmptyBinding, whose result is
      // what the constructor receives.
      PtrWithListEmptyBinding binding_groupResultEmptyView = PtrWithListEmptyBinding.bind(groupResultEmptyView);

      id = R.id.group_result_net_error_view;
      View groupResultNetErrorView = rootView.findViewById(id);
      if (groupResultNetErrorView == null) {
        break missingId;
      }
      // Network-error slot, wrapped the same way in PtrWithListNetErrorBinding.
      PtrWithListNetErrorBinding binding_groupResultNetErrorView = PtrWithListNetErrorBinding.bind(groupResultNetErrorView);

      id = R.id.group_room_online_info;
      LinearLayout groupRoomOnlineInfo = rootView.findViewById(id);
      if (groupRoomOnlineInfo == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself becomes groupRootViewNew, and this cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout groupRootViewNew = (LinearLayout) rootView;

      id = R.id.group_search_category;
      WrapHeightGridView groupSearchCategory = rootView.findViewById(id);
      if (groupSearchCategory == null) {
        break missingId;
      }

      // Typed as TextView, so an EditText or any other TextView subclass in the layout also fits
      // this field.
      id = R.id.group_search_editText;
      TextView groupSearchEditText = rootView.findViewById(id);
      if (groupSearchEditText == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = rootView.findViewById(id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_group_icon_avatar;
      // The lookup returns the declared type directly, so a view of another class under this ID
      // fails with ClassCastException rather than the missing-ID exception.
      RecyclingImageView headerGroupIconAvatar = rootView.findViewById(id);
      if (headerGroupIconAvatar == null) {
        break missingId;
      }

      id = R.id.header_group_label;
      TextView headerGroupLabel = rootView.findViewById(id);
      if (headerGroupLabel == null) {
        break missingId;
      }

      id = R.id.header_group_my_group_layout;
      LinearLayout headerGroupMyGroupLayout = rootView.findViewById(id);
      if (headerGroupMyGroupLayout == null) {
        break missingId;
      }

      id = R.id.header_group_online_number;
      TextView headerGroupOnlineNumber = rootView.findViewById(id);
      if (headerGroupOnlineNumber == null) {
        break missingId;
      }

      id = R.id.header_group_room_description;
      TextView headerGroupRoomDescription = rootView.findViewById(id);
      if (headerGroupRoomDescription == null) {
        break missingId;
      }

      id = R.id.header_group_room_location;
      TextView headerGroupRoomLocation = rootView.findViewById(id);
      if (headerGroupRoomLocation == null) {
        break missingId;
      }

      id = R.id.header_group_room_name;
      TextView headerGroupRoomName = rootView.findViewById(id);
      if (headerGroupRoomName == null) {
        break missingId;
      }

      id = R.id.header_group_state;
      TextView headerGroupState = rootView.findViewById(id);
      if (headerGroupState == null) {
        break missingId;
      }

      id = R.id.header_my_qun_layout;
      LinearLayout headerMyQunLayout = rootView.findViewById(id);
      if (headerMyQunLayout == null) {
        break missingId;
      }

      // Last lookup; if every earlier one succeeded and this ID is absent, the exception names
      // my_group_header_divider.
      id = R.id.my_group_header_divider;
      View myGroupHeaderDivider = rootView.findViewById(id);
      if (myGroupHeaderDivider == null) {
        break missingId;
      }

      // Passes the three nested binding objects instead of the raw views found for the state
      // slots, in the constructor's parameter order.
      return new DiscoverGroupHeaderBinding((LinearLayout) rootView, groupMsgNotify,
          binding_groupResultEmptyAreaView, binding_groupResultEmptyView, binding_groupResultNetErrorView,
          groupRoomOnlineInfo, groupRootViewNew, groupSearchCategory, groupSearchEditText,
          headerDivider, headerGroupIconAvatar, headerGroupLabel, headerGroupMyGroupLayout,
          headerGroupOnlineNumber, headerGroupRoomDescription, headerGroupRoomLocation,
          headerGroupRoomName, headerGroupState, headerMyQunLayout, myGroupHeaderDivider);
    }
    // id still holds the last ID assigned before the break, so the message names the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
