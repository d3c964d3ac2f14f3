/*
 * This is the concrete binding for the accompany room layout. One mapping pass over the inflated
 * tree collects views into a 43-slot array, and the constructor hands each slot to the base class,
 * casting plain views, binding nested layouts and wrapping view stubs. The layout declares no
 * variables and observes no fields, so the only rebind work is forwarding pending bindings to
 * whichever stubs have been inflated. Dirty state lives in mDirtyFlags, guarded by this object's
 * monitor: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import cn.velmeria.pengpeng.R;

public class UiAccompanyRoomBindingImpl extends UiAccompanyRoomBinding {

    /**
     * Left null because nested layouts are not resolved through this table. The constructor binds
     * each one explicitly from its slot instead.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view resource ids to slots in the array that mapBindings fills. These slot numbers are
     * the indices the private constructor reads, so an entry here and its cast there must change
     * together.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Holds the binding for the nested layout in slot 8. It is kept only in this class and is null
     * when that slot is empty.
     */
    private final LayoutAltBinding mboundView1;

    static {
        sIncludes = null;
        // Slots 0 to 3 and slot 8 have no entry here, yet the constructor reads them. mapBindings
        // fills them without this table, and the constructor afterwards clears the tags on slots 0
        // to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accompany_header_layout, 4);
        sViewsWithIds.put(R.id.chat_room_rank, 5);
        sViewsWithIds.put(R.id.chat_room_music_play_min_layout, 6);
        sViewsWithIds.put(R.id.chat_room_dynamic_msg, 7);
        sViewsWithIds.put(R.id.full_video_container, 9);
        sViewsWithIds.put(R.id.accompany_heart_anim_layout, 10);
        sViewsWithIds.put(R.id.accompany_show_view_heart, 11);
        sViewsWithIds.put(R.id.accompany_video_seat_view, 12);
        sViewsWithIds.put(R.id.chat_room_message_view, 13);
        sViewsWithIds.put(R.id.room_event_stub, 14);
        sViewsWithIds.put(R.id.pet_room_layout, 15);
        sViewsWithIds.put(R.id.chat_room_red_packet, 16);
        sViewsWithIds.put(R.id.label_layout, 17);
        sViewsWithIds.put(R.id.layout_topic, 18);
        sViewsWithIds.put(R.id.chat_room_topic_label, 19);
        sViewsWithIds.put(R.id.chat_room_topic_text, 20);
        sViewsWithIds.put(R.id.accompany_danmaku_input_box, 21);
        sViewsWithIds.put(R.id.msg_recycler_view, 22);
        sViewsWithIds.put(R.id.new_msg_remind, 23);
        sViewsWithIds.put(R.id.chat_room_accompany_room_heart, 24);
        sViewsWithIds.put(R.id.chat_room_like_view, 25);
        sViewsWithIds.put(R.id.accompany_doutu_layout, 26);
        sViewsWithIds.put(R.id.stub_chat_room_warning, 27);
        sViewsWithIds.put(R.id.stub_chat_room_gift_anim_layer, 28);
        sViewsWithIds.put(R.id.stub_all_room_receive_gift_anim, 29);
        sViewsWithIds.put(R.id.chat_room_play_beckon_pet_svga, 30);
        sViewsWithIds.put(R.id.room_magic_finger_layout, 31);
        sViewsWithIds.put(R.id.room_heart_fly_anim, 32);
        sViewsWithIds.put(R.id.chat_room_magic_finger_view, 33);
        sViewsWithIds.put(R.id.accompany_video_paster_view, 34);
        sViewsWithIds.put(R.id.accompany_video_paster, 35);
        sViewsWithIds.put(R.id.accompany_video_paster_tips, 36);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_layout, 37);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_a, 38);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_div, 39);
        sViewsWithIds.put(R.id.daodao_spread_command_tips, 40);
        sViewsWithIds.put(R.id.roomMountsAnimViewLayer, 41);
        sViewsWithIds.put(R.id.stubAllRoomMsgAnimContainer, 42);
    }

    /**
     * Every bit is set at construction, so the binding counts as pending before invalidateAll
     * narrows the value to a single bit.
     */
    private long mDirtyFlags = -1;

    public UiAccompanyRoomBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // 43 is the slot count: the highest slot used is 42, so the array needs indices 0 to 42.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private UiAccompanyRoomBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes zero local fields, so nothing is observed, which is why onFieldChange never asks
        // for a rebind. A nested layout is bound only when its slot holds a view; otherwise its
        // base field gets null. Each ViewStub is wrapped in a new ViewStubProxy.
        super(bindingComponent, root, 0
                , (chatroom.accompanyroom.widget.AccompanyRoomInputBox) bindings[21]
                , (android.widget.LinearLayout) bindings[26]
                , bindings[4] != null ? cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding.bind((android.view.View) bindings[4]) : null
                , (android.widget.RelativeLayout) bindings[10]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[11]
                , (android.widget.ImageView) bindings[35]
                , (chatroom.core.widget.HintBubbleView) bindings[36]
                , (android.widget.RelativeLayout) bindings[34]
                , (chatroom.accompanyroom.widget.AccompanyVideoSeatView) bindings[12]
                , (chatroom.accompanyroom.widget.AccompanyRoomHeartView) bindings[24]
                , bindings[7] != null ? cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding.bind((android.view.View) bindings[7]) : null
                , (chatroom.daodao.widget.DaodaoLikeView) bindings[25]
                , (chatroom.core.widget.MagicFingerView) bindings[33]
                , (android.widget.RelativeLayout) bindings[2]
                , (chatroom.core.widget.RoomMessageView) bindings[13]
                , bindings[6] != null ? cn.velmeria.pengpeng.databinding.StubChatRoomMusicPlayMinLayoutBinding.bind((android.view.View) bindings[6]) : null
                , (com.opensource.svgaplayer.SVGAImageView) bindings[30]
                , bindings[5] != null ? cn.velmeria.pengpeng.databinding.LayoutRoomRankViewBinding.bind((android.view.View) bindings[5]) : null
                , (chatroom.common.widget.RedPacketView) bindings[16]
                , (common.widget.inputbox.RelativeInputSmoothSwitchRoot) bindings[0]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[38]
                , (android.view.View) bindings[39]
                , (android.widget.RelativeLayout) bindings[37]
                , (chatroom.video.widget.ChatRoomFullVideoView) bindings[9]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.RelativeLayout) bindings[1]
                , (common.widget.YWInterceptRecyclerView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.FrameLayout) bindings[15]
                , new ViewStubProxy((android.view.ViewStub) bindings[14])
                , (chatroom.accompanyroom.widget.AccompanyFlyView) bindings[32]
                , (chatroom.core.widget.GiftMessageBulletinAnimGroupLayout) bindings[31]
                , (anim.mounts.MountsAnimViewLayer) bindings[41]
                , new ViewStubProxy((android.view.ViewStub) bindings[42])
                , new ViewStubProxy((android.view.ViewStub) bindings[29])
                , new ViewStubProxy((android.view.ViewStub) bindings[28])
                , new ViewStubProxy((android.view.ViewStub) bindings[27])
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                );
        // Clears the tags on the views captured from slots 2, 0, 1 and 3, leaving those views with
        // no tag.
        this.chatRoomMainMusicAndRecordIcon.setTag(null);
        this.chatRoomRootLayout.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView1 = bindings[8] != null ? cn.velmeria.pengpeng.databinding.LayoutAltBinding.bind((android.view.View) bindings[8]) : null;
        // Links each stub proxy back to this binding. This has to come after super(), because that
        // is where the proxies are created.
        this.roomEventStub.setContainingBinding(this);
        this.stubAllRoomMsgAnimContainer.setContainingBinding(this);
        this.stubAllRoomReceiveGiftAnim.setContainingBinding(this);
        this.stubChatRoomGiftAnimLayer.setContainingBinding(this);
        this.stubChatRoomWarning.setContainingBinding(this);
        this.topicDynamicMsgContainer.setTag(null);
        // Tags the root with this binding so it can be retrieved from the view. invalidateAll then
        // marks the binding dirty and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets one dirty bit under the lock, and requestRebind then schedules executeBindings.
        // With no variables, one bit covers the whole layout.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true until executeBindings resets the flags. The read is synchronized with the
        // writes in invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Stores nothing, because the layout has no variables. Every call reports true, whatever
        // variableId is.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags first, under the lock, so an invalidateAll that arrives during the pass
        // leaves the binding dirty again instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // only the inflated stubs have bindings to run
        if (this.roomEventStub.getBinding() != null) {
            executeBindingsOn(this.roomEventStub.getBinding());
        }
        if (this.stubAllRoomMsgAnimContainer.getBinding() != null) {
            executeBindingsOn(this.stubAllRoomMsgAnimContainer.getBinding());
        }
        if (this.stubAllRoomReceiveGiftAnim.getBinding() != null) {
            executeBindingsOn(this.stubAllRoomReceiveGiftAnim.getBinding());
        }
        if (this.stubChatRoomGiftAnimLayer.getBinding() != null) {
            executeBindingsOn(this.stubChatRoomGiftAnimLayer.getBinding());
        }
        if (this.stubChatRoomWarning.getBinding() != null) {
            executeBindingsOn(this.stubChatRoomWarning.getBinding());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
