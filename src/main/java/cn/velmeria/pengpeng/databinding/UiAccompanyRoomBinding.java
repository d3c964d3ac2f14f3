/*
 * Declares typed view references for the accompany room layout and the static entry points that
 * inflate or bind that layout through the data binding library. Each public final field is
 * assigned once in the constructor from values the concrete subclass takes from the inflated view
 * tree, so callers read views directly instead of searching by id. Nested layouts appear as their
 * own binding types, and lazily inflated regions appear as ViewStubProxy wrappers. The overloads
 * without a component argument supply DataBindingUtil's default component and delegate to the
 * deprecated overloads, which do the real work.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import anim.mounts.MountsAnimViewLayer;

import chatroom.accompanyroom.widget.AccompanyFlyView;
import chatroom.accompanyroom.widget.AccompanyRoomHeartView;
import chatroom.accompanyroom.widget.AccompanyRoomInputBox;
import chatroom.accompanyroom.widget.AccompanyVideoSeatView;
import chatroom.common.widget.RedPacketView;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.HintBubbleView;
import chatroom.core.widget.MagicFingerView;
import chatroom.core.widget.RoomMessageView;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.video.widget.ChatRoomFullVideoView;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.widget.YWInterceptRecyclerView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

public abstract class UiAccompanyRoomBinding extends ViewDataBinding {

    public final AccompanyRoomInputBox accompanyDanmakuInputBox;

    public final LinearLayout accompanyDoutuLayout;

    /**
     * This is the binding of a nested layout, not a view. The subclass sets it to null when its
     * slot in the mapped views is empty, so check it before use.
     */
    public final LayoutRoomHeaderBinding accompanyHeaderLayout;

    public final RelativeLayout accompanyHeartAnimLayout;

    public final SVGAImageView accompanyShowViewHeart;

    public final ImageView accompanyVideoPaster;

    public final HintBubbleView accompanyVideoPasterTips;

    public final RelativeLayout accompanyVideoPasterView;

    public final AccompanyVideoSeatView accompanyVideoSeatView;

    public final AccompanyRoomHeartView chatRoomAccompanyRoomHeart;

    /**
     * This is a nested layout binding, like accompanyHeaderLayout, and it is null when its slot is
     * empty.
     */
    public final LayoutDynamicMessageBinding chatRoomDynamicMsg;

    public final DaodaoLikeView chatRoomLikeView;

    public final MagicFingerView chatRoomMagicFingerView;

    public final RelativeLayout chatRoomMainMusicAndRecordIcon;

    public final RoomMessageView chatRoomMessageView;

    /**
     * This is a nested layout binding, and it is null when its slot is empty.
     */
    public final StubChatRoomMusicPlayMinLayoutBinding chatRoomMusicPlayMinLayout;

    public final SVGAImageView chatRoomPlayBeckonPetSvga;

    /**
     * This is a nested layout binding, and it is null when its slot is empty.
     */
    public final LayoutRoomRankViewBinding chatRoomRank;

    public final RedPacketView chatRoomRedPacket;

    /**
     * This is the root of the inflated tree, filled by the subclass from slot 0 of the mapped
     * views.
     */
    public final RelativeInputSmoothSwitchRoot chatRoomRootLayout;

    public final TextView chatRoomTopicLabel;

    public final TextView chatRoomTopicText;

    public final TextView daodaoSpreadCommandTips;

    public final TextView daodaoSpreadCommandTipsA;

    public final View daodaoSpreadCommandTipsDiv;

    public final RelativeLayout daodaoSpreadCommandTipsLayout;

    public final ChatRoomFullVideoView fullVideoContainer;

    public final LinearLayout labelLayout;

    public final LinearLayout layoutTopic;

    public final RelativeLayout mainContainer;

    public final YWInterceptRecyclerView msgRecyclerView;

    public final TextView newMsgRemind;

    public final FrameLayout petRoomLayout;

    /**
     * This wraps a ViewStub. Its inflated view and binding do not exist until the stub is
     * inflated, and the subclass's rebind pass skips it until then.
     */
    public final ViewStubProxy roomEventStub;

    public final AccompanyFlyView roomHeartFlyAnim;

    public final GiftMessageBulletinAnimGroupLayout roomMagicFingerLayout;

    public final MountsAnimViewLayer roomMountsAnimViewLayer;

    /**
     * This and the three fields below use the same lazy stub wrapping as roomEventStub. Each must
     * be inflated before its content exists.
     */
    public final ViewStubProxy stubAllRoomMsgAnimContainer;

    public final ViewStubProxy stubAllRoomReceiveGiftAnim;

    public final ViewStubProxy stubChatRoomGiftAnimLayer;

    public final ViewStubProxy stubChatRoomWarning;

    public final ConstraintLayout topicDynamicMsgContainer;

    /**
     * The constructor stores each reference exactly as given, since the subclass does the casting
     * and null handling. The subclass passes _localFieldCount as zero, which tells the base class
     * there are no observable fields to track.
     */
    protected UiAccompanyRoomBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AccompanyRoomInputBox accompanyDanmakuInputBox,
            LinearLayout accompanyDoutuLayout, LayoutRoomHeaderBinding accompanyHeaderLayout,
            RelativeLayout accompanyHeartAnimLayout, SVGAImageView accompanyShowViewHeart,
            ImageView accompanyVideoPaster, HintBubbleView accompanyVideoPasterTips,
            RelativeLayout accompanyVideoPasterView, AccompanyVideoSeatView accompanyVideoSeatView,
            AccompanyRoomHeartView chatRoomAccompanyRoomHeart,
            LayoutDynamicMessageBinding chatRoomDynamicMsg, DaodaoLikeView chatRoomLikeView,
            MagicFingerView chatRoomMagicFingerView, RelativeLayout chatRoomMainMusicAndRecordIcon,
            RoomMessageView chatRoomMessageView,
            StubChatRoomMusicPlayMinLayoutBinding chatRoomMusicPlayMinLayout,
            SVGAImageView chatRoomPlayBeckonPetSvga, LayoutRoomRankViewBinding chatRoomRank,
            RedPacketView chatRoomRedPacket, RelativeInputSmoothSwitchRoot chatRoomRootLayout,
            TextView chatRoomTopicLabel, TextView chatRoomTopicText, TextView daodaoSpreadCommandTips,
            TextView daodaoSpreadCommandTipsA, View daodaoSpreadCommandTipsDiv,
            RelativeLayout daodaoSpreadCommandTipsLayout, ChatRoomFullVideoView fullVideoContainer,
            LinearLayout labelLayout, LinearLayout layoutTopic, RelativeLayout mainContainer,
            YWInterceptRecyclerView msgRecyclerView, TextView newMsgRemind,
            FrameLayout petRoomLayout, ViewStubProxy roomEventStub, AccompanyFlyView roomHeartFlyAnim,
            GiftMessageBulletinAnimGroupLayout roomMagicFingerLayout,
            MountsAnimViewLayer roomMountsAnimViewLayer, ViewStubProxy stubAllRoomMsgAnimContainer,
            ViewStubProxy stubAllRoomReceiveGiftAnim, ViewStubProxy stubChatRoomGiftAnimLayer,
            ViewStubProxy stubChatRoomWarning, ConstraintLayout topicDynamicMsgContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accompanyDanmakuInputBox = accompanyDanmakuInputBox;
        this.accompanyDoutuLayout = accompanyDoutuLayout;
        this.accompanyHeaderLayout = accompanyHeaderLayout;
        this.accompanyHeartAnimLayout = accompanyHeartAnimLayout;
        this.accompanyShowViewHeart = accompanyShowViewHeart;
        this.accompanyVideoPaster = accompanyVideoPaster;
        this.accompanyVideoPasterTips = accompanyVideoPasterTips;
        this.accompanyVideoPasterView = accompanyVideoPasterView;
        this.accompanyVideoSeatView = accompanyVideoSeatView;
        this.chatRoomAccompanyRoomHeart = chatRoomAccompanyRoomHeart;
        this.chatRoomDynamicMsg = chatRoomDynamicMsg;
        this.chatRoomLikeView = chatRoomLikeView;
        this.chatRoomMagicFingerView = chatRoomMagicFingerView;
        this.chatRoomMainMusicAndRecordIcon = chatRoomMainMusicAndRecordIcon;
        this.chatRoomMessageView = chatRoomMessageView;
        this.chatRoomMusicPlayMinLayout = chatRoomMusicPlayMinLayout;
        this.chatRoomPlayBeckonPetSvga = chatRoomPlayBeckonPetSvga;
        this.chatRoomRank = chatRoomRank;
        this.chatRoomRedPacket = chatRoomRedPacket;
        this.chatRoomRootLayout = chatRoomRootLayout;
        this.chatRoomTopicLabel = chatRoomTopicLabel;
        this.chatRoomTopicText = chatRoomTopicText;
        this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
        this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
        this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
        this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
        this.fullVideoContainer = fullVideoContainer;
        this.labelLayout = labelLayout;
        this.layoutTopic = layoutTopic;
        this.mainContainer = mainContainer;
        this.msgRecyclerView = msgRecyclerView;
        this.newMsgRemind = newMsgRemind;
        this.petRoomLayout = petRoomLayout;
        this.roomEventStub = roomEventStub;
        this.roomHeartFlyAnim = roomHeartFlyAnim;
        this.roomMagicFingerLayout = roomMagicFingerLayout;
        this.roomMountsAnimViewLayer = roomMountsAnimViewLayer;
        this.stubAllRoomMsgAnimContainer = stubAllRoomMsgAnimContainer;
        this.stubAllRoomReceiveGiftAnim = stubAllRoomReceiveGiftAnim;
        this.stubChatRoomGiftAnimLayer = stubChatRoomGiftAnimLayer;
        this.stubChatRoomWarning = stubChatRoomWarning;
        this.topicDynamicMsgContainer = topicDynamicMsgContainer;
    }

    /**
     * Inflates the layout under root with the default binding component. With attachToRoot false,
     * root only supplies layout parameters, and the caller must add the returned root view itself.
     */
    public static UiAccompanyRoomBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container and
     * stays detached.
     */
    public static UiAccompanyRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Performs the inflation for the three-argument path. It hands this layout's id to the library
     * and returns the result typed as this class through inflateInternal's generic return.
     */
    @Deprecated
    public static UiAccompanyRoomBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ui_accompany_room, root, attachToRoot, component);
    }

    /**
     * This is the parentless variant of the overload above: it passes null and false, which is the
     * path the one-argument inflate takes.
     */
    @Deprecated
    public static UiAccompanyRoomBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ui_accompany_room, null, false, component);
    }

    /**
     * Wraps a view of this layout that has already been inflated, for example by a plain
     * LayoutInflater call, using the default component.
     */
    public static UiAccompanyRoomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks the library to bind view as this layout id and casts the result. The view must come
     * from this layout for the cast to hold.
     */
    @Deprecated
    public static UiAccompanyRoomBinding bind(View view, Object component) {
        return (UiAccompanyRoomBinding) ViewDataBinding.bind(component, view, R.layout.ui_accompany_room);
    }
}
