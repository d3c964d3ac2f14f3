/*
 * Provides typed access to the video_edit_layout views under a RelativeLayout root: cancel and OK
 * buttons, a duration text view and a FrameLayout. Either inflate overload creates the tree and
 * passes it to bind, which resolves the four IDs in order and returns the binding only when all
 * exist. When one is absent, bind throws a NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class VideoEditLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button videoEditCancel;

    public final TextView videoEditDuration;

    public final FrameLayout videoEditFragment;

    public final Button videoEditOk;

    private VideoEditLayoutBinding(RelativeLayout rootView, Button videoEditCancel,
            TextView videoEditDuration, FrameLayout videoEditFragment, Button videoEditOk) {
        this.rootView = rootView;
        this.videoEditCancel = videoEditCancel;
        this.videoEditDuration = videoEditDuration;
        this.videoEditFragment = videoEditFragment;
        this.videoEditOk = videoEditOk;
    }

    public static VideoEditLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoEditLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent serves only to build the root's layout parameters; attaching happens through
        // addView below, so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.video_edit_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before every lookup so the code after the labelled block reports the failing
     * one. With video_edit_fragment absent, cancel and duration resolve and the message names
     * video_edit_fragment.
     */
    public static VideoEditLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.video_edit_cancel;
            Button videoEditCancel = rootView.findViewById(id);
            if (videoEditCancel == null) {
                break missingId;
            }

            id = R.id.video_edit_duration;
            TextView videoEditDuration = rootView.findViewById(id);
            if (videoEditDuration == null) {
                break missingId;
            }

            id = R.id.video_edit_fragment;
            FrameLayout videoEditFragment = rootView.findViewById(id);
            if (videoEditFragment == null) {
                break missingId;
            }

            id = R.id.video_edit_ok;
            Button videoEditOk = rootView.findViewById(id);
            if (videoEditOk == null) {
                break missingId;
            }

            return new VideoEditLayoutBinding((RelativeLayout) rootView, videoEditCancel,
                    videoEditDuration, videoEditFragment, videoEditOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
