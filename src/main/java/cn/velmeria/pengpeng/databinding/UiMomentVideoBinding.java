/*
 * Holds the ui_moment_video layout, whose root must be a RelativeLayout, with a DanmuView, a
 * YwVideoPlayer and the root itself as fields. The inflate overloads create the tree and pass its
 * root to bind. bind checks the two children in order and throws naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayer;
import moment.widget.DanmuView;

public final class UiMomentVideoBinding implements ViewBinding {
    @NonNull
    public final DanmuView momentVideoDanmu;
    /**
     * bind always sets rootView and rootLayout to the same object, so getRoot() and rootLayout are
     * interchangeable.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final YwVideoPlayer videoYwViedoplayer;

    private UiMomentVideoBinding(@NonNull RelativeLayout rootView, @NonNull DanmuView momentVideoDanmu, @NonNull RelativeLayout rootLayout, @NonNull YwVideoPlayer videoYwViedoplayer) {
        this.rootView = rootView;
        this.momentVideoDanmu = momentVideoDanmu;
        this.rootLayout = rootLayout;
        this.videoYwViedoplayer = videoYwViedoplayer;
    }

    @NonNull
    public static UiMomentVideoBinding bind(@NonNull View view) {
        int missingId = R.id.moment_video_danmu;
        DanmuView momentVideoDanmu = view.findViewById(R.id.moment_video_danmu);
        if (momentVideoDanmu != null) {
            // The cast runs after the danmu lookup succeeds but before the player lookup. A root
            // of the wrong type therefore throws ClassCastException only when moment_video_danmu
            // exists, and a missing danmu view is reported first.
            RelativeLayout rootLayout = (RelativeLayout) view;
            missingId = R.id.video_yw_viedoplayer;
            YwVideoPlayer videoYwViedoplayer = view.findViewById(R.id.video_yw_viedoplayer);
            if (videoYwViedoplayer != null) {
                // rootLayout is passed twice: once as the private root and once for the public
                // field.
                return new UiMomentVideoBinding(rootLayout, momentVideoDanmu, rootLayout, videoYwViedoplayer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static UiMomentVideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static UiMomentVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params.
        // viewGroup must be non-null if attachToParent is true.
        View root = layoutInflater.inflate(R.layout.ui_moment_video, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
