/*
 * Binds a RoomDebugOverlay to the room header views. Setting the variable, or a change the overlay
 * reports, marks a dirty bit and requests a rebind; executeBindings later reads string-keyed
 * values from the overlay and pushes them into the views. Bits in mDirtyFlags record what changed:
 * 0x1 for the variable and 0x2 for a full invalidate. executeBindings copies and zeroes them under
 * the lock before touching views, so a change arriving during a pass schedules another pass
 * instead of being lost. The nested OnClickListenerImpl is reused across passes to route name
 * clicks to the overlay.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import chatroom.core.allroommsg.RoomDebugOverlay;

import cn.velmeria.pengpeng.R;

public class ViewNormalRoomHeaderLayoutBindingImpl extends ViewNormalRoomHeaderLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the array filled by mapBindings; slots 6 to 10 are views found only
   * by id. Slots 0 to 5 are the layout's bound views, whose tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.chat_room_minimize, 6);
    sViewsWithIds.put(R.id.chat_room_name_layout, 7);
    sViewsWithIds.put(R.id.chat_room_invite_btn, 8);
    sViewsWithIds.put(R.id.chat_room_reconnect_loading, 9);
    sViewsWithIds.put(R.id.chat_room_pcs_alive_dots, 10);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  // variables
  private OnClickListenerImpl mRoomTitleOnRoomNameClickAndroidViewViewOnClickListener;

  public ViewNormalRoomHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the total number of slots, covering indexes 0 to 10 used below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ViewNormalRoomHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed local fields: only the roomTitle variable, watched at local
    // field id 0.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (cn.velmeria.lmkit.widget.DrawableCenterTextView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ProgressBar) bindings[9]
        , (android.widget.TextView) bindings[4]
        );
    // Once mapBindings has located the tagged views, their tags are reset to null.
    this.chatRoomExitBtn.setTag(null);
    this.chatRoomMainTimeLimitSpeakView.setTag(null);
    this.chatRoomName.setTag(null);
    this.chatRoomOnlineStatus.setTag(null);
    this.chatRoomToolsLimitJoin.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag records this binding on the root so it can be looked up from the view;
    // invalidateAll then forces the first full binding pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 rather than OR-ing replaces any pending bits. 0x2 alone still passes the
        // 0x3 mask in executeBindings, so every view is rebound.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    // 3 is the only variable id this binding accepts. Any other id returns false, so callers can
    // tell that the variable was not applied.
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
    // Moves the observer in slot 0 to the new overlay and drops the old one, so only the current
    // object's changes reach onFieldChange.
    updateRegistration(0, RoomTitle);
    this.mRoomTitle = RoomTitle;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of property id 3 and then requests a rebind; the views are updated on a
    // later pass, not inside this call.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeRoomTitle((RoomDebugOverlay) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRoomTitle(RoomDebugOverlay RoomTitle, int fieldId) {
    // Only field id 0 marks the variable dirty. Returning true asks the base class to schedule a
    // rebind; any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one locked step means a setter running concurrently either lands
      // before the copy or leaves a fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Object roomTitleRoomName = null;
    android.view.View.OnClickListener roomTitleOnRoomNameClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener roomTitleOnRoomExitClickListener = null;
    java.lang.CharSequence roomTitleOnlineStatus = null;
    RoomDebugOverlay roomTitle = mRoomTitle;
    android.view.View.OnClickListener roomTitleOnLimitSpeakClickListener = null;
    android.view.View.OnClickListener roomTitleOnLimitJoinClickListener = null;

    // Either bit enables the reads. With a null overlay every local stays null, so the views below
    // are cleared instead of keeping their old values.
    if ((dirtyFlags & 0x3L) != 0) {



        if (roomTitle != null) {
            // read roomTitle.roomName
            roomTitleRoomName = roomTitle.get("roomName");
            // The listener object is created once and retargeted on each pass instead of being
            // allocated again.
            if (mRoomTitleOnRoomNameClickAndroidViewViewOnClickListener == null) {
                mRoomTitleOnRoomNameClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            roomTitleOnRoomNameClickAndroidViewViewOnClickListener = mRoomTitleOnRoomNameClickAndroidViewViewOnClickListener.setValue(roomTitle);
            // read roomTitle.onRoomExitClickListener
            roomTitleOnRoomExitClickListener = (android.view.View.OnClickListener) roomTitle.get("onRoomExitClickListener");
            // read roomTitle.onlineStatus
            roomTitleOnlineStatus = (java.lang.CharSequence) roomTitle.get("onlineStatus");
            // read roomTitle.onLimitSpeakClickListener
            roomTitleOnLimitSpeakClickListener = (android.view.View.OnClickListener) roomTitle.get("onLimitSpeakClickListener");
            // read roomTitle.onLimitJoinClickListener
            roomTitleOnLimitJoinClickListener = (android.view.View.OnClickListener) roomTitle.get("onLimitJoinClickListener");
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.chatRoomExitBtn.setOnClickListener(roomTitleOnRoomExitClickListener);
        this.chatRoomMainTimeLimitSpeakView.setOnClickListener(roomTitleOnLimitSpeakClickListener);
        this.chatRoomName.setOnClickListener(roomTitleOnRoomNameClickAndroidViewViewOnClickListener);
        // roomName is read as a plain Object and cast here. The adapter leaves the view untouched
        // when the new text equals its current text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatRoomName, (java.lang.CharSequence) roomTitleRoomName);
        this.chatRoomOnlineStatus.setText(roomTitleOnlineStatus);
        this.chatRoomToolsLimitJoin.setOnClickListener(roomTitleOnLimitJoinClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private RoomDebugOverlay value;
    /**
     * Returns itself only when a target exists, so a null target yields a null listener and the
     * view gets no click handler.
     */
    public OnClickListenerImpl setValue(RoomDebugOverlay value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        // Forwards every click, with the clicked view, to the overlay's onDebugClick.
        value.onDebugClick(arg0); 
    }
}
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): roomTitle
      flag 1 (0x2L): null
    flag mapping end*/
}
