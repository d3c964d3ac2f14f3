/*
 * A FrameLayout that inflates the song-progress wrapper layout into itself. It forwards three
 * values to the bound child views: a progress figure and two time strings for the current and
 * total time. It holds no state beyond the binding.
 */
package chatroom.musicroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.databinding.LayoutSongProgressWrapperBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 歌曲播放进度条布局
 */
public final class SongProgressLayout extends FrameLayout {

    private final LayoutSongProgressWrapperBinding binding;

    public SongProgressLayout(Context context) {
        this(context, null);
    }

    public SongProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToParent is true, so the inflated views become children of this layout and the
        // binding keeps references to them.
        binding = LayoutSongProgressWrapperBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public final void setCurrentProgress(float progress) {
        // The float is handed on unchanged; its range and animation are decided by the bound
        // progress bar.
        binding.songProgressBar.setProgressAnimTime(progress);
    }

    public final void setCurrentTime(String currentTime) {
        // A null argument throws here, before any view is touched, which keeps the non-null
        // contract of the Kotlin-style API.
        Intrinsics.checkNotNullParameter(currentTime, "currentTime");
        binding.tvCurrentTime.setText(currentTime);
    }

    public final void setTotalTime(String totalTime) {
        Intrinsics.checkNotNullParameter(totalTime, "totalTime");
        binding.tvTotalTime.setText(totalTime);
    }
}
