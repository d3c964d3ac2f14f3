/*
 * Binds the ui_room_debug_info layout: a LinearLayout root holding ten DebugItemView rows. inflate
 * builds the layout and passes its root to bind; bind can also be called on an existing tree. bind
 * resolves all ten rows before the private constructor runs, so a returned binding has no null
 * field. A lookup that fails stops the process with an exception naming that row's id. Callers
 * then fill each row through the matching public field, which stays fixed for the life of the
 * binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

public final class UiRoomDebugInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DebugItemView roomDebugPcms;

    @NonNull
    public final DebugItemView roomDebugPcsAddress;

    @NonNull
    public final DebugItemView roomDebugRealCmdPort;

    @NonNull
    public final DebugItemView roomDebugRealPcsIp;

    @NonNull
    public final DebugItemView roomDebugRealRtpPort;

    @NonNull
    public final DebugItemView roomDebugReverberation;

    @NonNull
    public final DebugItemView roomDebugRtmpChannel;

    @NonNull
    public final DebugItemView roomDebugRtpPort;

    @NonNull
    public final DebugItemView roomDebugSoundPitch;

    @NonNull
    public final DebugItemView roomDebugVolumeLevel;

    /**
     * Takes the root plus the ten rows in the same order bind finds them; it is private so that
     * only bind, after all lookups succeed, can call it.
     */
    private UiRoomDebugInfoBinding(@NonNull LinearLayout rootView, @NonNull DebugItemView roomDebugPcms,
            @NonNull DebugItemView roomDebugPcsAddress, @NonNull DebugItemView roomDebugRealCmdPort,
            @NonNull DebugItemView roomDebugRealPcsIp, @NonNull DebugItemView roomDebugRealRtpPort,
            @NonNull DebugItemView roomDebugReverberation, @NonNull DebugItemView roomDebugRtmpChannel,
            @NonNull DebugItemView roomDebugRtpPort, @NonNull DebugItemView roomDebugSoundPitch,
            @NonNull DebugItemView roomDebugVolumeLevel) {
        this.rootView = rootView;
        this.roomDebugPcms = roomDebugPcms;
        this.roomDebugPcsAddress = roomDebugPcsAddress;
        this.roomDebugRealCmdPort = roomDebugRealCmdPort;
        this.roomDebugRealPcsIp = roomDebugRealPcsIp;
        this.roomDebugRealRtpPort = roomDebugRealRtpPort;
        this.roomDebugReverberation = roomDebugReverberation;
        this.roomDebugRtmpChannel = roomDebugRtmpChannel;
        this.roomDebugRtpPort = roomDebugRtpPort;
        this.roomDebugSoundPitch = roomDebugSoundPitch;
        this.roomDebugVolumeLevel = roomDebugVolumeLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the layout with no parent, so no container supplies layout params and the root
        // is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomDebugInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given with attachToRoot false, so it only provides layout params and the
        // returned view is this layout's root, which bind then searches.
        View root = inflater.inflate(R.layout.ui_room_debug_info, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; with a null parent, addView
            // throws a NullPointerException before bind is reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomDebugInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The ten rows are searched in this fixed order, and the first null result breaks out with
        // id set to that row. For example, if room_debug_real_pcs_ip is the first row missing, the
        // four rows before it were found, and the five after it are never searched.
        missingId: {
            id = R.id.room_debug_pcms;
            DebugItemView roomDebugPcms = rootView.findViewById(id);
            if (roomDebugPcms == null) {
                break missingId;
            }

            id = R.id.room_debug_pcs_address;
            DebugItemView roomDebugPcsAddress = rootView.findViewById(id);
            if (roomDebugPcsAddress == null) {
                break missingId;
            }

            id = R.id.room_debug_real_cmd_port;
            DebugItemView roomDebugRealCmdPort = rootView.findViewById(id);
            if (roomDebugRealCmdPort == null) {
                break missingId;
            }

            id = R.id.room_debug_real_pcs_ip;
            DebugItemView roomDebugRealPcsIp = rootView.findViewById(id);
            if (roomDebugRealPcsIp == null) {
                break missingId;
            }

            id = R.id.room_debug_real_rtp_port;
            DebugItemView roomDebugRealRtpPort = rootView.findViewById(id);
            if (roomDebugRealRtpPort == null) {
                break missingId;
            }

            id = R.id.room_debug_reverberation;
            DebugItemView roomDebugReverberation = rootView.findViewById(id);
            if (roomDebugReverberation == null) {
                break missingId;
            }

            id = R.id.room_debug_rtmp_channel;
            DebugItemView roomDebugRtmpChannel = rootView.findViewById(id);
            if (roomDebugRtmpChannel == null) {
                break missingId;
            }

            id = R.id.room_debug_rtp_port;
            DebugItemView roomDebugRtpPort = rootView.findViewById(id);
            if (roomDebugRtpPort == null) {
                break missingId;
            }

            id = R.id.room_debug_sound_pitch;
            DebugItemView roomDebugSoundPitch = rootView.findViewById(id);
            if (roomDebugSoundPitch == null) {
                break missingId;
            }

            id = R.id.room_debug_volume_level;
            DebugItemView roomDebugVolumeLevel = rootView.findViewById(id);
            if (roomDebugVolumeLevel == null) {
                break missingId;
            }

            // All ten rows were found by this point; the root is cast to LinearLayout, and any
            // other root type causes a ClassCastException rather than the missing-view message.
            return new UiRoomDebugInfoBinding((LinearLayout) rootView, roomDebugPcms, roomDebugPcsAddress,
                    roomDebugRealCmdPort, roomDebugRealPcsIp, roomDebugRealRtpPort, roomDebugReverberation,
                    roomDebugRtmpChannel, roomDebugRtpPort, roomDebugSoundPitch, roomDebugVolumeLevel);
        }
        // Only a break leads here, so id is the first row that was not found; getResourceName
        // turns it into a full resource name so the message names the row.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
