/*
 * Declares typed handles to the views of the ui_music_room layout for the Data Binding library.
 * These are plain widgets, room-specific custom views, nested bindings for included layouts, and
 * ViewStubProxy wrappers for stubs that inflate later. The class is abstract. Its static inflate
 * and bind methods ask ViewDataBinding to inflate or bind R.layout.ui_music_room and cast the
 * result to this type. The concrete subclass fills every field through the protected constructor.
 * Each overload without a component argument delegates to its deprecated counterpart, passing
 * DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import anim.mounts.MountsAnimViewLayer;

import chatroom.common.widget.RedPacketView;
import chatroom.core.widget.AutoScrollTextView;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.PeriscopeLayout;
import chatroom.core.widget.RoomMessageView;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.widget.danmaku.DanmakuView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import image.view.CircleWebImageProxyView;

public abstract class UiMusicRoomBinding extends ViewDataBinding {

    /**
     * Fields are declared in alphabetical order of name, which is also the constructor's parameter
     * order. The subclass supplies each one from a numbered slot of its bindings array.
     */
    @NonNull
    public final TextView btnAddMusic;

    @NonNull
    public final TextView btnSearchMusic;

    @NonNull
    public final TextView btnSharedMusic;

    /**
     * A binding for an included layout, not a view; its inner views are reached through its own
     * fields.
     */
    @NonNull
    public final LayoutDynamicMessageBinding chatRoomDynamicMsg;

    @NonNull
    public final DaodaoLikeView chatRoomLikeView;

    @NonNull
    public final RoomMessageView chatRoomMessageView;

    @NonNull
    public final SVGAImageView chatRoomPlayBeckonPetSvga;

    @NonNull
    public final RedPacketView chatRoomRedPacket;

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
     * divider1, divider2, eventView and daodaoSpreadCommandTipsDiv are typed as plain View, so
     * only View methods are available on them without a cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View eventView;

    @NonNull
    public final ImageView ivAddMusic;

    @NonNull
    public final ConstraintLayout layoutController;

    /**
     * May be null: the subclass passes null when the inflated tree holds no view for this include,
     * so check before use.
     */
    @Nullable
    public final LayoutRoomRankViewBinding layoutRankView;

    @NonNull
    public final LinearLayout llMusicInfoContainer;

    /**
     * Filled by the subclass from slot 0 of its bindings array, the slot that holds the layout's
     * root view.
     */
    @NonNull
    public final RelativeInputSmoothSwitchRoot msuicRoomRootLayout;

    @NonNull
    public final LinearLayout musicRoomContentLayout;

    @NonNull
    public final ImageView musicRoomEmptyImg;

    @NonNull
    public final RecyclingImageView musicRoomGroundGlassImg;

    @NonNull
    public final LinearLayout musicRoomLayoutTopic;

    @NonNull
    public final AutoScrollTextView musicRoomMusicName;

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

    /**
     * myBulletin and publicBulletin share a type, and the subclass takes them from different slots
     * (34 and 35). Swapping their argument positions would still compile but would exchange the
     * two views; the same holds for the three TextView buttons.
     */
    @NonNull
    public final GiftMessageBulletinAnimGroupLayout myBulletin;

    @NonNull
    public final PeriscopeLayout periscopeLayout;

    @NonNull
    public final FrameLayout petRoomLayout;

    @NonNull
    public final GiftMessageBulletinAnimGroupLayout publicBulletin;

    /**
     * A ViewStubProxy wraps a ViewStub that has no content until it is inflated. Its layout, and
     * any binding for it, can only be reached through the proxy after inflation, not at bind time.
     */
    @NonNull
    public final ViewStubProxy roomEventStub;

    /**
     * Held as a direct view rather than a stub proxy, so it exists as soon as the binding is
     * built.
     */
    @NonNull
    public final MountsAnimViewLayer roomMountsAnimViewLayer;

    @NonNull
    public final ViewStubProxy stubAllRoomMsgAnimContainer;

    @NonNull
    public final ViewStubProxy stubAllRoomReceiveGiftAnim;

    @NonNull
    public final ViewStubProxy stubChatRoomGiftAnimLayer;

    /**
     * Same null rule as layoutRankView: null when the header include was not found in the inflated
     * tree.
     */
    @Nullable
    public final LayoutRoomHeaderBinding viewMusicHeader;

    /**
     * _bindingComponent and _localFieldCount go straight to ViewDataBinding; the count is how many
     * observable fields the binding watches, and the subclass shown passes 0. Every other argument
     * is stored as given. A view added to the layout therefore needs a new field, a new parameter
     * and a matching argument in the subclass call, all kept in the same order.
     */
    protected UiMusicRoomBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                 int _localFieldCount, @NonNull TextView btnAddMusic, @NonNull TextView btnSearchMusic,
                                 @NonNull TextView btnSharedMusic, @NonNull LayoutDynamicMessageBinding chatRoomDynamicMsg,
                                 @NonNull DaodaoLikeView chatRoomLikeView, @NonNull RoomMessageView chatRoomMessageView,
                                 @NonNull SVGAImageView chatRoomPlayBeckonPetSvga, @NonNull RedPacketView chatRoomRedPacket,
                                 @NonNull DanmakuInputBox danmakuInputBox, @NonNull DanmakuView danmakuView,
                                 @NonNull LinearLayout danmakuViewRoot, @NonNull TextView daodaoSpreadCommandTips,
                                 @NonNull TextView daodaoSpreadCommandTipsA, @NonNull View daodaoSpreadCommandTipsDiv,
                                 @NonNull RelativeLayout daodaoSpreadCommandTipsLayout, @NonNull View divider1,
                                 @NonNull View divider2, @NonNull View eventView, @NonNull ImageView ivAddMusic,
                                 @NonNull ConstraintLayout layoutController, @Nullable LayoutRoomRankViewBinding layoutRankView,
                                 @NonNull LinearLayout llMusicInfoContainer, @NonNull RelativeInputSmoothSwitchRoot msuicRoomRootLayout,
                                 @NonNull LinearLayout musicRoomContentLayout, @NonNull ImageView musicRoomEmptyImg,
                                 @NonNull RecyclingImageView musicRoomGroundGlassImg, @NonNull LinearLayout musicRoomLayoutTopic,
                                 @NonNull AutoScrollTextView musicRoomMusicName, @NonNull SeatViewLinearLayout musicRoomSeatLayout,
                                 @NonNull CircleWebImageProxyView musicRoomShareAvatar, @NonNull RelativeLayout musicRoomShareLayout,
                                 @NonNull TextView musicRoomShareUserName, @NonNull LinearLayout musicRoomShareUserNameLayout,
                                 @NonNull TextView musicRoomShareUserNameTip, @NonNull TextView musicRoomTopic,
                                 @NonNull TextView musicRoomTopicLabel, @NonNull GiftMessageBulletinAnimGroupLayout myBulletin,
                                 @NonNull PeriscopeLayout periscopeLayout, @NonNull FrameLayout petRoomLayout,
                                 @NonNull GiftMessageBulletinAnimGroupLayout publicBulletin, @NonNull ViewStubProxy roomEventStub,
                                 @NonNull MountsAnimViewLayer roomMountsAnimViewLayer,
                                 @NonNull ViewStubProxy stubAllRoomMsgAnimContainer, @NonNull ViewStubProxy stubAllRoomReceiveGiftAnim,
                                 @NonNull ViewStubProxy stubChatRoomGiftAnimLayer,
                                 @Nullable LayoutRoomHeaderBinding viewMusicHeader) {
        // The super call records the root and the component before any field is assigned, so
        // getRoot is valid from here on.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddMusic = btnAddMusic;
        this.btnSearchMusic = btnSearchMusic;
        this.btnSharedMusic = btnSharedMusic;
        this.chatRoomDynamicMsg = chatRoomDynamicMsg;
        this.chatRoomLikeView = chatRoomLikeView;
        this.chatRoomMessageView = chatRoomMessageView;
        this.chatRoomPlayBeckonPetSvga = chatRoomPlayBeckonPetSvga;
        this.chatRoomRedPacket = chatRoomRedPacket;
        this.danmakuInputBox = danmakuInputBox;
        this.danmakuView = danmakuView;
        this.danmakuViewRoot = danmakuViewRoot;
        this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
        this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
        this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
        this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.eventView = eventView;
        this.ivAddMusic = ivAddMusic;
        this.layoutController = layoutController;
        this.layoutRankView = layoutRankView;
        this.llMusicInfoContainer = llMusicInfoContainer;
        this.msuicRoomRootLayout = msuicRoomRootLayout;
        this.musicRoomContentLayout = musicRoomContentLayout;
        this.musicRoomEmptyImg = musicRoomEmptyImg;
        this.musicRoomGroundGlassImg = musicRoomGroundGlassImg;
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
        this.roomEventStub = roomEventStub;
        this.roomMountsAnimViewLayer = roomMountsAnimViewLayer;
        this.stubAllRoomMsgAnimContainer = stubAllRoomMsgAnimContainer;
        this.stubAllRoomReceiveGiftAnim = stubAllRoomReceiveGiftAnim;
        this.stubChatRoomGiftAnimLayer = stubChatRoomGiftAnimLayer;
        this.viewMusicHeader = viewMusicHeader;
    }

    @NonNull
    public static UiMusicRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the application-wide default component, which is null unless one was installed with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiMusicRoomBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so layout parameters in the layout's root
        // tag are not applied until the caller adds the root to a container.
        return ((UiMusicRoomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ui_music_room, null,
                false, bindingComponent));
    }

    @NonNull
    public static UiMusicRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiMusicRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.ui_music_room and creates the binding class the
        // library has registered for that layout. The cast assumes that class extends this one.
        return ((UiMusicRoomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ui_music_room, root,
                attachToRoot, bindingComponent));
    }

    @NonNull
    public static UiMusicRoomBinding bind(@NonNull View view) {
        // For a view tree already inflated from ui_music_room; the layout id passed below selects
        // which binding class is built over it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiMusicRoomBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return ((UiMusicRoomBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.ui_music_room));
    }
}
