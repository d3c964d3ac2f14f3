/*
 * Concrete binding for ui_music_room that collects its views from the inflated tree in a single
 * pass and hands them to the parent constructor. The static id map tells mapBindings which array
 * slot each id-bearing view goes into. The constructor casts each slot to its field type, wraps
 * included layouts in their own bindings and stubs in ViewStubProxy, then tags the root and
 * schedules a first rebind. The layout declares no variables or observed fields, so the dirty-flag
 * cycle only has work to do for stubs whose layouts have already been inflated.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import cn.velmeria.pengpeng.R;

public class UiMusicRoomBindingImpl extends UiMusicRoomBinding {

  /**
   * Binding of an included layout kept only here, with no public field. It is null when slot 4 of
   * the bindings array is empty.
   */
  @Nullable
  private final LayoutSongProgressBarBinding mboundView1;
  /**
   * null, so mapBindings is given no include table; the included layouts are bound by hand in the
   * constructor from the views found in their slots.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  // Maps view ids to their index in the bindings array
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The key is a view id and the value its slot in the 47-entry bindings array. For example,
    // R.id.btnAddMusic maps to 22, so bindings[22] becomes btnAddMusic in the constructor. Slots
    // 0, 1 and 4 have no entry here, yet the constructor reads them; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_music_header, 2);
    sViewsWithIds.put(R.id.layout_rank_view, 3);
    sViewsWithIds.put(R.id.chat_room_dynamic_msg, 5);
    sViewsWithIds.put(R.id.llMusicInfoContainer, 6);
    sViewsWithIds.put(R.id.music_room_music_name, 7);
    sViewsWithIds.put(R.id.music_room_share_user_name_layout, 8);
    sViewsWithIds.put(R.id.music_room_share_user_name_tip, 9);
    sViewsWithIds.put(R.id.music_room_share_user_name, 10);
    sViewsWithIds.put(R.id.music_room_content_layout, 11);
    sViewsWithIds.put(R.id.eventView, 12);
    sViewsWithIds.put(R.id.music_room_share_avatar, 13);
    sViewsWithIds.put(R.id.music_room_empty_img, 14);
    sViewsWithIds.put(R.id.music_room_ground_glass_img, 15);
    sViewsWithIds.put(R.id.ivAddMusic, 16);
    sViewsWithIds.put(R.id.layoutController, 17);
    sViewsWithIds.put(R.id.btnSearchMusic, 18);
    sViewsWithIds.put(R.id.divider1, 19);
    sViewsWithIds.put(R.id.btnSharedMusic, 20);
    sViewsWithIds.put(R.id.divider2, 21);
    sViewsWithIds.put(R.id.btnAddMusic, 22);
    sViewsWithIds.put(R.id.music_room_layout_topic, 23);
    sViewsWithIds.put(R.id.music_room_topic_label, 24);
    sViewsWithIds.put(R.id.music_room_topic, 25);
    sViewsWithIds.put(R.id.chat_room_message_view, 26);
    sViewsWithIds.put(R.id.danmaku_view_root, 27);
    sViewsWithIds.put(R.id.danmaku_view, 28);
    sViewsWithIds.put(R.id.room_event_stub, 29);
    sViewsWithIds.put(R.id.danmaku_input_box, 30);
    sViewsWithIds.put(R.id.music_room_seat_layout, 31);
    sViewsWithIds.put(R.id.chat_room_like_view, 32);
    sViewsWithIds.put(R.id.chat_room_red_packet, 33);
    sViewsWithIds.put(R.id.my_bulletin, 34);
    sViewsWithIds.put(R.id.public_bulletin, 35);
    sViewsWithIds.put(R.id.periscope_layout, 36);
    sViewsWithIds.put(R.id.stub_chat_room_gift_anim_layer, 37);
    sViewsWithIds.put(R.id.pet_room_layout, 38);
    sViewsWithIds.put(R.id.stub_all_room_receive_gift_anim, 39);
    sViewsWithIds.put(R.id.chat_room_play_beckon_pet_svga, 40);
    sViewsWithIds.put(R.id.daodao_spread_command_tips_layout, 41);
    sViewsWithIds.put(R.id.daodao_spread_command_tips_a, 42);
    sViewsWithIds.put(R.id.daodao_spread_command_tips_div, 43);
    sViewsWithIds.put(R.id.daodao_spread_command_tips, 44);
    sViewsWithIds.put(R.id.roomMountsAnimViewLayer, 45);
    sViewsWithIds.put(R.id.stubAllRoomMsgAnimContainer, 46);
  }
  /**
   * Starts with all bits set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows the flags to one bit.
   */
  private long mDirtyFlags = -1L;

  public UiMusicRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 47 is the array size, one more than the highest slot (46) in the id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
  }
  /**
   * bindings holds untyped Objects, and the types come only from the casts below. A view whose
   * class doesn't match its slot's cast fails here with ClassCastException.
   */
  private UiMusicRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[20]
        , bindings[5] != null ? LayoutDynamicMessageBinding.bind((android.view.View) bindings[5]) : null
        , (chatroom.daodao.widget.DaodaoLikeView) bindings[32]
        , (chatroom.core.widget.RoomMessageView) bindings[26]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[40]
        , (chatroom.common.widget.RedPacketView) bindings[33]
        , (chatroom.core.widget.DanmakuInputBox) bindings[30]
        , (common.widget.danmaku.DanmakuView) bindings[28]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.TextView) bindings[44]
        , (android.widget.TextView) bindings[42]
        , (android.view.View) bindings[43]
        , (android.widget.RelativeLayout) bindings[41]
        , (android.view.View) bindings[19]
        , (android.view.View) bindings[21]
        , (android.view.View) bindings[12]
        , (android.widget.ImageView) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , bindings[3] != null ? LayoutRoomRankViewBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.LinearLayout) bindings[6]
        , (common.widget.inputbox.RelativeInputSmoothSwitchRoot) bindings[0]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ImageView) bindings[14]
        , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[15]
        , (android.widget.LinearLayout) bindings[23]
        , (chatroom.core.widget.AutoScrollTextView) bindings[7]
        , (chatroom.seatview.widget.SeatViewLinearLayout) bindings[31]
        , (image.view.CircleWebImageProxyView) bindings[13]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[24]
        , (chatroom.core.widget.GiftMessageBulletinAnimGroupLayout) bindings[34]
        , (chatroom.core.widget.PeriscopeLayout) bindings[36]
        , (android.widget.FrameLayout) bindings[38]
        , (chatroom.core.widget.GiftMessageBulletinAnimGroupLayout) bindings[35]
        , new ViewStubProxy((android.view.ViewStub) bindings[29])
        , (anim.mounts.MountsAnimViewLayer) bindings[45]
        , new ViewStubProxy((android.view.ViewStub) bindings[46])
        , new ViewStubProxy((android.view.ViewStub) bindings[39])
        , new ViewStubProxy((android.view.ViewStub) bindings[37])
        , bindings[2] != null ? LayoutRoomHeaderBinding.bind((android.view.View) bindings[2]) : null
        );
    // Like the other includes, a missing view for slot 4 leaves this null rather than throwing.
    this.mboundView1 = bindings[4] != null ? LayoutSongProgressBarBinding.bind((android.view.View) bindings[4]) : null;
    // Clears the tags on the views in slots 0 and 1, the two fields that have no id entry in the
    // map.
    this.msuicRoomRootLayout.setTag(null);
    this.musicRoomShareLayout.setTag(null);
    // Gives each stub this binding as its containing binding. When a stub inflates, its layout is
    // bound under this one, which is what later makes its getBinding non-null.
    this.roomEventStub.setContainingBinding(this);
    this.stubAllRoomMsgAnimContainer.setContainingBinding(this);
    this.stubAllRoomReceiveGiftAnim.setContainingBinding(this);
    this.stubChatRoomGiftAnimLayer.setContainingBinding(this);
    // Stores this binding on the root view, so DataBindingUtil.getBinding on that root returns it.
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so executeBindings runs even though no
    // variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are read and written under this same lock in hasPendingBindings and
    // executeBindings, which need not run on the thread that invalidates.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from construction until the first executeBindings, since only executeBindings
    // sets the flags back to 0.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * With a local field count of 0 nothing is observed, so there is no field change to react to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared before the child bindings run, so an invalidation made while they run
    // sets a fresh bit and triggers another pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }

    // A stub has a binding only after its layout has been inflated; until then getBinding returns
    // null and that stub is skipped.
    if (roomEventStub.getBinding() != null) {
        executeBindingsOn(roomEventStub.getBinding());
    }
    if (stubAllRoomMsgAnimContainer.getBinding() != null) {
        executeBindingsOn(stubAllRoomMsgAnimContainer.getBinding());
    }
    if (stubAllRoomReceiveGiftAnim.getBinding() != null) {
        executeBindingsOn(stubAllRoomReceiveGiftAnim.getBinding());
    }
    if (stubChatRoomGiftAnimLayer.getBinding() != null) {
        executeBindingsOn(stubChatRoomGiftAnimLayer.getBinding());
    }
  }
}
