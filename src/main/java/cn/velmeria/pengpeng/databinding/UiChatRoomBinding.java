/*
 * Holds typed references to the views of the ui_chat_room layout, so callers reach them as fields
 * instead of looking each one up by id. The static inflate overloads build a new view tree from
 * that layout, and the bind overloads attach to a tree that already exists. Every overload passes
 * the work to the ViewDataBinding base along with the R.layout.ui_chat_room id. Two bindable
 * variables, a MusicEntryPanel and a RoomOwnerSeatPresenter, sit in protected fields that plain
 * getters read, while storing them is left to abstract setters that a subclass supplies.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import anim.mounts.MountsAnimViewLayer;

import chatroom.common.widget.RedPacketView;
import chatroom.core.allroommsg.MusicEntryPanel;
import chatroom.core.allroommsg.RoomOwnerSeatPresenter;
import chatroom.core.widget.ChatRoomScrawlToolBar;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.MagicFingerView;
import chatroom.core.widget.RoomMessageView;
import chatroom.core.widget.ScrawlDotsView;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.seatview.widget.NobleRippleView;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;
import common.widget.danmaku.DanmakuView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import image.view.WebImageProxyView;

/**
 * Abstract because the two setters have no body here, so any instance callers get back is a
 * subclass. All view fields are final, so one binding stays tied to one inflated tree for its
 * whole life.
 */
public abstract class UiChatRoomBinding extends ViewDataBinding {
  /**
   * Fields marked NonNull are filled once, by the constructor. The annotation is a promise to
   * callers, not a runtime check, so a null passed in would only show up on first use.
   */
  @NonNull
  public final ConstraintLayout chatRoomAvatarLayout;

  @NonNull
  public final View chatRoomBackground;

  @NonNull
  public final RelativeLayout chatRoomContent;

  /**
   * Typed as another binding rather than a view, so the header's own views are reached through its
   * fields, one level down.
   */
  @NonNull
  public final LayoutRoomHeaderBinding chatRoomHeader;

  @NonNull
  public final DaodaoLikeView chatRoomLikeView;

  @NonNull
  public final MagicFingerView chatRoomMagicFingerView;

  @NonNull
  public final RelativeLayout chatRoomMainMusicAndRecordIcon;

  @NonNull
  public final RoomMessageView chatRoomMessageView;

  /**
   * The same nesting applies here and to chatRoomRank, chatRoomRecordingTimeControl,
   * chatRoomShrinkAvatarLayout and dynamicMessage, whose types are also bindings.
   */
  @NonNull
  public final StubChatRoomMusicPlayMinLayoutBinding chatRoomMusicPlayMinLayout;

  @NonNull
  public final ImageView chatRoomOperationActive;

  @NonNull
  public final OrnamentAvatarView chatRoomOwnerAvatar;

  @NonNull
  public final ImageButton chatRoomOwnerForbid;

  @NonNull
  public final RecyclingImageView chatRoomOwnerGift;

  @NonNull
  public final ImageView chatRoomOwnerLiveVideo;

  @NonNull
  public final ImageView chatRoomOwnerMagicAnimation;

  @NonNull
  public final TextView chatRoomOwnerName;

  @NonNull
  public final LinearLayout chatRoomOwnerNameLayout;

  @NonNull
  public final ImageView chatRoomOwnerOffline;

  @NonNull
  public final ImageButton chatRoomOwnerSolo;

  @NonNull
  public final RippleView chatRoomOwnerVoiceAnimView;

  @NonNull
  public final TextView chatRoomOwnerVote;

  @NonNull
  public final SVGAImageView chatRoomPlayBeckonPetSvga;

  @NonNull
  public final LayoutRoomRankViewBinding chatRoomRank;

  @NonNull
  public final StubChatRoomRecordingTimeBinding chatRoomRecordingTimeControl;

  @NonNull
  public final RedPacketView chatRoomRedPacket;

  @NonNull
  public final RelativeInputSmoothSwitchRoot chatRoomRootLayout;

  @NonNull
  public final ScrawlDotsView chatRoomScrawlDots;

  @NonNull
  public final ChatRoomScrawlToolBar chatRoomScrawlToolBar;

  @NonNull
  public final SeatViewLinearLayout chatRoomSeatLayout;

  @NonNull
  public final ViewNormalRoomShrinkLayoutBinding chatRoomShrinkAvatarLayout;

  @NonNull
  public final TextView chatRoomTopicLabel;

  @NonNull
  public final TextView chatRoomTopicText;

  @NonNull
  public final View chatRoomViewFlag;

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

  @NonNull
  public final LayoutDynamicMessageBinding dynamicMessage;

  @NonNull
  public final LinearLayout layoutTopic;

  @NonNull
  public final WebImageProxyView ownerNobleIcon;

  @NonNull
  public final NobleRippleView ownerNobleRippleView;

  @NonNull
  public final FrameLayout petRoomLayout;

  /**
   * A ViewStubProxy is never null itself, but the view it stands for does not exist until the stub
   * is inflated. Check isInflated() before reading getRoot() or getBinding(), which give null
   * until then; the same holds for each stub field further down.
   */
  @NonNull
  public final ViewStubProxy roomEventStub;

  @NonNull
  public final GiftMessageBulletinAnimGroupLayout roomMagicFingerLayout;

  @NonNull
  public final MountsAnimViewLayer roomMountsAnimViewLayer;

  /**
   * A Space takes up room in the layout without drawing anything; it is kept as a field like every
   * other view with an id.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final ViewStubProxy stubAllRoomMsgAnimContainer;

  @NonNull
  public final ViewStubProxy stubAllRoomReceiveGiftAnim;

  @NonNull
  public final ViewStubProxy stubChatRoomExpressionOperation;

  @NonNull
  public final ViewStubProxy stubChatRoomGiftAnimLayer;

  @NonNull
  public final ViewStubProxy stubChatRoomNoteInfoLayout;

  @NonNull
  public final ViewStubProxy stubChatRoomOwnerActionView;

  @NonNull
  public final ViewStubProxy stubChatRoomOwnerDice;

  @NonNull
  public final ViewStubProxy stubChatRoomWarning;

  /**
   * Bindable marks this as an observable property of the binding. The field starts as null, so
   * getMusicShare() can return null until a value is stored.
   */
  @Bindable
  protected MusicEntryPanel mMusicShare;

  /**
   * Follows the same rules as mMusicShare: it is protected so a subclass can store into it, and it
   * is null until set.
   */
  @Bindable
  protected RoomOwnerSeatPresenter mRoomAvatar;

  /**
   * _root is the top view of the inflated tree, and _localFieldCount goes straight to the base,
   * which sizes its tracking of observed fields from it. The remaining arguments arrive in the
   * same order as the fields are declared, and each is stored under its own name.
   */
  protected UiChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout chatRoomAvatarLayout, View chatRoomBackground,
      RelativeLayout chatRoomContent, LayoutRoomHeaderBinding chatRoomHeader,
      DaodaoLikeView chatRoomLikeView, MagicFingerView chatRoomMagicFingerView,
      RelativeLayout chatRoomMainMusicAndRecordIcon, RoomMessageView chatRoomMessageView,
      StubChatRoomMusicPlayMinLayoutBinding chatRoomMusicPlayMinLayout,
      ImageView chatRoomOperationActive, OrnamentAvatarView chatRoomOwnerAvatar,
      ImageButton chatRoomOwnerForbid, RecyclingImageView chatRoomOwnerGift,
      ImageView chatRoomOwnerLiveVideo, ImageView chatRoomOwnerMagicAnimation,
      TextView chatRoomOwnerName, LinearLayout chatRoomOwnerNameLayout,
      ImageView chatRoomOwnerOffline, ImageButton chatRoomOwnerSolo,
      RippleView chatRoomOwnerVoiceAnimView, TextView chatRoomOwnerVote,
      SVGAImageView chatRoomPlayBeckonPetSvga, LayoutRoomRankViewBinding chatRoomRank,
      StubChatRoomRecordingTimeBinding chatRoomRecordingTimeControl,
      RedPacketView chatRoomRedPacket, RelativeInputSmoothSwitchRoot chatRoomRootLayout,
      ScrawlDotsView chatRoomScrawlDots, ChatRoomScrawlToolBar chatRoomScrawlToolBar,
      SeatViewLinearLayout chatRoomSeatLayout,
      ViewNormalRoomShrinkLayoutBinding chatRoomShrinkAvatarLayout, TextView chatRoomTopicLabel,
      TextView chatRoomTopicText, View chatRoomViewFlag, DanmakuInputBox danmakuInputBox,
      DanmakuView danmakuView, LinearLayout danmakuViewRoot, TextView daodaoSpreadCommandTips,
      TextView daodaoSpreadCommandTipsA, View daodaoSpreadCommandTipsDiv,
      RelativeLayout daodaoSpreadCommandTipsLayout, LayoutDynamicMessageBinding dynamicMessage,
      LinearLayout layoutTopic, WebImageProxyView ownerNobleIcon,
      NobleRippleView ownerNobleRippleView, FrameLayout petRoomLayout, ViewStubProxy roomEventStub,
      GiftMessageBulletinAnimGroupLayout roomMagicFingerLayout,
      MountsAnimViewLayer roomMountsAnimViewLayer, Space space1, Space space2, Space space3,
      ViewStubProxy stubAllRoomMsgAnimContainer, ViewStubProxy stubAllRoomReceiveGiftAnim,
      ViewStubProxy stubChatRoomExpressionOperation, ViewStubProxy stubChatRoomGiftAnimLayer,
      ViewStubProxy stubChatRoomNoteInfoLayout, ViewStubProxy stubChatRoomOwnerActionView,
      ViewStubProxy stubChatRoomOwnerDice, ViewStubProxy stubChatRoomWarning) {
    // The base records the root view and the binding component before any field of this class is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a reference, not a view, so the fields and the on-screen tree share
    // the same objects; changing a view through a field changes what is shown.
    this.chatRoomAvatarLayout = chatRoomAvatarLayout;
    this.chatRoomBackground = chatRoomBackground;
    this.chatRoomContent = chatRoomContent;
    this.chatRoomHeader = chatRoomHeader;
    this.chatRoomLikeView = chatRoomLikeView;
    this.chatRoomMagicFingerView = chatRoomMagicFingerView;
    this.chatRoomMainMusicAndRecordIcon = chatRoomMainMusicAndRecordIcon;
    this.chatRoomMessageView = chatRoomMessageView;
    this.chatRoomMusicPlayMinLayout = chatRoomMusicPlayMinLayout;
    this.chatRoomOperationActive = chatRoomOperationActive;
    this.chatRoomOwnerAvatar = chatRoomOwnerAvatar;
    this.chatRoomOwnerForbid = chatRoomOwnerForbid;
    this.chatRoomOwnerGift = chatRoomOwnerGift;
    this.chatRoomOwnerLiveVideo = chatRoomOwnerLiveVideo;
    this.chatRoomOwnerMagicAnimation = chatRoomOwnerMagicAnimation;
    this.chatRoomOwnerName = chatRoomOwnerName;
    this.chatRoomOwnerNameLayout = chatRoomOwnerNameLayout;
    this.chatRoomOwnerOffline = chatRoomOwnerOffline;
    this.chatRoomOwnerSolo = chatRoomOwnerSolo;
    this.chatRoomOwnerVoiceAnimView = chatRoomOwnerVoiceAnimView;
    this.chatRoomOwnerVote = chatRoomOwnerVote;
    this.chatRoomPlayBeckonPetSvga = chatRoomPlayBeckonPetSvga;
    this.chatRoomRank = chatRoomRank;
    this.chatRoomRecordingTimeControl = chatRoomRecordingTimeControl;
    this.chatRoomRedPacket = chatRoomRedPacket;
    this.chatRoomRootLayout = chatRoomRootLayout;
    this.chatRoomScrawlDots = chatRoomScrawlDots;
    this.chatRoomScrawlToolBar = chatRoomScrawlToolBar;
    this.chatRoomSeatLayout = chatRoomSeatLayout;
    this.chatRoomShrinkAvatarLayout = chatRoomShrinkAvatarLayout;
    this.chatRoomTopicLabel = chatRoomTopicLabel;
    this.chatRoomTopicText = chatRoomTopicText;
    this.chatRoomViewFlag = chatRoomViewFlag;
    this.danmakuInputBox = danmakuInputBox;
    this.danmakuView = danmakuView;
    this.danmakuViewRoot = danmakuViewRoot;
    this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
    this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
    this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
    this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
    this.dynamicMessage = dynamicMessage;
    this.layoutTopic = layoutTopic;
    this.ownerNobleIcon = ownerNobleIcon;
    this.ownerNobleRippleView = ownerNobleRippleView;
    this.petRoomLayout = petRoomLayout;
    this.roomEventStub = roomEventStub;
    this.roomMagicFingerLayout = roomMagicFingerLayout;
    this.roomMountsAnimViewLayer = roomMountsAnimViewLayer;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.stubAllRoomMsgAnimContainer = stubAllRoomMsgAnimContainer;
    this.stubAllRoomReceiveGiftAnim = stubAllRoomReceiveGiftAnim;
    this.stubChatRoomExpressionOperation = stubChatRoomExpressionOperation;
    this.stubChatRoomGiftAnimLayer = stubChatRoomGiftAnimLayer;
    this.stubChatRoomNoteInfoLayout = stubChatRoomNoteInfoLayout;
    this.stubChatRoomOwnerActionView = stubChatRoomOwnerActionView;
    this.stubChatRoomOwnerDice = stubChatRoomOwnerDice;
    this.stubChatRoomWarning = stubChatRoomWarning;
  }

  /**
   * Abstract, so the subclass decides how the value is stored and when the layout's expressions
   * run again; null is accepted by contract.
   */
  public abstract void setMusicShare(@Nullable MusicEntryPanel musicShare);

  /**
   * Returns the field directly, so the result is whatever was last stored there, or null if
   * nothing was.
   */
  @Nullable
  public MusicEntryPanel getMusicShare() {
    return mMusicShare;
  }

  /**
   * Counterpart of setMusicShare for the RoomOwnerSeatPresenter variable; the same rules apply.
   */
  public abstract void setRoomAvatar(@Nullable RoomOwnerSeatPresenter roomAvatar);

  @Nullable
  public RoomOwnerSeatPresenter getRoomAvatar() {
    return mRoomAvatar;
  }

  /**
   * Delegates to the four-argument overload with the default component. With attachToRoot true the
   * new tree is added to root; with false, root only supplies layout parameters for the top view.
   */
  @NonNull
  public static UiChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the top view gets no layout parameters from one and is not attached
   * anywhere. The caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static UiChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked Deprecated, yet it is still the path the non-deprecated overload takes. component is
   * handed to the base unchanged and may be null, and R.layout.ui_chat_room picks which layout is
   * inflated.
   */
  @NonNull
  @Deprecated
  public static UiChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiChatRoomBinding>inflateInternal(inflater, R.layout.ui_chat_room, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root fixed to null and attachToRoot fixed to false,
   * matching the one-argument inflate.
   */
  @NonNull
  @Deprecated
  public static UiChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiChatRoomBinding>inflateInternal(inflater, R.layout.ui_chat_room, null, false, component);
  }

  /**
   * For a view tree that already exists instead of a new one; the component comes from
   * DataBindingUtil's default.
   */
  public static UiChatRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns a general ViewDataBinding chosen by the layout id, and the cast here
   * narrows it to this type.
   */
  @Deprecated
  public static UiChatRoomBinding bind(@NonNull View view, @Nullable Object component) {
    return (UiChatRoomBinding)bind(component, view, R.layout.ui_chat_room);
  }
}
