/*
 * Binds the view_moment_record layout, under a RelativeLayout root, to typed references for ten
 * child views: three web image views, three image views, two texts and two RelativeLayout
 * containers. inflate builds the tree from the layout resource and passes the root to bind. bind
 * looks up each child by id in declaration order and constructs the holder only when all ten are
 * found. If any lookup fails, bind throws at once with the first missing id's resource name, so a
 * partly filled holder is never returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewMomentRecordBinding implements ViewBinding {
    /**
     * Always the view passed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView momentRecordAvatar;

    @NonNull
    public final RelativeLayout momentRecordAvatarRl;

    @NonNull
    public final WebImageProxyView momentRecordBg;

    @NonNull
    public final TextView momentRecordChangeImage;

    @NonNull
    public final WebImageProxyView momentRecordChangeImageMask;

    @NonNull
    public final ImageView momentRecordDelete;

    @NonNull
    public final ImageView momentRecordPlayAnmi;

    @NonNull
    public final ImageView momentRecordPlayBtn;

    @NonNull
    public final TextView momentRecordPlayTime;

    /**
     * Looked up by id like the other children rather than taken from the root. findViewById
     * returns the first match in the tree, which is rootView itself if the root carries the
     * record_root id.
     */
    @NonNull
    public final RelativeLayout recordRoot;

    private ViewMomentRecordBinding(@NonNull RelativeLayout rootView,
            @NonNull WebImageProxyView momentRecordAvatar,
            @NonNull RelativeLayout momentRecordAvatarRl,
            @NonNull WebImageProxyView momentRecordBg,
            @NonNull TextView momentRecordChangeImage,
            @NonNull WebImageProxyView momentRecordChangeImageMask,
            @NonNull ImageView momentRecordDelete, @NonNull ImageView momentRecordPlayAnmi,
            @NonNull ImageView momentRecordPlayBtn, @NonNull TextView momentRecordPlayTime,
            @NonNull RelativeLayout recordRoot) {
        this.rootView = rootView;
        this.momentRecordAvatar = momentRecordAvatar;
        this.momentRecordAvatarRl = momentRecordAvatarRl;
        this.momentRecordBg = momentRecordBg;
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
    public static ViewMomentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then attaches with addView when asked; the same
     * bind path is used either way. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ViewMomentRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_moment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMomentRecordBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with id holding the id that was not found.
        int id;
        // Ten lookups, each preceded by storing its id, and the first null breaks out with id set
        // to that view's id. Example: a layout lacking only moment_record_play_btn passes the
        // first seven checks and breaks at the eighth, so the message names
        // moment_record_play_btn.
        missingId: {
            id = R.id.moment_record_avatar;
            WebImageProxyView momentRecordAvatar = rootView.findViewById(id);
            if (momentRecordAvatar == null) {
                break missingId;
            }

            id = R.id.moment_record_avatar_rl;
            RelativeLayout momentRecordAvatarRl = rootView.findViewById(id);
            if (momentRecordAvatarRl == null) {
                break missingId;
            }

            id = R.id.moment_record_bg;
            WebImageProxyView momentRecordBg = rootView.findViewById(id);
            if (momentRecordBg == null) {
                break missingId;
            }

            id = R.id.moment_record_change_image;
            TextView momentRecordChangeImage = rootView.findViewById(id);
            if (momentRecordChangeImage == null) {
                break missingId;
            }

            id = R.id.moment_record_change_image_mask;
            WebImageProxyView momentRecordChangeImageMask = rootView.findViewById(id);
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

            id = R.id.record_root;
            RelativeLayout recordRoot = rootView.findViewById(id);
            if (recordRoot == null) {
                break missingId;
            }

            // The cast repeats the RelativeLayout requirement on rootView. Any other root class
            // throws ClassCastException here, after all lookups have succeeded.
            return new ViewMomentRecordBinding((RelativeLayout) rootView, momentRecordAvatar,
                    momentRecordAvatarRl, momentRecordBg, momentRecordChangeImage,
                    momentRecordChangeImageMask, momentRecordDelete, momentRecordPlayAnmi,
                    momentRecordPlayBtn, momentRecordPlayTime, recordRoot);
        }
        // Resolving the name can itself throw Resources.NotFoundException if the id is not in
        // rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
