/*
 * Binds the view_moment_record_player layout, rooted at a LinearLayout, to typed references for an
 * avatar, start and pause buttons, a seek bar, time and user-name texts, and the root itself.
 * inflate creates the tree and passes its root to bind. bind finds six children by id and reuses
 * the root as the momentRecordPlayRoot field instead of searching for it. All fields are final and
 * filled once; bind throws naming the first missing id rather than returning a partial holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewMomentRecordPlayerBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView momentRecordPlayAvatar;

    @NonNull
    public final ImageView momentRecordPlayBtnPause;

    @NonNull
    public final ImageView momentRecordPlayBtnStart;

    /**
     * Same object as rootView: bind casts the root into this field rather than calling
     * findViewById.
     */
    @NonNull
    public final LinearLayout momentRecordPlayRoot;

    @NonNull
    public final SeekBar momentRecordPlaySeekBar;

    @NonNull
    public final TextView momentRecordPlayTime;

    @NonNull
    public final TextView momentRecordPlayUserName;

    private ViewMomentRecordPlayerBinding(@NonNull LinearLayout rootView,
            @NonNull CircleWebImageProxyView momentRecordPlayAvatar,
            @NonNull ImageView momentRecordPlayBtnPause, @NonNull ImageView momentRecordPlayBtnStart,
            @NonNull LinearLayout momentRecordPlayRoot, @NonNull SeekBar momentRecordPlaySeekBar,
            @NonNull TextView momentRecordPlayTime, @NonNull TextView momentRecordPlayUserName) {
        this.rootView = rootView;
        this.momentRecordPlayAvatar = momentRecordPlayAvatar;
        this.momentRecordPlayBtnPause = momentRecordPlayBtnPause;
        this.momentRecordPlayBtnStart = momentRecordPlayBtnStart;
        this.momentRecordPlayRoot = momentRecordPlayRoot;
        this.momentRecordPlaySeekBar = momentRecordPlaySeekBar;
        this.momentRecordPlayTime = momentRecordPlayTime;
        this.momentRecordPlayUserName = momentRecordPlayUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMomentRecordPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done separately with addView, so the inflater only uses parent for layout
     * parameters. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ViewMomentRecordPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_moment_record_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run avatar, pause, start, seek bar, time, user name. The root field is filled
     * between start and seek bar with no null check, since rootView is non-null by contract.
     */
    @NonNull
    public static ViewMomentRecordPlayerBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with id holding the id that was not found.
        int id;
        missingId: {
            id = R.id.moment_record_play_avatar;
            CircleWebImageProxyView momentRecordPlayAvatar = rootView.findViewById(id);
            if (momentRecordPlayAvatar == null) {
                break missingId;
            }

            id = R.id.moment_record_play_btn_pause;
            ImageView momentRecordPlayBtnPause = rootView.findViewById(id);
            if (momentRecordPlayBtnPause == null) {
                break missingId;
            }

            id = R.id.moment_record_play_btn_start;
            ImageView momentRecordPlayBtnStart = rootView.findViewById(id);
            if (momentRecordPlayBtnStart == null) {
                break missingId;
            }

            // There is no id lookup here, so this step never breaks out. It fails only with
            // ClassCastException, when rootView is not a LinearLayout.
            LinearLayout momentRecordPlayRoot = (LinearLayout) rootView;

            id = R.id.moment_record_play_seek_bar;
            SeekBar momentRecordPlaySeekBar = rootView.findViewById(id);
            if (momentRecordPlaySeekBar == null) {
                break missingId;
            }

            id = R.id.moment_record_play_time;
            TextView momentRecordPlayTime = rootView.findViewById(id);
            if (momentRecordPlayTime == null) {
                break missingId;
            }

            id = R.id.moment_record_play_user_name;
            TextView momentRecordPlayUserName = rootView.findViewById(id);
            if (momentRecordPlayUserName == null) {
                break missingId;
            }

            // rootView and momentRecordPlayRoot are passed as the same view, so getRoot and that
            // field return one instance.
            return new ViewMomentRecordPlayerBinding((LinearLayout) rootView, momentRecordPlayAvatar,
                    momentRecordPlayBtnPause, momentRecordPlayBtnStart, momentRecordPlayRoot,
                    momentRecordPlaySeekBar, momentRecordPlayTime, momentRecordPlayUserName);
        }
        // Example: a tree missing only moment_record_play_seek_bar passes the first three lookups
        // and the root step, then breaks at the seek bar, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
