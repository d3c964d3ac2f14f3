/*
 * Implements the music header binding. The constructor collects the header's views into an indexed
 * array and passes them to the base class, and the roomTitle variable supplies two click
 * listeners. Setting the variable, or a change notification from it, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits, reads both listeners
 * from the variable and installs them on the time-limit-speak view and the limit-join text. Every
 * flag update happens under the instance lock.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import chatroom.core.allroommsg.RoomDebugOverlay;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

public class ViewMusicHeaderBindingImpl extends ViewMusicHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the bindings array. Slots 0 to 2 have no entry here and are filled
     * by mapBindings from the views' binding tags; these are the same three views whose tags the
     * constructor later clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_room_minimize, 3);
        sViewsWithIds.put(R.id.chat_room_exit_btn, 4);
        sViewsWithIds.put(R.id.music_room_room_name, 5);
        sViewsWithIds.put(R.id.chat_room_invite_btn, 6);
        sViewsWithIds.put(R.id.chat_room_reconnect_loading, 7);
        sViewsWithIds.put(R.id.music_room_message, 8);
        sViewsWithIds.put(R.id.chat_room_pcs_alive_dots, 9);
    }

    public ViewMusicHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9, which matches the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewMusicHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, slot 0, used for roomTitle; each cast must
        // match the view class found at that slot in the layout.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            , (DrawableCenterTextView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ProgressBar) bindings[7]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            );
        // Removes the binding tags that served only to locate these three views.
        this.chatRoomMainTimeLimitSpeakView.setTag(null);
        this.chatRoomToolsLimitJoin.setTag(null);
        this.musicRoomHeader.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass installs the listeners even before a
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh; it replaces any earlier bits, and executeBindings
                // treats it the same as a roomTitle change.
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
        // 3 is the generated ID for roomTitle; any other ID returns false, so the caller knows the
        // variable was not handled.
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
        // Registers a change listener on the new value at local field 0, replacing the one on any
        // previous value, so its notifications arrive in onFieldChange.
        updateRegistration(0, RoomTitle);
        this.mRoomTitle = RoomTitle;
        synchronized(this) {
            // Bit 0x1 records that roomTitle changed.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that roomTitle changed, then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other ID reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomTitle((RoomDebugOverlay) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomTitle(RoomDebugOverlay RoomTitle, int fieldId) {
        // Only field ID 0, the library's whole-object change, marks the header dirty;
        // notifications about single properties are ignored.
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
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomDebugOverlay roomTitle = mRoomTitle;
        android.view.View.OnClickListener roomTitleOnLimitSpeakClickListener = null;
        android.view.View.OnClickListener roomTitleOnLimitJoinClickListener = null;

        // The mask 0x3 covers both the roomTitle bit and the full-refresh bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null variable both listeners stay null, which removes click handling from
                // the two views. Otherwise each listener is fetched by string key and cast, so a
                // stored value of another type throws ClassCastException here.
                if (roomTitle != null) {
                    // read RoomTitle.onLimitSpeakClickListener
                    roomTitleOnLimitSpeakClickListener = (android.view.View.OnClickListener) roomTitle.get("onLimitSpeakClickListener");
                    // read RoomTitle.onLimitJoinClickListener
                    roomTitleOnLimitJoinClickListener = (android.view.View.OnClickListener) roomTitle.get("onLimitJoinClickListener");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.chatRoomMainTimeLimitSpeakView.setOnClickListener(roomTitleOnLimitSpeakClickListener);
            this.chatRoomToolsLimitJoin.setOnClickListener(roomTitleOnLimitJoinClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
