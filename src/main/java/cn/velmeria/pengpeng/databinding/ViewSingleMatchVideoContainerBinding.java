/*
 * Binds the view_single_match_video_container layout, rooted in a LinearLayout, to its
 * left_video_view and right_video_view, both of the call.singlematch.widget VideoView class.
 * inflate builds the tree and can add it to a parent. bind resolves left first, then right, and
 * returns the holder or throws with the missing id's name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.VideoView;

import cn.velmeria.pengpeng.R;

public final class ViewSingleMatchVideoContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final VideoView leftVideoView;
    @NonNull
    public final VideoView rightVideoView;

    private ViewSingleMatchVideoContainerBinding(@NonNull LinearLayout rootView, @NonNull VideoView leftVideoView,
                                                 @NonNull VideoView rightVideoView) {
        this.rootView = rootView;
        this.leftVideoView = leftVideoView;
        this.rightVideoView = rightVideoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleMatchVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: the root is returned unparented for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleMatchVideoContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is only used here for layout params; the explicit addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.view_single_match_video_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleMatchVideoContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.left_video_view;
            VideoView leftVideoView = rootView.findViewById(id);
            if (leftVideoView == null) {
                break missingId;
            }

            id = R.id.right_video_view;
            // If left_video_view resolves and right_video_view does not, id is right_video_view
            // when the block is left, so the message names it.
            VideoView rightVideoView = rootView.findViewById(id);
            if (rightVideoView == null) {
                break missingId;
            }

            // Reaching this line means both video views were found, so neither field is null.
            return new ViewSingleMatchVideoContainerBinding((LinearLayout) rootView, leftVideoView,
                    rightVideoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
