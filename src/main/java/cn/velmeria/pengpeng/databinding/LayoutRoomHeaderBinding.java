/*
 * Wraps the room header layout, a RelativeLayout root with fourteen required children. They are an
 * avatar container, two info sections, four action and status images, a member list, a click
 * target for the online list, a reconnect progress bar, three text views and an auto-scrolling
 * room name. Every inflate path ends in bind, which resolves the children in a fixed order and
 * throws on the first one not found, so a built binding has every field set. Callers reach the
 * views only through the public final fields and getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRoomHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete RelativeLayout type, so callers can use RelativeLayout
   * methods without a cast.
   */
  private final RelativeLayout rootView;

  public final FrameLayout avatarContainer;

  public final ConstraintLayout clOtherInfo;

  public final ConstraintLayout clRoomInfo;

  public final AppCompatImageView ivAction;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivSignal;

  public final AppCompatImageView ivZoomOut;

  public final LinearLayout llMemberList;

  /**
   * Declared as a plain View, so only View methods such as setting a click listener are available
   * without a cast.
   */
  public final View onlineListClickEvent;

  public final ProgressBar pbReconnectLoading;

  public final AppCompatTextView tvHot;

  public final AppCompatTextView tvOnlineNum;

  public final AutoScrollTextView tvRoomName;

  public final AppCompatTextView tvRoomPraise;

  /**
   * Private: the only caller is bind, which passes the views in the same order as the fields are
   * declared.
   */
  private LayoutRoomHeaderBinding(RelativeLayout rootView,
      FrameLayout avatarContainer, ConstraintLayout clOtherInfo,
      ConstraintLayout clRoomInfo, AppCompatImageView ivAction,
      AppCompatImageView ivClose, AppCompatImageView ivSignal,
      AppCompatImageView ivZoomOut, LinearLayout llMemberList,
      View onlineListClickEvent, ProgressBar pbReconnectLoading,
      AppCompatTextView tvHot, AppCompatTextView tvOnlineNum,
      AutoScrollTextView tvRoomName, AppCompatTextView tvRoomPraise) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.clOtherInfo = clOtherInfo;
    this.clRoomInfo = clRoomInfo;
    this.ivAction = ivAction;
    this.ivClose = ivClose;
    this.ivSignal = ivSignal;
    this.ivZoomOut = ivZoomOut;
    this.llMemberList = llMemberList;
    this.onlineListClickEvent = onlineListClickEvent;
    this.pbReconnectLoading = pbReconnectLoading;
    this.tvHot = tvHot;
    this.tvOnlineNum = tvOnlineNum;
    this.tvRoomName = tvRoomName;
    this.tvRoomPraise = tvRoomPraise;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutRoomHeaderBinding inflate(LayoutInflater inflater) {
    // Shortcut for a detached header with no parent; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static LayoutRoomHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters suited
    // to parent without attaching it. addView below then attaches only when asked, and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.layout_room_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared. For example, if both ivClose and tvHot are
   * absent, the exception names ivClose because the search stops there.
   */
  public static LayoutRoomHeaderBinding bind(View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.avatarContainer;
      FrameLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.clOtherInfo;
      ConstraintLayout clOtherInfo = rootView.findViewById(id);
      if (clOtherInfo == null) {
        break missingId;
      }

      id = R.id.clRoomInfo;
      ConstraintLayout clRoomInfo = rootView.findViewById(id);
      if (clRoomInfo == null) {
        break missingId;
      }

      id = R.id.ivAction;
      AppCompatImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSignal;
      AppCompatImageView ivSignal = rootView.findViewById(id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.ivZoomOut;
      AppCompatImageView ivZoomOut = rootView.findViewById(id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.llMemberList;
      LinearLayout llMemberList = rootView.findViewById(id);
      if (llMemberList == null) {
        break missingId;
      }

      id = R.id.onlineListClickEvent;
      View onlineListClickEvent = rootView.findViewById(id);
      if (onlineListClickEvent == null) {
        break missingId;
      }

      id = R.id.pbReconnectLoading;
      ProgressBar pbReconnectLoading = rootView.findViewById(id);
      if (pbReconnectLoading == null) {
        break missingId;
      }

      id = R.id.tvHot;
      AppCompatTextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvOnlineNum;
      AppCompatTextView tvOnlineNum = rootView.findViewById(id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      AutoScrollTextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvRoomPraise;
      AppCompatTextView tvRoomPraise = rootView.findViewById(id);
      if (tvRoomPraise == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new LayoutRoomHeaderBinding((RelativeLayout) rootView, avatarContainer, clOtherInfo,
          clRoomInfo, ivAction, ivClose, ivSignal, ivZoomOut, llMemberList, onlineListClickEvent,
          pbReconnectLoading, tvHot, tvOnlineNum, tvRoomName, tvRoomPraise);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into the readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
