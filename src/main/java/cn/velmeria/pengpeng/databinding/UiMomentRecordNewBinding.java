/*
 * Holds the ui_moment_record_new layout, whose root must be a RelativeLayout, with twenty-three of
 * its descendants as final fields of their exact widget types. The inflate overloads create the
 * tree and pass its root to bind. bind walks a fixed chain of findViewById calls and constructs
 * the holder only when every lookup returns non-null. Otherwise it throws NullPointerException
 * naming the first id it failed on. The class has no state beyond these references, so one
 * instance stays valid for exactly as long as the views it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import common.widget.SoundWaveView;

import image.view.WebImageProxyView;

/**
 * Each public field is assigned once in the constructor and never reassigned. Code that holds an
 * instance can read views directly without further null checks.
 */
public final class UiMomentRecordNewBinding implements ViewBinding {
    /**
     * Kept private and returned only through getRoot(). bind sets it to the very view it was
     * given, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout llMusic;
    @NonNull
    public final LinearLayout llRecordTime;
    /**
     * momentRecordBlurImage and momentRecordImage share the type WebImageProxyView and are told
     * apart only by the ids they were found under: moment_record_blur_image and
     * moment_record_image.
     */
    @NonNull
    public final WebImageProxyView momentRecordBlurImage;
    /**
     * Three fields are Buttons: momentRecordCancel, momentRecordMusicPlayOrPause and
     * momentRecordStartOrPause. momentRecordDone is a TextView. Changing a widget's class in the
     * layout means changing the matching field type here, or the assignment in bind will not
     * compile.
     */
    @NonNull
    public final Button momentRecordCancel;
    @NonNull
    public final TextView momentRecordDone;
    @NonNull
    public final WebImageProxyView momentRecordImage;
    @NonNull
    public final RelativeLayout momentRecordMusicLayout;
    /**
     * The only field typed AutoScrollTextView. Its lookup in bind assigns to that type, so the
     * view under moment_record_music_name must be that class or a subclass.
     */
    @NonNull
    public final AutoScrollTextView momentRecordMusicName;
    @NonNull
    public final Button momentRecordMusicPlayOrPause;
    @NonNull
    public final TextView momentRecordMusicVolume;
    /**
     * The only SeekBar in the layout. It is found under moment_record_music_volume_seekbar, the id
     * just after moment_record_music_volume in the lookup chain.
     */
    @NonNull
    public final SeekBar momentRecordMusicVolumeSeekbar;
    @NonNull
    public final TextView momentRecordRestart;
    @NonNull
    public final TextView momentRecordResumeTips;
    @NonNull
    public final TextView momentRecordSelectMusic;
    @NonNull
    public final RelativeLayout momentRecordSetMusicVolumeLayout;
    @NonNull
    public final Button momentRecordStartOrPause;
    @NonNull
    public final TextView momentRecordTime;
    @NonNull
    public final TextView momentRecordTimeMax;
    /**
     * Typed SoundWaveView; the view under moment_record_wave must match this type when bind
     * assigns it.
     */
    @NonNull
    public final SoundWaveView momentRecordWave;
    @NonNull
    public final RelativeLayout rlRecord;
    @NonNull
    public final RelativeLayout rlRecordImage;
    @NonNull
    public final TextView tvChooseRecordImage;
    /**
     * Last in both the field list and the lookup chain. Its absence is therefore reported only
     * after all twenty-two earlier lookups have succeeded.
     */
    @NonNull
    public final RelativeLayout v5CommonHeader;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null.
     * Several adjacent parameters share a type, such as momentRecordTime and momentRecordTimeMax
     * (both TextView) or rlRecord and rlRecordImage (both RelativeLayout). Reordering them here or
     * at the call in bind would still compile but would silently swap the views.
     */
    private UiMomentRecordNewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llMusic, @NonNull LinearLayout llRecordTime, @NonNull WebImageProxyView momentRecordBlurImage, @NonNull Button momentRecordCancel, @NonNull TextView momentRecordDone, @NonNull WebImageProxyView momentRecordImage, @NonNull RelativeLayout momentRecordMusicLayout, @NonNull AutoScrollTextView momentRecordMusicName, @NonNull Button momentRecordMusicPlayOrPause, @NonNull TextView momentRecordMusicVolume, @NonNull SeekBar momentRecordMusicVolumeSeekbar, @NonNull TextView momentRecordRestart, @NonNull TextView momentRecordResumeTips, @NonNull TextView momentRecordSelectMusic, @NonNull RelativeLayout momentRecordSetMusicVolumeLayout, @NonNull Button momentRecordStartOrPause, @NonNull TextView momentRecordTime, @NonNull TextView momentRecordTimeMax, @NonNull SoundWaveView momentRecordWave, @NonNull RelativeLayout rlRecord, @NonNull RelativeLayout rlRecordImage, @NonNull TextView tvChooseRecordImage, @NonNull RelativeLayout v5CommonHeader) {
        this.rootView = rootView;
        this.llMusic = llMusic;
        this.llRecordTime = llRecordTime;
        this.momentRecordBlurImage = momentRecordBlurImage;
        this.momentRecordCancel = momentRecordCancel;
        this.momentRecordDone = momentRecordDone;
        this.momentRecordImage = momentRecordImage;
        this.momentRecordMusicLayout = momentRecordMusicLayout;
        this.momentRecordMusicName = momentRecordMusicName;
        this.momentRecordMusicPlayOrPause = momentRecordMusicPlayOrPause;
        this.momentRecordMusicVolume = momentRecordMusicVolume;
        this.momentRecordMusicVolumeSeekbar = momentRecordMusicVolumeSeekbar;
        this.momentRecordRestart = momentRecordRestart;
        this.momentRecordResumeTips = momentRecordResumeTips;
        this.momentRecordSelectMusic = momentRecordSelectMusic;
        this.momentRecordSetMusicVolumeLayout = momentRecordSetMusicVolumeLayout;
        this.momentRecordStartOrPause = momentRecordStartOrPause;
        this.momentRecordTime = momentRecordTime;
        this.momentRecordTimeMax = momentRecordTimeMax;
        this.momentRecordWave = momentRecordWave;
        this.rlRecord = rlRecord;
        this.rlRecordImage = rlRecordImage;
        this.tvChooseRecordImage = tvChooseRecordImage;
        this.v5CommonHeader = v5CommonHeader;
    }

    /**
     * Works on any view whose subtree holds all the ids. findViewById checks the view itself and
     * then its descendants, and returns the first match in that traversal. If two descendants
     * share an id, the one met first is bound. Nothing is cached, so each call repeats all
     * twenty-three lookups.
     */
    @NonNull
    public static UiMomentRecordNewBinding bind(@NonNull View view) {
        // missingId always holds the id of the lookup about to run. When a check fails, control
        // falls out of every enclosing if to the throw at the end, carrying that id.
        int missingId = R.id.ll_music;
        LinearLayout llMusic = view.findViewById(R.id.ll_music);
        if (llMusic != null) {
            missingId = R.id.ll_record_time;
            // A second LinearLayout lookup. A view found here under ll_record_time but declared as
            // another class in the layout fails the assignment with ClassCastException, not with
            // the missing-view exception.
            LinearLayout llRecordTime = view.findViewById(R.id.ll_record_time);
            if (llRecordTime != null) {
                missingId = R.id.moment_record_blur_image;
                WebImageProxyView momentRecordBlurImage = view.findViewById(R.id.moment_record_blur_image);
                // Worked case: if ll_music and ll_record_time exist but moment_record_blur_image
                // does not, this check fails with missingId equal to
                // R.id.moment_record_blur_image. The message then reads "Missing required view
                // with ID: " followed by that id's package:id/moment_record_blur_image resource
                // name.
                if (momentRecordBlurImage != null) {
                    missingId = R.id.moment_record_cancel;
                    Button momentRecordCancel = view.findViewById(R.id.moment_record_cancel);
                    if (momentRecordCancel != null) {
                        missingId = R.id.moment_record_done;
                        TextView momentRecordDone = view.findViewById(R.id.moment_record_done);
                        if (momentRecordDone != null) {
                            missingId = R.id.moment_record_image;
                            WebImageProxyView momentRecordImage = view.findViewById(R.id.moment_record_image);
                            if (momentRecordImage != null) {
                                missingId = R.id.moment_record_music_layout;
                                RelativeLayout momentRecordMusicLayout = view.findViewById(R.id.moment_record_music_layout);
                                // The order of these checks decides which id is reported when
                                // several are missing. Only the earliest in the chain appears in
                                // the message; later gaps show up one at a time as each earlier
                                // one is fixed.
                                if (momentRecordMusicLayout != null) {
                                    missingId = R.id.moment_record_music_name;
                                    AutoScrollTextView momentRecordMusicName = view.findViewById(R.id.moment_record_music_name);
                                    if (momentRecordMusicName != null) {
                                        missingId = R.id.moment_record_music_play_or_pause;
                                        Button momentRecordMusicPlayOrPause = view.findViewById(R.id.moment_record_music_play_or_pause);
                                        if (momentRecordMusicPlayOrPause != null) {
                                            missingId = R.id.moment_record_music_volume;
                                            TextView momentRecordMusicVolume = view.findViewById(R.id.moment_record_music_volume);
                                            if (momentRecordMusicVolume != null) {
                                                missingId = R.id.moment_record_music_volume_seekbar;
                                                SeekBar momentRecordMusicVolumeSeekbar = view.findViewById(R.id.moment_record_music_volume_seekbar);
                                                if (momentRecordMusicVolumeSeekbar != null) {
                                                    missingId = R.id.moment_record_restart;
                                                    TextView momentRecordRestart = view.findViewById(R.id.moment_record_restart);
                                                    if (momentRecordRestart != null) {
                                                        missingId = R.id.moment_record_resume_tips;
                                                        TextView momentRecordResumeTips = view.findViewById(R.id.moment_record_resume_tips);
                                                        if (momentRecordResumeTips != null) {
                                                            missingId = R.id.moment_record_select_music;
                                                            TextView momentRecordSelectMusic = view.findViewById(R.id.moment_record_select_music);
                                                            if (momentRecordSelectMusic != null) {
                                                                missingId = R.id.moment_record_set_music_volume_layout;
                                                                // The two RelativeLayout lookups
                                                                // moment_record_music_layout and
                                                                // moment_record_set_music_volume_layout are separate
                                                                // ids, so both must exist even if one sits inside
                                                                // the other.
                                                                RelativeLayout momentRecordSetMusicVolumeLayout = view.findViewById(R.id.moment_record_set_music_volume_layout);
                                                                if (momentRecordSetMusicVolumeLayout != null) {
                                                                    missingId = R.id.moment_record_start_or_pause;
                                                                    Button momentRecordStartOrPause = view.findViewById(R.id.moment_record_start_or_pause);
                                                                    if (momentRecordStartOrPause != null) {
                                                                        missingId = R.id.moment_record_time;
                                                                        TextView momentRecordTime = view.findViewById(R.id.moment_record_time);
                                                                        if (momentRecordTime != null) {
                                                                            missingId = R.id.moment_record_time_max;
                                                                            TextView momentRecordTimeMax = view.findViewById(R.id.moment_record_time_max);
                                                                            if (momentRecordTimeMax != null) {
                                                                                missingId = R.id.moment_record_wave;
                                                                                SoundWaveView momentRecordWave = view.findViewById(R.id.moment_record_wave);
                                                                                if (momentRecordWave != null) {
                                                                                    missingId = R.id.rl_record;
                                                                                    // rl_record and rl_record_image are looked up
                                                                                    // independently of the root. If the root itself
                                                                                    // carries one of these ids, findViewById returns the
                                                                                    // root, and the same object fills both that field
                                                                                    // and rootView.
                                                                                    RelativeLayout rlRecord = view.findViewById(R.id.rl_record);
                                                                                    if (rlRecord != null) {
                                                                                        missingId = R.id.rl_record_image;
                                                                                        RelativeLayout rlRecordImage = view.findViewById(R.id.rl_record_image);
                                                                                        if (rlRecordImage != null) {
                                                                                            missingId = R.id.tv_choose_record_image;
                                                                                            TextView tvChooseRecordImage = view.findViewById(R.id.tv_choose_record_image);
                                                                                            if (tvChooseRecordImage != null) {
                                                                                                missingId = R.id.v5_common_header;
                                                                                                RelativeLayout v5CommonHeader = view.findViewById(R.id.v5_common_header);
                                                                                                if (v5CommonHeader != null) {
                                                                                                    // Reached only when all twenty-three lookups
                                                                                                    // returned non-null. The root cast happens here,
                                                                                                    // after every child check, so a wrong root type
                                                                                                    // throws ClassCastException only if the children are
                                                                                                    // all present.
                                                                                                    return new UiMomentRecordNewBinding((RelativeLayout) view, llMusic, llRecordTime, momentRecordBlurImage, momentRecordCancel, momentRecordDone, momentRecordImage, momentRecordMusicLayout, momentRecordMusicName, momentRecordMusicPlayOrPause, momentRecordMusicVolume, momentRecordMusicVolumeSeekbar, momentRecordRestart, momentRecordResumeTips, momentRecordSelectMusic, momentRecordSetMusicVolumeLayout, momentRecordStartOrPause, momentRecordTime, momentRecordTimeMax, momentRecordWave, rlRecord, rlRecordImage, tvChooseRecordImage, v5CommonHeader);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName runs only on failure. It throws Resources.NotFoundException if missingId
        // is unknown to the view's Resources, which would then replace this message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Produces a detached root with no layout params from a parent. Adding it to a container later
     * will use that container's default params.
     */
    @NonNull
    public static UiMomentRecordNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same RelativeLayout that bind received, not a copy, so it can be added to a
     * parent or used as a content view.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Unlike a direct LayoutInflater call, this overload always attaches in a separate step. The
     * result is therefore the layout's own root, never the parent.
     */
    @NonNull
    public static UiMomentRecordNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the inflater build layout params from the
        // parent's type, so the root's layout attributes apply once it is added below.
        View root = layoutInflater.inflate(R.layout.ui_moment_record_new, viewGroup, false);
        // Precondition: viewGroup must be non-null when attachToParent is true, since addView is
        // called on it directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Binding happens after attaching, so a failed lookup throws while the root is already a
        // child of viewGroup.
        return bind(root);
    }
}
