/*
 * Binds the views of the ui_daodao layout, a room screen with a message view, input box, list,
 * notify bar, red packet view and tip rows, to typed final fields. inflate builds the layout,
 * optionally attaches it to a parent by hand, and passes the root to bind; bind can also be called
 * on an existing view. bind looks up fourteen child ids in a fixed order and throws at the first
 * one not found, so every child field of a returned binding is non-null. The root must be a
 * RelativeInputSmoothSwitchRoot, since bind casts it to that class.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import chatroom.common.widget.RedPacketView;
import chatroom.core.widget.RoomMessageView;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.daodao.widget.DaodaoNotifyBar;
import chatroom.daodao.widget.DaodaoTopView;

import cn.velmeria.pengpeng.R;

import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

public final class UiDaodaoBinding implements ViewBinding {
  /**
   * The layout's top view, held privately and returned by getRoot.
   */
  @NonNull
  private final RelativeInputSmoothSwitchRoot rootView;

  @NonNull
  public final RoomMessageView chatRoomMessageView;

  @NonNull
  public final ChatInputBox daodaoInputBox;

  @NonNull
  public final DaodaoLikeView daodaoLike;

  @NonNull
  public final RecyclerView daodaoListview;

  @NonNull
  public final DaodaoNotifyBar daodaoNotifyBar;

  @NonNull
  public final RedPacketView daodaoRedPacket;

  @NonNull
  public final TextView daodaoSpreadCommandTips;

  @NonNull
  public final TextView daodaoSpreadCommandTipsA;

  @NonNull
  public final View daodaoSpreadCommandTipsDiv;

  @NonNull
  public final RelativeLayout daodaoSpreadCommandTipsLayout;

  @NonNull
  public final DaodaoTopView daodaoTopView;

  @NonNull
  public final NotifySizeChangeRelativeLayout layoutNotifySizeChange;

  @NonNull
  public final TextView tvNewMsg;

  @NonNull
  public final View videoSwitchView;

  /**
   * Private, so the only way to obtain an instance is through bind, which has checked each view
   * before passing it in.
   */
  private UiDaodaoBinding(@NonNull RelativeInputSmoothSwitchRoot rootView,
      @NonNull RoomMessageView chatRoomMessageView, @NonNull ChatInputBox daodaoInputBox,
      @NonNull DaodaoLikeView daodaoLike, @NonNull RecyclerView daodaoListview,
      @NonNull DaodaoNotifyBar daodaoNotifyBar, @NonNull RedPacketView daodaoRedPacket,
      @NonNull TextView daodaoSpreadCommandTips, @NonNull TextView daodaoSpreadCommandTipsA,
      @NonNull View daodaoSpreadCommandTipsDiv,
      @NonNull RelativeLayout daodaoSpreadCommandTipsLayout,
      @NonNull DaodaoTopView daodaoTopView,
      @NonNull NotifySizeChangeRelativeLayout layoutNotifySizeChange, @NonNull TextView tvNewMsg,
      @NonNull View videoSwitchView) {
    this.rootView = rootView;
    this.chatRoomMessageView = chatRoomMessageView;
    this.daodaoInputBox = daodaoInputBox;
    this.daodaoLike = daodaoLike;
    this.daodaoListview = daodaoListview;
    this.daodaoNotifyBar = daodaoNotifyBar;
    this.daodaoRedPacket = daodaoRedPacket;
    this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
    this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
    this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
    this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
    this.daodaoTopView = daodaoTopView;
    this.layoutNotifySizeChange = layoutNotifySizeChange;
    this.tvNewMsg = tvNewMsg;
    this.videoSwitchView = videoSwitchView;
  }

  /**
   * Returns the root as RelativeInputSmoothSwitchRoot rather than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public RelativeInputSmoothSwitchRoot getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent and leaves it unattached.
   */
  @NonNull
  public static UiDaodaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDaodaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the returned view is the layout root; the parent,
    // when given, only lets LayoutInflater create layout params that suit it.
    View root = inflater.inflate(R.layout.ui_daodao, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from inflate or on any view whose subtree contains these ids, since
   * findViewById also matches rootView itself.
   */
  @NonNull
  public static UiDaodaoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the one that is missing.
    int id;
    // A break from this block means one lookup failed; only the path that finds all fourteen views
    // reaches the return inside it.
    missingId: {
      id = R.id.chat_room_message_view;
      // The generic findViewById casts on assignment, so a view with this id but a class other
      // than RoomMessageView throws ClassCastException here.
      RoomMessageView chatRoomMessageView = rootView.findViewById(id);
      if (chatRoomMessageView == null) {
        break missingId;
      }

      id = R.id.daodao_input_box;
      ChatInputBox daodaoInputBox = rootView.findViewById(id);
      if (daodaoInputBox == null) {
        break missingId;
      }

      id = R.id.daodao_like;
      DaodaoLikeView daodaoLike = rootView.findViewById(id);
      if (daodaoLike == null) {
        break missingId;
      }

      id = R.id.daodao_listview;
      RecyclerView daodaoListview = rootView.findViewById(id);
      if (daodaoListview == null) {
        break missingId;
      }

      id = R.id.daodao_notify_bar;
      DaodaoNotifyBar daodaoNotifyBar = rootView.findViewById(id);
      if (daodaoNotifyBar == null) {
        break missingId;
      }

      id = R.id.daodao_red_packet;
      RedPacketView daodaoRedPacket = rootView.findViewById(id);
      if (daodaoRedPacket == null) {
        break missingId;
      }

      id = R.id.daodao_spread_command_tips;
      TextView daodaoSpreadCommandTips = rootView.findViewById(id);
      if (daodaoSpreadCommandTips == null) {
        break missingId;
      }

      id = R.id.daodao_spread_command_tips_a;
      TextView daodaoSpreadCommandTipsA = rootView.findViewById(id);
      if (daodaoSpreadCommandTipsA == null) {
        break missingId;
      }

      id = R.id.daodao_spread_command_tips_div;
      View daodaoSpreadCommandTipsDiv = rootView.findViewById(id);
      if (daodaoSpreadCommandTipsDiv == null) {
        break missingId;
      }

      id = R.id.daodao_spread_command_tips_layout;
      RelativeLayout daodaoSpreadCommandTipsLayout = rootView.findViewById(id);
      if (daodaoSpreadCommandTipsLayout == null) {
        break missingId;
      }

      id = R.id.daodao_top_view;
      DaodaoTopView daodaoTopView = rootView.findViewById(id);
      if (daodaoTopView == null) {
        break missingId;
      }

      id = R.id.layout_notify_size_change;
      NotifySizeChangeRelativeLayout layoutNotifySizeChange = rootView.findViewById(id);
      if (layoutNotifySizeChange == null) {
        break missingId;
      }

      id = R.id.tv_new_msg;
      TextView tvNewMsg = rootView.findViewById(id);
      if (tvNewMsg == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so if both tv_new_msg and video_switch_view were absent,
      // id would hold R.id.tv_new_msg and only that one would be named.
      id = R.id.video_switch_view;
      View videoSwitchView = rootView.findViewById(id);
      if (videoSwitchView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a
      // RelativeInputSmoothSwitchRoot, after all children were already found.
      return new UiDaodaoBinding((RelativeInputSmoothSwitchRoot) rootView, chatRoomMessageView,
          daodaoInputBox, daodaoLike, daodaoListview, daodaoNotifyBar, daodaoRedPacket,
          daodaoSpreadCommandTips, daodaoSpreadCommandTipsA, daodaoSpreadCommandTipsDiv,
          daodaoSpreadCommandTipsLayout, daodaoTopView, layoutNotifySizeChange, tvNewMsg,
          videoSwitchView);
    }
    // The name comes from the layout id in snake_case, such as daodao_input_box, not from the
    // camelCase field name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view stops binding entirely instead of producing a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
