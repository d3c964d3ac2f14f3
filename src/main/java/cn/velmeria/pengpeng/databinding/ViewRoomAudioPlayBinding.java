/*
 * Wraps the room audio-play layout, which has a RelativeLayout root. Inside it are a LinearLayout
 * named recordRoot, RecyclingImageView avatar, border and mask images, delete, animation and play
 * images, and two text views. inflate creates the layout detached, attaches it if asked, and hands
 * it to bind. bind finds all nine views in sequence and throws on the first one that is missing.
 * Callers then reach the views through the final fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ViewRoomAudioPlayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Three of the fields use RecyclingImageView rather than ImageView, so a layout change that
     * swaps their type must be matched in bind.
     */
    @NonNull
    public final RecyclingImageView momentRecordAvatar;

    @NonNull
    public final RecyclingImageView momentRecordAvatarBorder;

    @NonNull
    public final TextView momentRecordChangeImage;

    @NonNull
    public final RecyclingImageView momentRecordChangeImageMask;

    @NonNull
    public final ImageView momentRecordDelete;

    @NonNull
    public final ImageView momentRecordPlayAnmi;

    @NonNull
    public final ImageView momentRecordPlayBtn;

    @NonNull
    public final TextView momentRecordPlayTime;

    @NonNull
    public final LinearLayout recordRoot;

    /**
     * Private constructor; only bind calls it, after every lookup has succeeded.
     */
    private ViewRoomAudioPlayBinding(@NonNull RelativeLayout rootView,
        @NonNull RecyclingImageView momentRecordAvatar,
        @NonNull RecyclingImageView momentRecordAvatarBorder,
        @NonNull TextView momentRecordChangeImage,
        @NonNull RecyclingImageView momentRecordChangeImageMask,
        @NonNull ImageView momentRecordDelete, @NonNull ImageView momentRecordPlayAnmi,
        @NonNull ImageView momentRecordPlayBtn, @NonNull TextView momentRecordPlayTime,
        @NonNull LinearLayout recordRoot) {
        this.rootView = rootView;
        this.momentRecordAvatar = momentRecordAvatar;
        this.momentRecordAvatarBorder = momentRecordAvatarBorder;
        this.momentRecordChangeImage = momentRecordChangeImage;
        this.momentRecordChangeImageMask = momentRecordChangeImageMask;
        this.momentRecordDelete = momentRecordDelete;
        this.momentRecordPlayAnmi = momentRecordPlayAnmi;
        this.momentRecordPlayBtn = momentRecordPlayBtn;
        this.momentRecordPlayTime = momentRecordPlayTime;
        this.recordRoot = recordRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRoomAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRoomAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent only for layout parameters; if attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.view_room_audio_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRoomAudioPlayBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of the labeled block skips the constructor and goes to the error path with
        // id still set to the view that failed.
        missingId: {
            // findViewById's return is assigned straight to the declared type, so an id matched to
            // a view of a different class fails with ClassCastException rather than the
            // missing-view error.
            id = R.id.moment_record_avatar;
            RecyclingImageView momentRecordAvatar = rootView.findViewById(id);
            if (momentRecordAvatar == null) {
                break missingId;
            }

            id = R.id.moment_record_avatar_border;
            RecyclingImageView momentRecordAvatarBorder = rootView.findViewById(id);
            if (momentRecordAvatarBorder == null) {
                break missingId;
            }

            id = R.id.moment_record_change_image;
            TextView momentRecordChangeImage = rootView.findViewById(id);
            if (momentRecordChangeImage == null) {
                break missingId;
            }

            id = R.id.moment_record_change_image_mask;
            RecyclingImageView momentRecordChangeImageMask = rootView.findViewById(id);
            if (momentRecordChangeImageMask == null) {
                break missingId;
            }

            id = R.id.moment_record_delete;
            ImageView momentRecordDelete = rootView.findViewById(id);
            if (momentRecordDelete == null) {
                break missingId;
            }

            id = R.id.moment_record_play_anmi;
            ImageView momentRecordPlayAnmi = rootView.findViewById(id);
            if (momentRecordPlayAnmi == null) {
                break missingId;
            }

            id = R.id.moment_record_play_btn;
            ImageView momentRecordPlayBtn = rootView.findViewById(id);
            if (momentRecordPlayBtn == null) {
                break missingId;
            }

            id = R.id.moment_record_play_time;
            TextView momentRecordPlayTime = rootView.findViewById(id);
            if (momentRecordPlayTime == null) {
                break missingId;
            }

            // The record_root lookup is the last of the nine, so it is checked only after the
            // eight earlier views have been found.
            id = R.id.record_root;
            LinearLayout recordRoot = rootView.findViewById(id);
            if (recordRoot == null) {
                break missingId;
            }

            // Builds the binding with the root cast to RelativeLayout; a layout whose root has a
            // different type fails here.
            return new ViewRoomAudioPlayBinding((RelativeLayout) rootView, momentRecordAvatar,
                    momentRecordAvatarBorder, momentRecordChangeImage, momentRecordChangeImageMask,
                    momentRecordDelete, momentRecordPlayAnmi, momentRecordPlayBtn,
                    momentRecordPlayTime, recordRoot);
        }
        // Gives the resource name of the first id that was not found, e.g. moment_record_delete if
        // that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
