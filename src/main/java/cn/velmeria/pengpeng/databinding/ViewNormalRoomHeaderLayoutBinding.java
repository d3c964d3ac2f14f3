/*
 * Declares the abstract data-binding holder for the room header layout. It keeps typed references
 * to ten header views and one bindable RoomDebugOverlay variable, and a subclass supplies
 * setRoomTitle and the binding logic. Callers get an instance in one of two ways: the static
 * inflate overloads inflate R.layout.view_normal_room_header_layout, and bind wraps an already
 * inflated view. Every overload funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with a binding component, using DataBindingUtil's default when none is
 * given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import chatroom.core.allroommsg.RoomDebugOverlay;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

public abstract class ViewNormalRoomHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatRoomExitBtn;

  @NonNull
  public final TextView chatRoomInviteBtn;

  @NonNull
  public final DrawableCenterTextView chatRoomMainTimeLimitSpeakView;

  @NonNull
  public final ImageView chatRoomMinimize;

  @NonNull
  public final TextView chatRoomName;

  @NonNull
  public final LinearLayout chatRoomNameLayout;

  @NonNull
  public final TextView chatRoomOnlineStatus;

  @NonNull
  public final ImageView chatRoomPcsAliveDots;

  @NonNull
  public final ProgressBar chatRoomReconnectLoading;

  @NonNull
  public final TextView chatRoomToolsLimitJoin;

  /**
   * Backing field for the bound variable. The subclass's setRoomTitle writes it and getRoomTitle
   * reads it; it stays null until a value is set.
   */
  protected RoomDebugOverlay mRoomTitle;

  /**
   * Only stores the view references passed in. _localFieldCount goes to ViewDataBinding, which
   * uses it as the number of observable fields this binding tracks.
   */
  protected ViewNormalRoomHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chatRoomExitBtn, TextView chatRoomInviteBtn,
      DrawableCenterTextView chatRoomMainTimeLimitSpeakView, ImageView chatRoomMinimize,
      TextView chatRoomName, LinearLayout chatRoomNameLayout, TextView chatRoomOnlineStatus,
      ImageView chatRoomPcsAliveDots, ProgressBar chatRoomReconnectLoading,
      TextView chatRoomToolsLimitJoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRoomExitBtn = chatRoomExitBtn;
    this.chatRoomInviteBtn = chatRoomInviteBtn;
    this.chatRoomMainTimeLimitSpeakView = chatRoomMainTimeLimitSpeakView;
    this.chatRoomMinimize = chatRoomMinimize;
    this.chatRoomName = chatRoomName;
    this.chatRoomNameLayout = chatRoomNameLayout;
    this.chatRoomOnlineStatus = chatRoomOnlineStatus;
    this.chatRoomPcsAliveDots = chatRoomPcsAliveDots;
    this.chatRoomReconnectLoading = chatRoomReconnectLoading;
    this.chatRoomToolsLimitJoin = chatRoomToolsLimitJoin;
  }

  /**
   * In the implementation alongside, this stores the value, moves change observation to it and
   * schedules a rebind. It is nullable so callers can clear the variable.
   */
  public abstract void setRoomTitle(@Nullable RoomDebugOverlay roomTitle);

  @Nullable
  public RoomDebugOverlay getRoomTitle() {
    return mRoomTitle;
  }

  @NonNull
  public static ViewNormalRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with whatever default component DataBindingUtil
    // holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNormalRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNormalRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater semantics: root supplies layout params and, when
    // attachToRoot is true, becomes the parent.
    return ViewDataBinding.<ViewNormalRoomHeaderLayoutBinding>inflateInternal(inflater, R.layout.view_normal_room_header_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewNormalRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated header has no parent and no container layout
    // params, and the caller must add it to a hierarchy.
    return ViewDataBinding.<ViewNormalRoomHeaderLayoutBinding>inflateInternal(inflater, R.layout.view_normal_room_header_layout, null, false, component);
  }

  public static ViewNormalRoomHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNormalRoomHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Unlike inflate, this does not inflate anything. It binds an existing hierarchy that must
    // come from view_normal_room_header_layout and casts the result to this type.
    return (ViewNormalRoomHeaderLayoutBinding)bind(component, view, R.layout.view_normal_room_header_layout);
  }
}
