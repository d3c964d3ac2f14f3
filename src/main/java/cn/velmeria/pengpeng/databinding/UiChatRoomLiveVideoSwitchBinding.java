/*
 * Binds the ui_chat_room_live_video_switch layout: a LinearLayout root with four TextViews and one
 * ImageView. inflate creates the tree and hands it to bind, and bind finds each child by id, in a
 * fixed order. bind returns a holder only when all five are present and otherwise throws, naming
 * the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomLiveVideoSwitchBinding implements ViewBinding {
    /**
     * LinearLayout root returned from getRoot. bind casts the given tree's root to this type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView liveVideoBackCamera;

    @NonNull
    public final ImageView liveVideoClose;

    @NonNull
    public final TextView liveVideoFrontCamera;

    @NonNull
    public final TextView liveVideoStop;

    @NonNull
    public final TextView liveVideoTitle;

    /**
     * Private constructor fed only by bind, after every argument has passed its null check.
     */
    private UiChatRoomLiveVideoSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView liveVideoBackCamera,
                                             @NonNull ImageView liveVideoClose, @NonNull TextView liveVideoFrontCamera, @NonNull TextView liveVideoStop, @NonNull TextView liveVideoTitle) {
        this.rootView = rootView;
        this.liveVideoBackCamera = liveVideoBackCamera;
        this.liveVideoClose = liveVideoClose;
        this.liveVideoFrontCamera = liveVideoFrontCamera;
        this.liveVideoStop = liveVideoStop;
        this.liveVideoTitle = liveVideoTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomLiveVideoSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root is neither attached nor given parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomLiveVideoSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater uses the parent only for layout params here, because attachToRoot is
        // false. The optional attach happens next through addView.
        View root = inflater.inflate(R.layout.ui_chat_room_live_video_switch, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomLiveVideoSwitchBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path.
        // id still holds the lookup that failed.
        missingId:
        {
            id = R.id.live_video_back_camera;
            TextView liveVideoBackCamera = rootView.findViewById(id);
            if (liveVideoBackCamera == null) {
                break missingId;
            }

            id = R.id.live_video_close;
            ImageView liveVideoClose = rootView.findViewById(id);
            if (liveVideoClose == null) {
                break missingId;
            }

            id = R.id.live_video_front_camera;
            TextView liveVideoFrontCamera = rootView.findViewById(id);
            if (liveVideoFrontCamera == null) {
                break missingId;
            }

            id = R.id.live_video_stop;
            TextView liveVideoStop = rootView.findViewById(id);
            if (liveVideoStop == null) {
                break missingId;
            }

            id = R.id.live_video_title;
            TextView liveVideoTitle = rootView.findViewById(id);
            if (liveVideoTitle == null) {
                break missingId;
            }

            // A non-LinearLayout root makes this cast throw ClassCastException instead of the
            // missing-view exception.
            return new UiChatRoomLiveVideoSwitchBinding((LinearLayout) rootView, liveVideoBackCamera, liveVideoClose,
                    liveVideoFrontCamera, liveVideoStop, liveVideoTitle);
        }
        // getResourceName gives the full resource name for the failed id, so, say, a missing
        // live_video_stop produces a message ending in that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
