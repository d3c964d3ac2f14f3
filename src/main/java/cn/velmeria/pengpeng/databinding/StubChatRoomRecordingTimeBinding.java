/*
 * Binds a layout whose RelativeLayout root contains four required views: a time TextView, a
 * RippleView, a background ImageView and an inner RelativeLayout. inflate creates the tree from
 * the resource and can attach it to a parent. bind resolves the views in that order, building the
 * binding only if all four exist; otherwise it throws, naming the first missing id. getRoot
 * returns the top view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

import androidx.viewbinding.ViewBinding;

public final class StubChatRoomRecordingTimeBinding implements ViewBinding {

    public final TextView chatRoomRecordingTime;

    public final RippleView chatRoomRecordingTimeImg;

    public final ImageView chatRoomRecordingTimeImgBg;

    public final RelativeLayout chatRoomRecordingTimeLayout;

    /**
     * The root passed to bind; distinct in type role from chatRoomRecordingTimeLayout, which is
     * found by id.
     */
    private final RelativeLayout rootView;

    private StubChatRoomRecordingTimeBinding(RelativeLayout rootView, TextView chatRoomRecordingTime, RippleView chatRoomRecordingTimeImg, ImageView chatRoomRecordingTimeImgBg, RelativeLayout chatRoomRecordingTimeLayout) {
        this.rootView = rootView;
        this.chatRoomRecordingTime = chatRoomRecordingTime;
        this.chatRoomRecordingTimeImg = chatRoomRecordingTimeImg;
        this.chatRoomRecordingTimeImgBg = chatRoomRecordingTimeImgBg;
        this.chatRoomRecordingTimeLayout = chatRoomRecordingTimeLayout;
    }

    /**
     * missingId is reassigned before each lookup so the exception names the id that failed.
     * Example: if the RippleView id is absent, missingId is R.id.chat_room_recording_time_img and
     * the two later lookups never run.
     */
    public static StubChatRoomRecordingTimeBinding bind(View view) {
        // Holds the id currently looked up so a missing view can be reported by name.
        int missingId = R.id.chat_room_recording_time;
        TextView chatRoomRecordingTime = view.findViewById(R.id.chat_room_recording_time);
        if (chatRoomRecordingTime != null) {
            missingId = R.id.chat_room_recording_time_img;
            RippleView chatRoomRecordingTimeImg = view.findViewById(R.id.chat_room_recording_time_img);
            if (chatRoomRecordingTimeImg != null) {
                missingId = R.id.chat_room_recording_time_img_bg;
                ImageView chatRoomRecordingTimeImgBg = view.findViewById(R.id.chat_room_recording_time_img_bg);
                if (chatRoomRecordingTimeImgBg != null) {
                    missingId = R.id.chat_room_recording_time_layout;
                    RelativeLayout chatRoomRecordingTimeLayout = view.findViewById(R.id.chat_room_recording_time_layout);
                    if (chatRoomRecordingTimeLayout != null) {
                        // The root cast requires a RelativeLayout view; any other type throws
                        // ClassCastException.
                        return new StubChatRoomRecordingTimeBinding((RelativeLayout) view, chatRoomRecordingTime, chatRoomRecordingTimeImg, chatRoomRecordingTimeImgBg, chatRoomRecordingTimeLayout);
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static StubChatRoomRecordingTimeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomRecordingTimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params; attachToRoot is false so bind receives the
        // layout root rather than the parent.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_recording_time, viewGroup, false);
        if (attachToParent) {
            // viewGroup must not be null when attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
