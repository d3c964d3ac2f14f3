/*
 * Binds the accompany_video_seat_manager_view layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up the manager text view and the round avatar by id and
 * throws if either is absent. The fields are final and set once in the private constructor, so a
 * binding always refers to the tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class AccompanyVideoSeatManagerViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView accompanyRoomManagerView;

    public final CircleWebImageProxyView accompanyRoomSeatManagerAvatar;

    private AccompanyVideoSeatManagerViewBinding(FrameLayout rootView,
                                                 TextView accompanyRoomManagerView,
                                                 CircleWebImageProxyView accompanyRoomSeatManagerAvatar) {
        this.rootView = rootView;
        this.accompanyRoomManagerView = accompanyRoomManagerView;
        this.accompanyRoomSeatManagerAvatar = accompanyRoomSeatManagerAvatar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AccompanyVideoSeatManagerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccompanyVideoSeatManagerViewBinding inflate(LayoutInflater inflater,
                                                               ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attaching happens later, so LayoutInflater can create
        // layout params for the root from it. When attachToParent is true, parent must be
        // non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.accompany_video_seat_manager_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked in field order, so if both are absent the error names
     * accompany_room_manager_view.
     */
    public static AccompanyVideoSeatManagerViewBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported below.
        int id;
        missingId:
        {
            id = R.id.accompany_room_manager_view;
            TextView accompanyRoomManagerView = rootView.findViewById(id);
            if (accompanyRoomManagerView == null) {
                break missingId;
            }

            id = R.id.accompany_room_seat_manager_avatar;
            CircleWebImageProxyView accompanyRoomSeatManagerAvatar = rootView.findViewById(id);
            if (accompanyRoomSeatManagerAvatar == null) {
                break missingId;
            }

            // The cast requires the layout root itself to be a FrameLayout. Any other root type
            // fails here with a ClassCastException rather than the missing-view error.
            return new AccompanyVideoSeatManagerViewBinding((FrameLayout) rootView,
                    accompanyRoomManagerView, accompanyRoomSeatManagerAvatar);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
