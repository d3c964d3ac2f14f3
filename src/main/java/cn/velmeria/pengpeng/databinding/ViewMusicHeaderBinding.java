/*
 * Declares the data-binding base for the music room header, which holds ten views and one bindable
 * variable, a RoomDebugOverlay named roomTitle. The static inflate and bind methods delegate to
 * the data binding library, which picks the generated subclass for the layout. That subclass
 * implements setRoomTitle and wires the variable's listeners onto the views. Callers set the
 * variable, and the library applies it on its next binding pass.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import chatroom.core.allroommsg.RoomDebugOverlay;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

/**
 * Abstract because the setter and the binding logic live in the generated implementation class.
 */
public abstract class ViewMusicHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView chatRoomExitBtn;

    @NonNull
    public final TextView chatRoomInviteBtn;

    @NonNull
    public final DrawableCenterTextView chatRoomMainTimeLimitSpeakView;

    @NonNull
    public final ImageView chatRoomMinimize;

    @NonNull
    public final ImageView chatRoomPcsAliveDots;

    @NonNull
    public final ProgressBar chatRoomReconnectLoading;

    @NonNull
    public final TextView chatRoomToolsLimitJoin;

    @NonNull
    public final RelativeLayout musicRoomHeader;

    @NonNull
    public final TextView musicRoomMessage;

    @NonNull
    public final TextView musicRoomRoomName;

    /**
     * The current variable value; the subclass setter writes it and getRoomTitle reads it back,
     * and it is null until set.
     */
    @Bindable
    protected RoomDebugOverlay mRoomTitle;

    /**
     * _localFieldCount tells the base class how many observable fields it must track with change
     * listeners.
     */
    protected ViewMusicHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView chatRoomExitBtn, TextView chatRoomInviteBtn,
            DrawableCenterTextView chatRoomMainTimeLimitSpeakView, ImageView chatRoomMinimize,
            ImageView chatRoomPcsAliveDots, ProgressBar chatRoomReconnectLoading,
            TextView chatRoomToolsLimitJoin, RelativeLayout musicRoomHeader,
            TextView musicRoomMessage, TextView musicRoomRoomName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatRoomExitBtn = chatRoomExitBtn;
        this.chatRoomInviteBtn = chatRoomInviteBtn;
        this.chatRoomMainTimeLimitSpeakView = chatRoomMainTimeLimitSpeakView;
        this.chatRoomMinimize = chatRoomMinimize;
        this.chatRoomPcsAliveDots = chatRoomPcsAliveDots;
        this.chatRoomReconnectLoading = chatRoomReconnectLoading;
        this.chatRoomToolsLimitJoin = chatRoomToolsLimitJoin;
        this.musicRoomHeader = musicRoomHeader;
        this.musicRoomMessage = musicRoomMessage;
        this.musicRoomRoomName = musicRoomRoomName;
    }

    /**
     * Uses the default component set through DataBindingUtil, which may be null.
     */
    @NonNull
    public static ViewMusicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMusicHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewMusicHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding that the library maps to
        // this layout ID, cast to this type.
        return ViewDataBinding.<ViewMusicHeaderBinding>inflateInternal(inflater, R.layout.view_music_header, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewMusicHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent and without attaching.
        return ViewDataBinding.<ViewMusicHeaderBinding>inflateInternal(inflater, R.layout.view_music_header, null, false, component);
    }

    public static ViewMusicHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewMusicHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns whatever binding the library maps to this layout ID; the cast assumes it is a
        // subclass of this type.
        return (ViewMusicHeaderBinding)bind(component, view, R.layout.view_music_header);
    }

    /**
     * Implementations store the value, watch it for changes and schedule a rebind.
     */
    public abstract void setRoomTitle(@Nullable RoomDebugOverlay roomTitle);

    @Nullable
    public RoomDebugOverlay getRoomTitle() {
        return mRoomTitle;
    }
}
