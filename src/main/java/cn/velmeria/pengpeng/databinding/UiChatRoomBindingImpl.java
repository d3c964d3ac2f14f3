/*
 * Connects the chat-room screen layout to its views and to two bindable variables. The public
 * constructor has mapBindings place 59 views into an array, and the private constructor hands
 * those slots to the superclass. Along the way it wraps included layouts in their own bindings and
 * view stubs in ViewStubProxy objects. invalidateAll and the observable change callbacks write the
 * mDirtyFlags bitmask under a lock on this binding. executeBindings clears that mask, then rebinds
 * whichever stubs have been inflated.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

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
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.pengpeng.R;

public class UiChatRoomBindingImpl extends UiChatRoomBinding {

    /**
     * No included-layout table is supplied, so the nested layouts at slots 3 to 8 are bound from
     * their own views in the private constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings fills. For example,
     * R.id.chat_room_message_view goes to slot 10, which the private constructor casts to
     * RoomMessageView. Slots 0, 1 and 2 have no entry here. The highest index is 58, which is why
     * 59 is passed as the array size.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.chat_room_shrink_avatar_layout, 3);
        sViewsWithIds.put(R.id.chat_room_header, 4);
        sViewsWithIds.put(R.id.chat_room_rank, 5);
        sViewsWithIds.put(R.id.dynamicMessage, 6);
        sViewsWithIds.put(R.id.chat_room_music_play_min_layout, 7);
        sViewsWithIds.put(R.id.chat_room_recording_time_control, 8);
        sViewsWithIds.put(R.id.chat_room_background, 9);
        sViewsWithIds.put(R.id.chat_room_message_view, 10);
        sViewsWithIds.put(R.id.chat_room_avatar_layout, 11);
        sViewsWithIds.put(R.id.chat_room_owner_voice_anim_view, 12);
        sViewsWithIds.put(R.id.ownerNobleRippleView, 13);
        sViewsWithIds.put(R.id.chat_room_owner_avatar, 14);
        sViewsWithIds.put(R.id.chat_room_owner_offline, 15);
        sViewsWithIds.put(R.id.stub_chat_room_owner_action_view, 16);
        sViewsWithIds.put(R.id.stub_chat_room_expression_operation, 17);
        sViewsWithIds.put(R.id.stub_chat_room_owner_dice, 18);
        sViewsWithIds.put(R.id.space1, 19);
        sViewsWithIds.put(R.id.chat_room_owner_magic_animation, 20);
        sViewsWithIds.put(R.id.chat_room_owner_live_video, 21);
        sViewsWithIds.put(R.id.space2, 22);
        sViewsWithIds.put(R.id.chat_room_owner_vote, 23);
        sViewsWithIds.put(R.id.space3, 24);
        sViewsWithIds.put(R.id.chat_room_owner_gift, 25);
        sViewsWithIds.put(R.id.chat_room_owner_forbid, 26);
        sViewsWithIds.put(R.id.chat_room_owner_solo, 27);
        sViewsWithIds.put(R.id.chat_room_owner_name_layout, 28);
        sViewsWithIds.put(R.id.ownerNobleIcon, 29);
        sViewsWithIds.put(R.id.chat_room_owner_name, 30);
        sViewsWithIds.put(R.id.chat_room_scrawl_dots, 31);
        sViewsWithIds.put(R.id.layout_topic, 32);
        sViewsWithIds.put(R.id.chat_room_topic_label, 33);
        sViewsWithIds.put(R.id.chat_room_topic_text, 34);
        sViewsWithIds.put(R.id.danmaku_view_root, 35);
        sViewsWithIds.put(R.id.danmaku_view, 36);
        sViewsWithIds.put(R.id.chat_room_view_flag, 37);
        sViewsWithIds.put(R.id.pet_room_layout, 38);
        sViewsWithIds.put(R.id.room_event_stub, 39);
        sViewsWithIds.put(R.id.chat_room_seat_layout, 40);
        sViewsWithIds.put(R.id.chat_room_operation_active, 41);
        sViewsWithIds.put(R.id.stub_chat_room_warning, 42);
        sViewsWithIds.put(R.id.stub_chat_room_gift_anim_layer, 43);
        sViewsWithIds.put(R.id.stub_all_room_receive_gift_anim, 44);
        sViewsWithIds.put(R.id.chat_room_play_beckon_pet_svga, 45);
        sViewsWithIds.put(R.id.danmaku_input_box, 46);
        sViewsWithIds.put(R.id.chat_room_scrawl_tool_bar, 47);
        sViewsWithIds.put(R.id.chat_room_like_view, 48);
        sViewsWithIds.put(R.id.chat_room_red_packet, 49);
        sViewsWithIds.put(R.id.room_magic_finger_layout, 50);
        sViewsWithIds.put(R.id.chat_room_magic_finger_view, 51);
        sViewsWithIds.put(R.id.stub_chat_room_note_info_layout, 52);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_layout, 53);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_a, 54);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_div, 55);
        sViewsWithIds.put(R.id.daodao_spread_command_tips, 56);
        sViewsWithIds.put(R.id.roomMountsAnimViewLayer, 57);
        sViewsWithIds.put(R.id.stubAllRoomMsgAnimContainer, 58);
    }

    /**
     * mapBindings walks root once and returns the 59-slot array, with null in any slot whose view
     * is absent.
     */
    public UiChatRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private UiChatRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields and matches the two cases in
        // onFieldChange. Slots 3 to 8 become nested bindings through their bind methods only when
        // present, otherwise null. The nine ViewStub slots are wrapped in ViewStubProxy so each
        // stub can be inflated later. If a layout change gives a slot another view type, its cast
        // throws ClassCastException.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , bindings[4] != null ? LayoutRoomHeaderBinding.bind((android.view.View) bindings[4]) : null
            , (DaodaoLikeView) bindings[48]
            , (MagicFingerView) bindings[51]
            , (android.widget.RelativeLayout) bindings[2]
            , (RoomMessageView) bindings[10]
            , bindings[7] != null ? StubChatRoomMusicPlayMinLayoutBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.ImageView) bindings[41]
            , (common.widget.OrnamentAvatarView) bindings[14]
            , (android.widget.ImageButton) bindings[26]
            , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageButton) bindings[27]
            , (common.widget.RippleView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[45]
            , bindings[5] != null ? LayoutRoomRankViewBinding.bind((android.view.View) bindings[5]) : null
            , bindings[8] != null ? StubChatRoomRecordingTimeBinding.bind((android.view.View) bindings[8]) : null
            , (RedPacketView) bindings[49]
            , (common.widget.inputbox.RelativeInputSmoothSwitchRoot) bindings[0]
            , (ScrawlDotsView) bindings[31]
            , (ChatRoomScrawlToolBar) bindings[47]
            , (SeatViewLinearLayout) bindings[40]
            , bindings[3] != null ? ViewNormalRoomShrinkLayoutBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[37]
            , (DanmakuInputBox) bindings[46]
            , (common.widget.danmaku.DanmakuView) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[54]
            , (android.view.View) bindings[55]
            , (android.widget.RelativeLayout) bindings[53]
            , bindings[6] != null ? LayoutDynamicMessageBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.LinearLayout) bindings[32]
            , (image.view.WebImageProxyView) bindings[29]
            , (chatroom.seatview.widget.NobleRippleView) bindings[13]
            , (android.widget.FrameLayout) bindings[38]
            , new ViewStubProxy((android.view.ViewStub) bindings[39])
            , (GiftMessageBulletinAnimGroupLayout) bindings[50]
            , (anim.mounts.MountsAnimViewLayer) bindings[57]
            , (android.widget.Space) bindings[19]
            , (android.widget.Space) bindings[22]
            , (android.widget.Space) bindings[24]
            , new ViewStubProxy((android.view.ViewStub) bindings[58])
            , new ViewStubProxy((android.view.ViewStub) bindings[44])
            , new ViewStubProxy((android.view.ViewStub) bindings[17])
            , new ViewStubProxy((android.view.ViewStub) bindings[43])
            , new ViewStubProxy((android.view.ViewStub) bindings[52])
            , new ViewStubProxy((android.view.ViewStub) bindings[16])
            , new ViewStubProxy((android.view.ViewStub) bindings[18])
            , new ViewStubProxy((android.view.ViewStub) bindings[42])
            );
        // Sets these three views' tags to null once mapBindings has placed them in the array.
        this.chatRoomContent.setTag(null);
        this.chatRoomMainMusicAndRecordIcon.setTag(null);
        this.chatRoomRootLayout.setTag(null);
        // Each proxy learns its containing binding, so a layout inflated from the stub later can
        // be reached through getBinding() in executeBindings.
        roomEventStub.setContainingBinding(this);
        stubAllRoomMsgAnimContainer.setContainingBinding(this);
        stubAllRoomReceiveGiftAnim.setContainingBinding(this);
        stubChatRoomExpressionOperation.setContainingBinding(this);
        stubChatRoomGiftAnimLayer.setContainingBinding(this);
        stubChatRoomNoteInfoLayout.setContainingBinding(this);
        stubChatRoomOwnerActionView.setContainingBinding(this);
        stubChatRoomOwnerDice.setContainingBinding(this);
        stubChatRoomWarning.setContainingBinding(this);
        // Stores this binding as the root view's tag, so library lookups from the root return this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single invalidate-all flag
        // and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending 0x1 or 0x2 flag is dropped and flag
                // 0x4 alone stands for everything.
                mDirtyFlags = 0x4L;
        }
        // requestRebind runs outside the lock; the rebind itself happens later through
        // executeBindings.
        requestRebind();
    }

    /**
     * Returns true after invalidateAll (0x4) or an observable change (0x1 or 0x2), and false once
     * executeBindings zeroes the mask. Bindings of inflated stubs are not consulted.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id: 1 goes to setMusicShare and 2 to setRoomAvatar. Any
     * other id leaves state untouched and returns false. A value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setMusicShare((MusicEntryPanel) variable);
        }
        else if (2 == variableId) {
            setRoomAvatar((RoomOwnerSeatPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. It neither sets a dirty flag nor calls requestRebind, so this
     * call alone schedules no rebind.
     */
    @Override
    public void setMusicShare(@Nullable MusicEntryPanel MusicShare) {
        this.mMusicShare = MusicShare;
    }
    /**
     * Same as setMusicShare: the presenter is stored without marking anything dirty.
     */
    @Override
    public void setRoomAvatar(@Nullable RoomOwnerSeatPresenter RoomAvatar) {
        this.mRoomAvatar = RoomAvatar;
    }

    /**
     * Local field 0 is the MusicEntryPanel and 1 is the RoomOwnerSeatPresenter. A true result
     * tells the superclass to request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMusicShare((MusicEntryPanel) object, fieldId);
            case 1 :
                return onChangeRoomAvatar((RoomOwnerSeatPresenter) object, fieldId);
        }
        // Unknown local field ids report no change.
        return false;
    }
    // field id 0 means any property of the observable changed
    private boolean onChangeMusicShare(MusicEntryPanel MusicShare, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and returns true. A change reported for any specific
        // property id returns false and triggers nothing.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Mirrors onChangeMusicShare with flag 0x2: fieldId 0 marks the presenter dirty and any other
     * id is ignored.
     */
    private boolean onChangeRoomAvatar(RoomOwnerSeatPresenter RoomAvatar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Reads neither mMusicShare nor mRoomAvatar; the pass only forwards to child bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is zeroed before any child work, so a change arriving during the loop sets
            // a fresh flag and gets its own later pass.
            mDirtyFlags = 0;
        }
        // A stub not yet inflated has no binding and is skipped. An inflated one has its pending
        // bindings executed in this same pass. A new stub needs both a proxy argument in the
        // constructor and a block here.
        if (roomEventStub.getBinding() != null) {
            executeBindingsOn(roomEventStub.getBinding());
        }
        if (stubAllRoomMsgAnimContainer.getBinding() != null) {
            executeBindingsOn(stubAllRoomMsgAnimContainer.getBinding());
        }
        if (stubAllRoomReceiveGiftAnim.getBinding() != null) {
            executeBindingsOn(stubAllRoomReceiveGiftAnim.getBinding());
        }
        if (stubChatRoomExpressionOperation.getBinding() != null) {
            executeBindingsOn(stubChatRoomExpressionOperation.getBinding());
        }
        if (stubChatRoomGiftAnimLayer.getBinding() != null) {
            executeBindingsOn(stubChatRoomGiftAnimLayer.getBinding());
        }
        if (stubChatRoomNoteInfoLayout.getBinding() != null) {
            executeBindingsOn(stubChatRoomNoteInfoLayout.getBinding());
        }
        if (stubChatRoomOwnerActionView.getBinding() != null) {
            executeBindingsOn(stubChatRoomOwnerActionView.getBinding());
        }
        if (stubChatRoomOwnerDice.getBinding() != null) {
            executeBindingsOn(stubChatRoomOwnerDice.getBinding());
        }
        if (stubChatRoomWarning.getBinding() != null) {
            executeBindingsOn(stubChatRoomWarning.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): musicShare
        flag 1 (0x2L): roomAvatar
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
