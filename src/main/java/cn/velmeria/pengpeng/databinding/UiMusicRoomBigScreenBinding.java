/*
 * Holds typed references to the views of the ui_music_room_big_screen layout, so callers reach
 * each view through a field instead of looking it up by id. The constructor receives every view,
 * the included header's binding and three ViewStubProxy wrappers from a concrete subclass, and
 * stores each once in a final field. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.ui_music_room_big_screen;
 * the shorter overloads first add DataBindingUtil.getDefaultComponent(). The one layout variable,
 * roomTitle, is kept in mRoomTitle; the subclass writes it through setRoomTitle and getRoomTitle
 * reads it back.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import anim.mounts.MountsAnimViewLayer;

import chatroom.common.widget.RedPacketView;
import chatroom.core.allroommsg.RoomDebugOverlay;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.core.widget.DynamicMessageView;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.PeriscopeLayout;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.widget.danmaku.DanmakuView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import image.view.CircleWebImageProxyView;

public abstract class UiMusicRoomBigScreenBinding extends ViewDataBinding {
  @NonNull
  public final DynamicMessageView chatRoomDynamicMsg;

  @NonNull
  public final ImageView chatRoomLikeRank;

  @NonNull
  public final DaodaoLikeView chatRoomLikeView;

  @NonNull
  public final SVGAImageView chatRoomPlayBeckonPetSvga;

  @NonNull
  public final RedPacketView chatRoomRedPacket;

  @NonNull
  public final ImageView chatRoomWealthRank;

  @NonNull
  public final DanmakuInputBox danmakuInputBox;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final LinearLayout danmakuViewRoot;

  @NonNull
  public final TextView daodaoSpreadCommandTips;

  @NonNull
  public final TextView daodaoSpreadCommandTipsA;

  @NonNull
  public final View daodaoSpreadCommandTipsDiv;

  @NonNull
  public final RelativeLayout daodaoSpreadCommandTipsLayout;

  /**
   * Root view of the layout; the misspelled name follows the layout id and must stay as written
   * because callers refer to it by this name.
   */
  @NonNull
  public final RelativeInputSmoothSwitchRoot msuicRoomRootLayout;

  @NonNull
  public final LinearLayout musicRoomContentLayout;

  @NonNull
  public final ImageView musicRoomEmptyImg;

  @NonNull
  public final RecyclingImageView musicRoomGroundGlassImg;

  /**
   * Binding of the included header layout, not a view; its own fields give access to the header's
   * views.
   */
  @NonNull
  public final ViewMusicHeaderBinding musicRoomHeader;

  @NonNull
  public final LinearLayout musicRoomLayoutTopic;

  @NonNull
  public final TextView musicRoomMusicName;

  @NonNull
  public final SeatViewLinearLayout musicRoomSeatLayout;

  @NonNull
  public final CircleWebImageProxyView musicRoomShareAvatar;

  @NonNull
  public final RelativeLayout musicRoomShareLayout;

  @NonNull
  public final TextView musicRoomShareUserName;

  @NonNull
  public final LinearLayout musicRoomShareUserNameLayout;

  @NonNull
  public final TextView musicRoomShareUserNameTip;

  @NonNull
  public final TextView musicRoomTopic;

  @NonNull
  public final TextView musicRoomTopicLabel;

  @NonNull
  public final GiftMessageBulletinAnimGroupLayout myBulletin;

  @NonNull
  public final PeriscopeLayout periscopeLayout;

  @NonNull
  public final FrameLayout petRoomLayout;

  @NonNull
  public final GiftMessageBulletinAnimGroupLayout publicBulletin;

  @NonNull
  public final MountsAnimViewLayer roomMountsAnimViewLayer;

  /**
   * The three stub fields wrap ViewStubs whose layouts are inflated only on demand; their views
   * and inner bindings exist only after the stub has been inflated.
   */
  @NonNull
  public final ViewStubProxy stubAllRoomMsgAnimContainer;

  @NonNull
  public final ViewStubProxy stubAllRoomReceiveGiftAnim;

  @NonNull
  public final ViewStubProxy stubChatRoomGiftAnimLayer;

  /**
   * Current roomTitle variable, possibly null. It is protected so that the subclass's setRoomTitle
   * can assign it.
   */
  protected RoomDebugOverlay mRoomTitle;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for change listeners;
   * the implementation passes 2, matching the local field ids 0 and 1 that its onFieldChange
   * handles. All other arguments are views or wrappers already resolved from the layout.
   */
  protected UiMusicRoomBigScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DynamicMessageView chatRoomDynamicMsg, ImageView chatRoomLikeRank,
      DaodaoLikeView chatRoomLikeView, SVGAImageView chatRoomPlayBeckonPetSvga,
      RedPacketView chatRoomRedPacket, ImageView chatRoomWealthRank,
      DanmakuInputBox danmakuInputBox, DanmakuView danmakuView, LinearLayout danmakuViewRoot,
      TextView daodaoSpreadCommandTips, TextView daodaoSpreadCommandTipsA,
      View daodaoSpreadCommandTipsDiv, RelativeLayout daodaoSpreadCommandTipsLayout,
      RelativeInputSmoothSwitchRoot msuicRoomRootLayout, LinearLayout musicRoomContentLayout,
      ImageView musicRoomEmptyImg, RecyclingImageView musicRoomGroundGlassImg,
      ViewMusicHeaderBinding musicRoomHeader, LinearLayout musicRoomLayoutTopic,
      TextView musicRoomMusicName, SeatViewLinearLayout musicRoomSeatLayout,
      CircleWebImageProxyView musicRoomShareAvatar, RelativeLayout musicRoomShareLayout,
      TextView musicRoomShareUserName, LinearLayout musicRoomShareUserNameLayout,
      TextView musicRoomShareUserNameTip, TextView musicRoomTopic, TextView musicRoomTopicLabel,
      GiftMessageBulletinAnimGroupLayout myBulletin, PeriscopeLayout periscopeLayout,
      FrameLayout petRoomLayout, GiftMessageBulletinAnimGroupLayout publicBulletin,
      MountsAnimViewLayer roomMountsAnimViewLayer, ViewStubProxy stubAllRoomMsgAnimContainer,
      ViewStubProxy stubAllRoomReceiveGiftAnim, ViewStubProxy stubChatRoomGiftAnimLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRoomDynamicMsg = chatRoomDynamicMsg;
    this.chatRoomLikeRank = chatRoomLikeRank;
    this.chatRoomLikeView = chatRoomLikeView;
    this.chatRoomPlayBeckonPetSvga = chatRoomPlayBeckonPetSvga;
    this.chatRoomRedPacket = chatRoomRedPacket;
    this.chatRoomWealthRank = chatRoomWealthRank;
    this.danmakuInputBox = danmakuInputBox;
    this.danmakuView = danmakuView;
    this.danmakuViewRoot = danmakuViewRoot;
    this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
    this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
    this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
    this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
    this.msuicRoomRootLayout = msuicRoomRootLayout;
    this.musicRoomContentLayout = musicRoomContentLayout;
    this.musicRoomEmptyImg = musicRoomEmptyImg;
    this.musicRoomGroundGlassImg = musicRoomGroundGlassImg;
    this.musicRoomHeader = musicRoomHeader;
    this.musicRoomLayoutTopic = musicRoomLayoutTopic;
    this.musicRoomMusicName = musicRoomMusicName;
    this.musicRoomSeatLayout = musicRoomSeatLayout;
    this.musicRoomShareAvatar = musicRoomShareAvatar;
    this.musicRoomShareLayout = musicRoomShareLayout;
    this.musicRoomShareUserName = musicRoomShareUserName;
    this.musicRoomShareUserNameLayout = musicRoomShareUserNameLayout;
    this.musicRoomShareUserNameTip = musicRoomShareUserNameTip;
    this.musicRoomTopic = musicRoomTopic;
    this.musicRoomTopicLabel = musicRoomTopicLabel;
    this.myBulletin = myBulletin;
    this.periscopeLayout = periscopeLayout;
    this.petRoomLayout = petRoomLayout;
    this.publicBulletin = publicBulletin;
    this.roomMountsAnimViewLayer = roomMountsAnimViewLayer;
    this.stubAllRoomMsgAnimContainer = stubAllRoomMsgAnimContainer;
    this.stubAllRoomReceiveGiftAnim = stubAllRoomReceiveGiftAnim;
    this.stubChatRoomGiftAnimLayer = stubChatRoomGiftAnimLayer;
  }

  /**
   * Implemented by the subclass, which also routes the generic setVariable call for this variable
   * here.
   */
  public abstract void setRoomTitle(@Nullable RoomDebugOverlay roomTitle);

  /**
   * Returns whatever was last passed to setRoomTitle, or null if it was never set.
   */
  @Nullable
  public RoomDebugOverlay getRoomTitle() {
    return mRoomTitle;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters for the top view. Delegates to the four-argument overload using the default
   * binding component.
   */
  @NonNull
  public static UiMusicRoomBigScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and returns the binding registered for this layout id;
   * component, when non-null, supplies custom binding adapters.
   */
  @NonNull
  @Deprecated
  public static UiMusicRoomBigScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiMusicRoomBigScreenBinding>inflateInternal(inflater, R.layout.ui_music_room_big_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's top view are not applied until
   * the caller adds it to a parent.
   */
  @NonNull
  public static UiMusicRoomBigScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiMusicRoomBigScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the other component overload with root null and attachToRoot false.
    return ViewDataBinding.<UiMusicRoomBigScreenBinding>inflateInternal(inflater, R.layout.ui_music_room_big_screen, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default binding component.
   */
  public static UiMusicRoomBigScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiMusicRoomBigScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the given layout id; the cast holds because
    // that id maps to this type.
    return (UiMusicRoomBigScreenBinding)bind(component, view, R.layout.ui_music_room_big_screen);
  }
}
