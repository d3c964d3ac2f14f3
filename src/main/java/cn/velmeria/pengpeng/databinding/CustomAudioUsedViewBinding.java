/*
 * Gives typed access to the custom_audio_used_view layout, whose RelativeLayout root holds an
 * avatar, a back text, an exit button, a title text and two wave images. The inflate overloads
 * inflate the layout without attaching it during inflation, attach it afterwards if asked, and
 * pass the root to bind. bind requires all six children: it returns the binding only when every
 * lookup succeeds, and otherwise throws with the resource name of the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class CustomAudioUsedViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleWebImageProxyView audioUsedAvatar;

    @NonNull
    public final TextView audioUsedBack;

    @NonNull
    public final Button audioUsedRoomExit;

    @NonNull
    public final TextView audioUsedTitle;

    /**
     * The two wave images are separate fields with separate IDs, so each must be present for bind
     * to succeed.
     */
    @NonNull
    public final ImageView audioUsedWave1;

    @NonNull
    public final ImageView audioUsedWave2;

    private CustomAudioUsedViewBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleWebImageProxyView audioUsedAvatar, @NonNull TextView audioUsedBack,
            @NonNull Button audioUsedRoomExit, @NonNull TextView audioUsedTitle,
            @NonNull ImageView audioUsedWave1, @NonNull ImageView audioUsedWave2) {
        this.rootView = rootView;
        this.audioUsedAvatar = audioUsedAvatar;
        this.audioUsedBack = audioUsedBack;
        this.audioUsedRoomExit = audioUsedRoomExit;
        this.audioUsedTitle = audioUsedTitle;
        this.audioUsedWave1 = audioUsedWave1;
        this.audioUsedWave2 = audioUsedWave2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomAudioUsedViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomAudioUsedViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent lends layout params only; the root is added below when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.custom_audio_used_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomAudioUsedViewBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.audio_used_avatar;
            // A null rootView fails on this first lookup with a NullPointerException rather than
            // the missing-ID message.
            CircleWebImageProxyView audioUsedAvatar = rootView.findViewById(id);
            if (audioUsedAvatar == null) {
                break missingId;
            }

            id = R.id.audio_used_back;
            TextView audioUsedBack = rootView.findViewById(id);
            if (audioUsedBack == null) {
                break missingId;
            }

            id = R.id.audio_used_room_exit;
            // The view must be a Button or a subclass. Another type with this ID throws
            // ClassCastException on assignment.
            Button audioUsedRoomExit = rootView.findViewById(id);
            if (audioUsedRoomExit == null) {
                break missingId;
            }

            id = R.id.audio_used_title;
            TextView audioUsedTitle = rootView.findViewById(id);
            if (audioUsedTitle == null) {
                break missingId;
            }

            // Example: if audio_used_wave_1 is absent, id stays at that ID and the exception names
            // audio_used_wave_1, even if audio_used_wave_2 is also missing.
            id = R.id.audio_used_wave_1;
            ImageView audioUsedWave1 = rootView.findViewById(id);
            if (audioUsedWave1 == null) {
                break missingId;
            }

            id = R.id.audio_used_wave_2;
            ImageView audioUsedWave2 = rootView.findViewById(id);
            if (audioUsedWave2 == null) {
                break missingId;
            }

            // The root cast to RelativeLayout comes after every lookup, so missing children are
            // reported before a wrong root type.
            return new CustomAudioUsedViewBinding((RelativeLayout) rootView, audioUsedAvatar,
                    audioUsedBack, audioUsedRoomExit, audioUsedTitle, audioUsedWave1,
                    audioUsedWave2);
        }
        // getResourceName gives the readable name of whichever ID the failed lookup left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
