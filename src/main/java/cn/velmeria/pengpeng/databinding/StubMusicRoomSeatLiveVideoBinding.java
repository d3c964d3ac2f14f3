/*
 * Wraps the stub_music_room_seat_live_video layout, whose root is an ImageButton.
 * chatRoomSeatLiveVideo and getRoot therefore refer to one button. The inflate overloads create
 * the view, add it to a parent only when asked, and then hand it to bind, which null-checks and
 * casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubMusicRoomSeatLiveVideoBinding implements ViewBinding {

    /**
     * The same instance as rootView; nothing is looked up by id.
     */
    @NonNull
    public final ImageButton chatRoomSeatLiveVideo;

    @NonNull
    private final ImageButton rootView;

    private StubMusicRoomSeatLiveVideoBinding(@NonNull ImageButton rootView, @NonNull ImageButton chatRoomSeatLiveVideo) {
        this.rootView = rootView;
        this.chatRoomSeatLiveVideo = chatRoomSeatLiveVideo;
    }

    @NonNull
    public static StubMusicRoomSeatLiveVideoBinding bind(@NonNull View view) {
        // Null fails with the message rootView before the cast; a non-ImageButton root fails with
        // ClassCastException.
        Objects.requireNonNull(view, "rootView");
        ImageButton chatRoomSeatLiveVideo = (ImageButton) view;
        return new StubMusicRoomSeatLiveVideoBinding(chatRoomSeatLiveVideo, chatRoomSeatLiveVideo);
    }

    @NonNull
    public static StubMusicRoomSeatLiveVideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomSeatLiveVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes the call return the button itself; the optional parent just
        // supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_seat_live_video, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ImageButton getRoot() {
        return this.rootView;
    }
}
