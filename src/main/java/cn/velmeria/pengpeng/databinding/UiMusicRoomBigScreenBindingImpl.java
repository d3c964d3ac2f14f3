/*
 * Concrete binding for the big-screen music room layout: it walks the inflated tree once, fills a
 * 36-slot array and casts each slot into the matching typed field of the parent class. Slot 0 is
 * the root, slot 1 the included header binding, and slots 2 to 35 come from the id table in the
 * static block; three of those ViewStubs are wrapped in ViewStubProxy. A three-bit dirty mask,
 * guarded by synchronizing on this, records what needs rebinding; invalidateAll and onFieldChange
 * set bits, and executeBindings clears them and forwards the pass to the header and to any stub
 * that has been inflated. No binding expressions here write view properties; roomTitle is only
 * stored.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import chatroom.core.allroommsg.RoomDebugOverlay;

import cn.velmeria.pengpeng.R;

public class UiMusicRoomBigScreenBindingImpl extends UiMusicRoomBigScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array size of 36 must equal the slot count passed to mapBindings, or slot indexes
        // would fall outside the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(36);
        // Declares that the root (slot 0) contains one include tagged view_music_header, whose
        // binding goes into slot 1 and is built from R.layout.view_music_header.
        sIncludes.setIncludes(0, 
            new String[] {"view_music_header"},
            new int[] {1},
            new int[] {R.layout.view_music_header});
        // Maps view ids to slot indexes for views that have an id but no binding expression. The
        // index, not the order of the puts, decides which constructor argument receives the view;
        // for example chat_room_dynamic_msg is put at 33 and the constructor reads bindings[33]
        // for chatRoomDynamicMsg.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_room_like_rank, 2);
        sViewsWithIds.put(R.id.chat_room_wealth_rank, 3);
        sViewsWithIds.put(R.id.music_room_content_layout, 4);
        sViewsWithIds.put(R.id.music_room_music_name, 5);
        sViewsWithIds.put(R.id.music_room_share_user_name_layout, 6);
        sViewsWithIds.put(R.id.music_room_share_user_name_tip, 7);
        sViewsWithIds.put(R.id.music_room_share_user_name, 8);
        sViewsWithIds.put(R.id.music_room_share_layout, 9);
        sViewsWithIds.put(R.id.music_room_share_avatar, 10);
        sViewsWithIds.put(R.id.music_room_empty_img, 11);
        sViewsWithIds.put(R.id.music_room_ground_glass_img, 12);
        sViewsWithIds.put(R.id.music_room_layout_topic, 13);
        sViewsWithIds.put(R.id.music_room_topic_label, 14);
        sViewsWithIds.put(R.id.music_room_topic, 15);
        sViewsWithIds.put(R.id.danmaku_view_root, 16);
        sViewsWithIds.put(R.id.danmaku_view, 17);
        sViewsWithIds.put(R.id.danmaku_input_box, 18);
        sViewsWithIds.put(R.id.music_room_seat_layout, 19);
        sViewsWithIds.put(R.id.chat_room_like_view, 20);
        sViewsWithIds.put(R.id.chat_room_red_packet, 21);
        sViewsWithIds.put(R.id.my_bulletin, 22);
        sViewsWithIds.put(R.id.public_bulletin, 23);
        sViewsWithIds.put(R.id.periscope_layout, 24);
        sViewsWithIds.put(R.id.stub_chat_room_gift_anim_layer, 25);
        sViewsWithIds.put(R.id.pet_room_layout, 26);
        sViewsWithIds.put(R.id.stub_all_room_receive_gift_anim, 27);
        sViewsWithIds.put(R.id.chat_room_play_beckon_pet_svga, 28);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_layout, 29);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_a, 30);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_div, 31);
        sViewsWithIds.put(R.id.daodao_spread_command_tips, 32);
        sViewsWithIds.put(R.id.chat_room_dynamic_msg, 33);
        sViewsWithIds.put(R.id.roomMountsAnimViewLayer, 34);
        sViewsWithIds.put(R.id.stubAllRoomMsgAnimContainer, 35);
    }

    public UiMusicRoomBigScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings traverses the root once and returns the filled Object array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private UiMusicRoomBigScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, ids 0 and 1, handled in onFieldChange.
        // Slots 35, 27 and 25 hold raw ViewStubs and are wrapped so they can be inflated later.
        super(bindingComponent, root, 2
            , (chatroom.core.widget.DynamicMessageView) bindings[33]
            , (android.widget.ImageView) bindings[2]
            , (chatroom.daodao.widget.DaodaoLikeView) bindings[20]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[28]
            , (chatroom.common.widget.RedPacketView) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (chatroom.core.widget.DanmakuInputBox) bindings[18]
            , (common.widget.danmaku.DanmakuView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[31]
            , (android.widget.RelativeLayout) bindings[29]
            , (common.widget.inputbox.RelativeInputSmoothSwitchRoot) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[12]
            , (cn.velmeria.pengpeng.databinding.ViewMusicHeaderBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (chatroom.seatview.widget.SeatViewLinearLayout) bindings[19]
            , (image.view.CircleWebImageProxyView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (chatroom.core.widget.GiftMessageBulletinAnimGroupLayout) bindings[22]
            , (chatroom.core.widget.PeriscopeLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[26]
            , (chatroom.core.widget.GiftMessageBulletinAnimGroupLayout) bindings[23]
            , (anim.mounts.MountsAnimViewLayer) bindings[34]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[35])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
            );
        // Clears the tag mapBindings used to identify the root, before setRootTag stores this
        // binding on the root.
        this.msuicRoomRootLayout.setTag(null);
        // Registers the header binding as a child so it is tied into this binding's rebind cycle.
        setContainedBinding(this.musicRoomHeader);
        // When a stub is inflated later, its inner binding gets this binding as its container, so
        // it rebinds along with it.
        this.stubAllRoomMsgAnimContainer.setContainingBinding(this);
        this.stubAllRoomReceiveGiftAnim.setContainingBinding(this);
        this.stubChatRoomGiftAnimLayer.setContainingBinding(this);
        // Stores this binding on the root view so later lookups of the binding for that view
        // return this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        musicRoomHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (musicRoomHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setRoomTitle((RoomDebugOverlay) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomTitle(@Nullable RoomDebugOverlay RoomTitle) {
        this.mRoomTitle = RoomTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMusicRoomHeader((cn.velmeria.pengpeng.databinding.ViewMusicHeaderBinding) object, fieldId);
            case 1 :
                return onChangeRoomTitle((RoomDebugOverlay) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMusicRoomHeader(cn.velmeria.pengpeng.databinding.ViewMusicHeaderBinding MusicRoomHeader, int fieldId) {
        // fieldId 0 means the whole observed object changed; it sets bit 0x1. Changes to a single
        // property are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomTitle(RoomDebugOverlay RoomTitle, int fieldId) {
        // Same rule as for the header, setting bit 0x2 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before any work, so a change that arrives during the
        // pass sets new bits and triggers a later pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The header is rebound on every pass, whichever bit was set.
        executeBindingsOn(musicRoomHeader);
        // A ViewStubProxy's binding stays null until the stub is inflated. Only inflated stubs are
        // rebound.
        if ((stubAllRoomMsgAnimContainer.getBinding()) != null) {
            executeBindingsOn(stubAllRoomMsgAnimContainer.getBinding());
        }
        if ((stubAllRoomReceiveGiftAnim.getBinding()) != null) {
            executeBindingsOn(stubAllRoomReceiveGiftAnim.getBinding());
        }
        if ((stubChatRoomGiftAnimLayer.getBinding()) != null) {
            executeBindingsOn(stubChatRoomGiftAnimLayer.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): musicRoomHeader
        flag 1 (0x2L): roomTitle
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        musicRoomHeader.setLifecycleOwner(lifecycleOwner);
    }
}
